/*
 * Fetches commission settings. sendRequest hands the stored url, params and dialog flag to
 * ServerRequest, with this object as the response listener, and onResponse parses the reply. On
 * status "1" the three data fields reach the listener as strings. Any other status shows the
 * server message as an error toast instead.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class GetMemberCommissionType implements ServerResponseListener {
    private Context context;

    private Activity activity;
    private String url;
    private HashMap<String, String> params;
    private GetMemberCommissionTypeListener listener;
    private Boolean showDialog;

    public GetMemberCommissionType(Context context, Activity activity, String url, HashMap<String, String> params, GetMemberCommissionTypeListener listener, Boolean showDialog) {
        this.context = context;

        this.activity = activity;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, url, params, this, showDialog).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        // A failed request is dropped here, so the listener is not called for it.
        if (!error) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Missing keys or malformed JSON throw into the catch below, which only logs, so
                // the listener is skipped.
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String commission_type = jsonObject1.getString("commission_type");
                    String commission = jsonObject1.getString("commission");
                    String is_percent = jsonObject1.getString("is_percent");
                    listener.onCommissionTypeResponse(commission_type, commission, is_percent);

                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(context, ToastType.ERROR, message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
