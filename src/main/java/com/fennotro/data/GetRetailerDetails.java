/*
 * Looks up a retailer's profile. sendRequest posts the stored url and params through
 * ServerRequest, and onResponse extracts five fields from data when status is "1"; otherwise it
 * toasts the server message. Request errors and JSON failures are dropped after logging, so the
 * listener fires only on a complete success reply.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class GetRetailerDetails implements ServerResponseListener {
    private Context context;

    private Activity activity;
    private String url;
    private HashMap<String, String> params;
    private GetRetailerDetailsListener listener;
    private Boolean showDialog;

    public GetRetailerDetails(Context context, Activity activity, String url, HashMap<String, String> params, GetRetailerDetailsListener listener, Boolean showDialog) {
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
            try {
                JSONObject jsonObject = new JSONObject(response);
                // status is required; without it the whole reply is discarded here.
                String status = jsonObject.getString("status");
                // message is read before status is checked; a reply without message reads as empty
                // text, so status "1" still succeeds.
                String message = jsonObject.optString("message");

                if (status.equals("1")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String customer_id = jsonObject1.getString("customer_id");
                    // First and last name are joined with one space, so an empty last_name leaves
                    // a trailing space.
                    String customer_name = jsonObject1.getString("first_name") + " " + jsonObject1.getString("last_name");
                    String customer_display_id = jsonObject1.getString("customer_display_id");
                    String business_name = jsonObject1.getString("business_name");
                    // photo_file is passed on exactly as received.
                    String photo_file = jsonObject1.getString("photo_file");

                    listener.onRetailerDetailsResponse(customer_id, customer_name, customer_display_id, business_name, photo_file);
                } else
                    Global.showToast(context, ToastType.ERROR, message);
            } catch (Exception e) {
                // A missing data object, or any of the five keys, lands here and skips the
                // callback.
                e.printStackTrace();
            }
        }
    }
}
