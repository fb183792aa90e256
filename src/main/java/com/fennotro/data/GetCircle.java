/*
 * Loads telecom circles: sendRequest posts an empty map to GET_CIRCLE through ServerRequest,
 * passing false where GetBalance passes its showDialog flag. onResponse turns the reply's data
 * array into Circle objects in the server's order and hands the list to GetCircleListener.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the list of telecom circles, without the progress dialog.
 */
public class GetCircle implements ServerResponseListener {
    private Context context;
    private GetCircleListener listener;

    private Activity activity;

    public GetCircle(Context context, Activity activity, GetCircleListener listener) {
        this.context = context;
        this.listener = listener;

        this.activity = activity;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, URLPaths.GET_CIRCLE, new HashMap<String, String>(), this, false).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        // On a transport error the listener is never called.
        if (!error) {
            // Created before parsing, so every non-error reply reaches the listener: empty when
            // status is not "1", and holding the entries read so far if a later one fails to
            // parse.
            ArrayList<Circle> circles = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getString also turns a numeric id into text, so {"id":5,"name":"X"}
                        // gives Circle("5", "X").
                        circles.add(new Circle(object.getString("id"), object.getString("name")));
                    }
                } else {
                    Global.showToast(context, ToastType.ERROR, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onResponse(circles);
        }
    }
}
