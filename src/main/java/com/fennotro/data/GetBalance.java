/*
 * Requests the wallet balances: sendRequest posts an empty map to BALANCE_URL through
 * ServerRequest, with this object as listener and showDialog passed along. Only status "1" reaches
 * GetBalanceListener; another status shows the server's message as a toast, and a transport error
 * or unreadable JSON yields no callback.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches the wallet balances; the listener is told only on success.
 */
public class GetBalance implements ServerResponseListener {
    private Context context;
    private Activity activity;
    private GetBalanceListener listener;
    private Boolean showDialog;

    public GetBalance(Context context, Activity activity, GetBalanceListener listener, Boolean showDialog) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, URLPaths.BALANCE_URL, new HashMap<String, String>(), this, showDialog).execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    // A missing utilities_balance gives "0.00", while a missing wallet_balance
                    // throws and is only printed.
                    listener.onBalanceResponse(jsonObject.getString("wallet_balance"), jsonObject.optString("utilities_balance", "0.00"));
                } else {
                    Global.showToast(context, ToastType.ERROR, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
