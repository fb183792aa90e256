/*
 * Sends an encrypted POST to a given URL and hands the decrypted reply to a ServerResponseListener
 * as text plus a failure flag. Building the object already shows a progress dialog on the
 * activity's UI thread when showDialog is true. execute then queues a Volley StringRequest, and
 * each of its two callbacks dismisses that dialog first. Volley pulls the form fields from
 * getParameters, which wraps the caller's values with session fields that depend on the URL.
 * Replies are sorted by their status field into toasts, the PIN screen, logout or a plain
 * pass-through to the listener.
 */
package com.fennotro.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.BuildConfig;
import com.fennotro.EnterPIN;
import com.fennotro.R;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest {

    Context context;
    Activity activity;
    String url;
    HashMap<String, String> parameters;
    ServerResponseListener serverResponseListener;
    /**
     * Created on the first show and reused afterwards. It is only touched when showDialog is true.
     */
    Dialog dialog;
    Boolean showDialog;

    /**
     * Showing the dialog starts here, not in execute; only the callbacks set up by execute dismiss
     * it.
     */
    public ServerRequest(Context context, Activity activity, String url, HashMap<String, String> parameters, ServerResponseListener serverResponseListener, Boolean showDialog) {
        this.context = context;
        this.url = url;
        this.parameters = parameters;
        this.serverResponseListener = serverResponseListener;
        this.showDialog = showDialog;
        this.activity = activity;

        showProgressDialog();
    }

    private void showProgressDialog() {
        // Posted to the UI thread so the constructor may be called from any thread. An exception
        // from show, for example when the activity's window is no longer valid, is only printed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showDialog) {
                    if (dialog == null) {
                        dialog = new Dialog(context);
                        dialog.setContentView(R.layout.progress_dialog);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs without a thread hop; Volley delivers its callbacks on the main thread, and this is
     * called only from those callbacks.
     */
    private void dismissProgressDialog() {
        if (showDialog) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void execute() {
        RequestQueue requestQueue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before any branch, so every reply, whatever its content,
                        // clears the progress dialog.
                        dismissProgressDialog();
                        String decryptedResponse = Global.decrypt(response);
                        if (decryptedResponse != null && !decryptedResponse.trim().startsWith("{")) {
                            // An answer without the status wrapper (a bare JSON array or a plain
                            // code) goes to the listener as it is.
                            serverResponseListener.onResponse(decryptedResponse, false);
                        } else if (decryptedResponse != null) {
                            try {
                                JSONObject object = new JSONObject(decryptedResponse);
                                // A JSON object without a status field throws here. The catch
                                // below only prints it, and the listener is not called.
                                String status = object.getString("status");

                                // Each status is compared as text with a code's toString. Error
                                // statuses show a toast and report ("", true), except
                                // INVALID_PASSWORD, CUSTOMER_DEACTIVE and LOGOUT, which log out
                                // without calling the listener.
                                if (status.equals(ResponseCodes.INVALID_API_KEY.toString()) || status.equals(ResponseCodes.INVALID_HASH.toString())) {
                                    Global.showToast(context, ToastType.WARNING, context.getResources().getString(R.string.invalid_request));
                                    serverResponseListener.onResponse("", true);
                                } else if (status.equals(ResponseCodes.SOMETHING_WENT_WRONG.toString())) {
                                    String message = object.getString("message");
                                    Global.showToast(context, ToastType.WARNING, message);
                                    serverResponseListener.onResponse("", true);
                                } else if (status.equals(ResponseCodes.SESSION_TIMED_OUT.toString())) {
                                    // The listener is told of the failure before EnterPIN is
                                    // started.
                                    serverResponseListener.onResponse("", true);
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
                                    serverResponseListener.onResponse("", true);
                                } else if (status.equals(ResponseCodes.LOGOUT.toString())) {
                                    Global.logout(context);
                                } else {
                                    // Any other status goes through unchanged with isFailed false.
                                    // For example, status "2", the value of
                                    // RECHARGE_REQUEST_SUBMITTED, matches no branch and lands here
                                    // with the whole decrypted text.
                                    serverResponseListener.onResponse(decryptedResponse, false);
                                }

                            } catch (Exception e) {
                                // Exceptions thrown by the listener itself inside the try also end
                                // here and are only printed.
                                e.printStackTrace();
                            }
                        } else {
                            // Reached only when decryption gave null. The URL and raw reply are
                            // logged to Crashlytics with a recorded exception, a bottom sheet is
                            // shown on the activity, and the listener gets ("", true).
                            FirebaseCrashlytics.getInstance().log(url);
                            FirebaseCrashlytics.getInstance().log(response);
                            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Decryption Error"));

                            BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(activity)
                                    .setTitle(context.getResources().getString(R.string.error))
                                    .setMessage(context.getResources().getString(R.string.error_msg))
                                    .setCancelable(false)
                                    .setPositiveButton(context.getResources().getString(R.string.ok), R.drawable.ic_baseline_check_30,
                                            new AbstractDialog.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // Both buttons only close the sheet; neither one
                                                    // sends the request again.
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                    .setNegativeButton(context.getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24,
                                            new AbstractDialog.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                    .build();

                            mBottomSheetDialog.show();

                            serverResponseListener.onResponse("", true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // Network and HTTP errors are shown by ErrorMessage, then reported to the
                        // listener as ("", true).
                        ErrorMessage.displayErrorMessage(context, error, url);
                        serverResponseListener.onResponse("", true);
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                return getParameters();
            }
        };

        // 60000 ms timeout, no retries, backoff multiplier 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the data and hash form fields when Volley encodes the body. Caller values are
     * decrypted and placed first, so any caller key named securityToken, password, comman_token,
     * customer_id or firebase_token is overwritten.
     */
    private Map<String, String> getParameters() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();

        try {
            for (String key : parameters.keySet()) {
                object.put(key, Global.decrypt(parameters.get(key)));
            }

            object.put("securityToken", BuildConfig.API_KEY);

            // The URL decides the session fields by exact string match. LOGIN_URL keeps
            // comman_token "2020", leaves customer_id empty and sends no password key.
            // VALIDATE_PIN keeps "2020" but adds customer_id and password. Every other URL uses
            // Global.TOKEN.
            String comman_token = "2020", customer_id = "";
            if (!url.equals(URLPaths.LOGIN_URL)) {
                if (url.equals(URLPaths.VALIDATE_PIN)) {
                    comman_token = "2020";
                } else {
                    comman_token = Global.TOKEN;
                }
                customer_id = Global.CUSTOMER_ID;

                String password = "";
                // Password source order: google_login_pref key pass, else login_pref key password,
                // else empty.
                SharedPreferences prefs = context.getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
                if (prefs.contains("pass")) {
                    password = Global.decrypt(prefs.getString("pass", ""));
                } else {
                    prefs = context.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
                    if (prefs.contains("password")) {
                        password = Global.decrypt(prefs.getString("password", ""));
                    }
                }

                object.put("password", password);  // Password
            }

            object.put("comman_token", comman_token);  // Token
            object.put("customer_id", customer_id);  // Customer ID
            object.put("firebase_token", Global.FIREBASE_TOKEN);  // Firebase Token
        } catch (JSONException e) {
            // On a JSONException the partly built object is still encrypted and sent.
            e.printStackTrace();
        }

        String value1 = Global.encrypt(object.toString());
        // The hash covers the plain JSON text, not the encrypted data value.
        String value2 = PKDF2Hashing.generateHash(object.toString());

        params.put("data", value1);
        params.put("hash", value2);
        return params;
    }
}
