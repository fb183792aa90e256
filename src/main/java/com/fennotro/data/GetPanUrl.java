/*
 * Requests a PAN link through ServerRequest and hands the pan_url field of a non-error reply to
 * the listener.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class GetPanUrl implements ServerResponseListener {
    private Context context;
    private String url;
    private HashMap<String, String> params;
    private GetPanUrlListener listener;
    private Boolean showDialog;

    private Activity activity;

    public GetPanUrl(Context context, Activity activity, String url, HashMap<String, String> params, GetPanUrlListener listener, Boolean showDialog) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.showDialog = showDialog;

        this.activity = activity;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, url, params, this, showDialog).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        // Request errors are ignored without any callback.
        if (!error) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // No status field is checked; a reply lacking pan_url throws, is logged, and
                // leaves the listener uncalled.
                String pan_url = jsonObject.getString("pan_url");
                listener.onPanUrlResponse(pan_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
