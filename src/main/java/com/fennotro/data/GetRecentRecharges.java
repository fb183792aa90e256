/*
 * Fetches recent recharges from a fixed endpoint with the dialog flag off and turns each row into
 * a string map for the listener. For each row, onResponse normalises the amount, reformats the
 * date and adds the map in order. The listener gets the list after parsing; the list is empty when
 * the status is not "1".
 */
package com.fennotro.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRecentRecharges implements ServerResponseListener {
    private Context context;
    private GetRecentRechargesListener listener;
    /**
     * This field is package-private, and its map is sent exactly as the caller passed it.
     */
    HashMap<String, String> params;

    private Activity activity;

    public GetRecentRecharges(Context context, Activity activity, GetRecentRechargesListener listener, HashMap<String, String> param) {
        this.context = context;
        this.listener = listener;
        this.params = param;

        this.activity = activity;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, URLPaths.GET_RECENT_RECHARGES, params, this, false).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        if (!error) {
            // A fresh list is built per reply, so earlier results are not carried over.
            ArrayList<HashMap<String, String>> recentRechargeArrayList = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray rechargeArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < rechargeArray.length(); i++) {

                        JSONObject object = rechargeArray.getJSONObject(i);
                        String operator_id = object.getString("operator_id");
                        String operator = object.getString("operator_name");
                        String number = object.getString("number");
                        String amount = object.getString("recharge_amount");
                        String date = object.getString("recharge_date");
                        String status = object.getString("status");
                        String recharge_id = object.getString("recharge_id");
                        String operator_image_url = object.getString("icon");

                        BigDecimal rcharges_amount;
                        try {
                            // An amount that BigDecimal cannot parse, such as an empty string, is
                            // shown as 0.
                            rcharges_amount = new BigDecimal(amount);
                        } catch (Exception e) {
                            rcharges_amount = BigDecimal.ZERO;
                        }

                        // Trailing zeros are dropped and plain notation is forced: "10.50" becomes
                        // "10.5", and "200.00" becomes "200" rather than "2E+2".
                        amount = rcharges_amount.stripTrailingZeros().toPlainString();

                        // Server times in 24-hour, year-first form are rewritten as day-first
                        // 12-hour text with an AM/PM marker. Both formats use the device's default
                        // time zone and locale.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        // A date that does not match the input pattern throws and ends the loop;
                        // earlier rows are still delivered.
                        Date date1 = inputFormat.parse(date);
                        String finalDate = outputFormat.format(date1);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("operator_id", operator_id);
                        map.put("operator", operator);
                        map.put("number", number);
                        map.put("amount", amount);
                        map.put("date", finalDate);
                        map.put("status", status);
                        map.put("recharge_id", recharge_id);
                        map.put("operator_image", operator_image_url);

                        recentRechargeArrayList.add(map);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(context, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called for every non-error reply, including a failed status and parse errors.
            listener.onRecentRchResponse(recentRechargeArrayList);
        }
    }
}
