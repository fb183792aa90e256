/*
 * Loads the list of states from a fixed endpoint with the dialog flag set to true. It hands the
 * listener one State per array element, holding its id and name. The list is delivered for every
 * non-error reply and is empty when the status is not "1".
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetState implements ServerResponseListener {
    private Context context;
    private GetStateListener listener;

    private Activity activity;

    public GetState(Context context, Activity activity, GetStateListener listener) {
        this.context = context;
        this.listener = listener;

        this.activity = activity;
    }

    public void sendRequest() {
        // No parameters are sent, and showDialog is fixed at true.
        new ServerRequest(context, activity, URLPaths.GET_STATES, new HashMap<String, String>(), this, true).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        if (!error) {
            ArrayList<State> states = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("name");
                        states.add(new State(id, name));
                    }
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(context, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call runs after the catch, so a parse failure midway still delivers the states
            // read so far.
            listener.onResponse(states);
        }
    }
}
