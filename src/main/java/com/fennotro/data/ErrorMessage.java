/*
 * Maps a Volley failure to one string resource, shows it as an error toast, then reports the
 * failure to Firebase Crashlytics as a non-fatal exception with the request URL logged. The checks
 * run from specific error classes to general ones, and the first match wins.
 */
package com.fennotro.data;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.R;

/**
 * Tells the user why a request failed in transport, and logs the failed URL.
 */
public class ErrorMessage {

    public static void displayErrorMessage(Context context, VolleyError error, String url) {
        // Holds a string resource id, not text.
        int message;
        // NoConnectionError and TimeoutError are subclasses of NetworkError, so they are checked
        // first.
        if (error instanceof NoConnectionError) {
            message = R.string.no_connection_error;
        } else if (error instanceof TimeoutError) {
            message = R.string.timeout_error;
        } else if (error instanceof AuthFailureError) {
            message = R.string.auth_failure_error;
        } else if (error instanceof ServerError) {
            message = R.string.server_error;
        } else if (error instanceof NetworkError) {
            message = R.string.network_error;
        } else if (error instanceof ParseError) {
            message = R.string.parse_error;
        } else {
            // Plain VolleyError and any subclass not listed above land here.
            message = R.string.error_msg;
        }
        Global.showToast(context, ToastType.ERROR, context.getResources().getString(message));

        // The URL is logged before the exception is recorded, so it appears in that report's log.
        FirebaseCrashlytics.getInstance().log(url);
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
