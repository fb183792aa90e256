/*
 * Asks the fixed QR collection count endpoint for a number and reports an Integer to the listener
 * for every non-error reply. It falls back to zero when the reply cannot be read.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQRCollectionCount implements ServerResponseListener {
    private Context context;

    private Activity activity;
    private GetQRCollectionCountListener listener;
    private Boolean showDialog;

    public GetQRCollectionCount(Context context, Activity activity, GetQRCollectionCountListener listener, Boolean showDialog) {
        this.context = context;

        this.activity = activity;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    public void sendRequest() {
        // No parameters are sent; the endpoint is fixed in URLPaths.
        HashMap<String, String> params = new HashMap<>();
        new ServerRequest(context, activity, URLPaths.QR_COLLECTION_COUNT, params, this, showDialog).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        if (!error) {
            parseJSON(response);
        }
    }

    private void parseJSON(String response) {
        Integer count = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String countStr = jsonObject.getString("count");
            try {
                // A non-numeric or out-of-range count, such as "12a", leaves count at 0.
                count = Integer.parseInt(countStr);
            } catch (Exception ignored) { }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is reached after a JSON error too, so a missing count key also reports 0.
        listener.onCountResponse(count);
    }
}
