/*
 * Sends one POST to a given URL and acts only on a few statuses in the reply. The constructor
 * stores the context, URL and a map of values. execute queues a Volley StringRequest on the shared
 * queue. When Volley asks for the form fields, getParameters decrypts each value, adds session
 * fields, encrypts the whole JSON as data and hashes it as hash. The reply is decrypted, and its
 * status field may trigger a toast, the PIN screen or a logout. Nothing is handed back to the
 * caller.
 */
package com.fennotro.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fennotro.BuildConfig;
import com.fennotro.EnterPIN;
import com.fennotro.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest {

    Context context;
    String url;
    /**
     * Values must be in the form Global.decrypt reads, because getParameters decrypts each one
     * before sending. A key equal to a session field added there is overwritten.
     */
    HashMap<String, String> parameters;

    public RechargeRequest(Context context, String url, HashMap<String, String> parameters) {
        this.context = context;
        this.url = url;
        this.parameters = parameters;
    }

    /**
     * Builds the two form fields, data and hash, from one JSON object. This runs when Volley
     * encodes the body, so Global.TOKEN and the stored password are read at send time, not when
     * execute is called.
     */
    private HashMap<String, String> getParameters() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();

        try {
            for (String key : parameters.keySet()) {
                object.put(key, Global.decrypt(parameters.get(key)));
            }

            object.put("securityToken", BuildConfig.API_KEY);

            // The password comes from google_login_pref key pass if that key exists, else from
            // login_pref key password, else it stays empty. Only one store supplies it.
            String password = "";
            SharedPreferences prefs = context.getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
            if (prefs.contains("pass")) {
                password = Global.decrypt(prefs.getString("pass", ""));
            } else {
                prefs = context.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
                if (prefs.contains("password")) {
                    password = Global.decrypt(prefs.getString("password", ""));
                }
            }

            object.put("password", password);
            object.put("comman_token", Global.TOKEN);
            object.put("customer_id", Global.CUSTOMER_ID);
            object.put("firebase_token", Global.FIREBASE_TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value1 = Global.encrypt(object.toString());
        // The hash is taken over the plain JSON text, not over the encrypted data value.
        String value2 = PKDF2Hashing.generateHash(object.toString());

        params.put("data", value1);
        params.put("hash", value2);
        return params;
    }

    public void execute() {
        RequestQueue requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null decryption result makes the reply be ignored without any message.
                        String decryptedResponse = Global.decrypt(response);
                        if (decryptedResponse != null) {
                            try {
                                JSONObject object = new JSONObject(decryptedResponse);
                                String status = object.getString("status");

                                // Statuses are compared as text against each code's toString, so a
                                // status of "-3" matches SESSION_TIMED_OUT and opens EnterPIN. Any
                                // status not listed, such as a success code, does nothing.
                                if (status.equals(ResponseCodes.INVALID_API_KEY.toString()) || status.equals(ResponseCodes.INVALID_HASH.toString())) {
                                    Global.showToast(context, ToastType.WARNING, context.getResources().getString(R.string.invalid_request));
                                } else if (status.equals(ResponseCodes.SOMETHING_WENT_WRONG.toString())) {
                                    String message = object.getString("message");
                                    Global.showToast(context, ToastType.WARNING, message);
                                } else if (status.equals(ResponseCodes.SESSION_TIMED_OUT.toString())) {
                                    Intent intent = new Intent(context, EnterPIN.class);
                                    context.startActivity(intent);
                                } else if (status.equals(ResponseCodes.INVALID_PASSWORD.toString())) {
                                    Global.showToast(context, ToastType.WARNING, context.getResources().getString(R.string.invalid_password));
                                    Global.logout(context);
                                } else if (status.equals(ResponseCodes.CUSTOMER_DEACTIVE.toString())) {
                                    Global.showToast(context, ToastType.WARNING, context.getResources().getString(R.string.your_account_has_been_deactivated));
                                    Global.logout(context);
                                } else if (status.equals(ResponseCodes.INVALID_METHOD.toString())) {
                                    Global.showToast(context, ToastType.WARNING, context.getResources().getString(R.string.invalid_method));
                                } else if (status.equals(ResponseCodes.LOGOUT.toString())) {
                                    Global.logout(context);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                return getParameters();
            }
        };

        // Timeout of 60000 ms with zero retries, so a slow reply does not cause the request to be
        // sent a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1f));
        requestQueue.add(stringRequest);
    }
}
