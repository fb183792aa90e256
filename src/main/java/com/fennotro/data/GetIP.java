/*
 * Sends one GET through the shared Volley queue; only the application context goes to
 * VolleySingleton. Volley delivers both callbacks on the main thread. On success the trimmed text
 * is passed on. On failure an error toast is shown and Crashlytics gets the URL, a label and the
 * error. The timeout and retry count come from Global.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Looks up the device's public IP address, which the banking and login requests send as "ip".
 * The IP service answers with plain text; the listener gets it trimmed, and is not called when the
 * lookup fails.
 */
public class GetIP {
    private static final String IP_URL = "https://checkip.amazonaws.com";

    private Context context;
    private Activity activity;
    private GetIPListener listener;

    public GetIP(Context context, Activity activity, GetIPListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    public void sendRequest() {
        RequestQueue queue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, IP_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Trimming drops surrounding whitespace, such as a trailing line break,
                        // which would otherwise be sent along with the address.
                        listener.onIPResponse(response.trim());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Global.showToast(context, ToastType.ERROR, "Error fetching IP Address.");
                // The log lines go before recordException so they are attached to that recorded
                // error.
                FirebaseCrashlytics.getInstance().log(IP_URL);
                FirebaseCrashlytics.getInstance().log("IP Address Error");
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Global.TIMEOUT, Global.MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
