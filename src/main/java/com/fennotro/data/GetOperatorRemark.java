/*
 * Fetches one operator's remark and amount limits. sendRequest sends the stored url and params
 * through ServerRequest, and onResponse passes non-error replies to parseOperatorDetailsJSON. A
 * status of "1" yields four strings for the listener, while other statuses show the server message
 * as an error toast. Neither request errors nor parse failures reach the listener.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class GetOperatorRemark implements ServerResponseListener {
    private Context context;

    private Activity activity;
    private String url;
    private HashMap<String, String> params;
    private GetOperatorRemarkListener listener;
    private Boolean showDialog;

    public GetOperatorRemark(Context context, Activity activity, String url, HashMap<String, String> params, GetOperatorRemarkListener listener, Boolean showDialog) {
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
        if (!error) {
            parseOperatorDetailsJSON(response);
        }
    }

    private void parseOperatorDetailsJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {

                JSONObject object = jsonObject.getJSONObject("data");
                // operator_id is required; if it is absent, the exception skips the callback
                // entirely.
                String operator_id = object.getString("operator_id");
                String operator_remark;
                String min_amount;
                String max_amount;

                // The remark and both amount limits are optional, and each defaults to an empty
                // string when its key is absent.
                if (object.has("operator_remark"))
                    operator_remark = object.getString("operator_remark");
                else
                    operator_remark = "";

                if (object.has("min_amount"))
                    min_amount = object.getString("min_amount");
                else
                    min_amount = "";
                if (object.has("max_amount"))
                    max_amount = object.getString("max_amount");
                else
                    max_amount = "";

                // Only the remark maps the text "null" to empty; the amount limits pass through as
                // received.
                if (operator_remark.equals("null")) operator_remark = "";

                listener.onOperatorRemarkResponse(operator_id, operator_remark, min_amount, max_amount);

            } else {
                String message = jsonObject.getString("message");
                Global.showToast(context, ToastType.ERROR, message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
