/*
 * Sends an empty parameter map through ServerRequest and registers this object as its listener, so
 * the reply comes back later through onResponse. That method reads the nine flags from "data" when
 * the reply's status is "1". Otherwise it shows the server's "message" as an error toast. If the
 * JSON can't be parsed, the exception is printed and nobody is told.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks which fund-transfer features the user may use; each flag is "1" when allowed. The listener
 * is told only on success.
 */
public class GetFundTransferStatus implements ServerResponseListener {
    private Context context;
    private Activity activity;
    private GetFundTransferStatusListener listener;

    public GetFundTransferStatus(Context context, Activity activity, GetFundTransferStatusListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, URLPaths.GET_FUND_TRANSFER_STATUS, new HashMap<String, String>(), this, true).execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // All nine arguments are Booleans, so a swapped pair would still compile; the
                    // order must match getStatus in GetFundTransferStatusListener.
                    listener.getStatus(isSet(data, "is_credit"), isSet(data, "is_debit"), isSet(data, "is_settlement"), isSet(data, "is_bbps_credit"), isSet(data, "is_bbps_debit"),
                            isSet(data, "is_vendor_purchase_status"), isSet(data, "is_payout_status"), isSet(data, "is_payout_bank_status"), isSet(data, "is_bbps_bill_details_status"));
                } else {
                    Global.showToast(context, ToastType.ERROR, jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing key reads as "0", so only the exact text "1" counts. A JSON number 1 becomes "1"
     * and is true, while "true" is false.
     */
    private Boolean isSet(JSONObject data, String key) {
        return data.optString(key, "0").equals("1");
    }
}
