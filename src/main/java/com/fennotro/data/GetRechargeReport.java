/*
 * Fetches a recharge or collection summary, chosen by isCollectionReport, and reports it as nine
 * strings. onResponse reads four period objects from data (current month, today, yesterday and
 * last month) plus a commission total. It parses each amount with a zero fallback and rounds every
 * amount to two decimals before the single listener call. Counts are passed through as the
 * server's text.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.json.JSONObject;

public class GetRechargeReport implements ServerResponseListener {
    private Context context;

    private Activity activity;
    private GetRechargeReportListener listener;
    /**
     * isCollectionReport only selects the endpoint; the same parser handles both replies.
     */
    private Boolean showDialog, isCollectionReport;

    public GetRechargeReport(Context context, Activity activity, GetRechargeReportListener listener, Boolean showDialog, Boolean isCollectionReport) {
        this.context = context;

        this.activity = activity;
        this.listener = listener;
        this.showDialog = showDialog;
        this.isCollectionReport = isCollectionReport;
    }

    public void sendRequest() {
        String url = isCollectionReport ? URLPaths.COLLECTION_REPORT : URLPaths.RECHARGE_REPORT;
        // No parameters are sent.
        new ServerRequest(context, activity, url, new HashMap<String, String>(), this, showDialog).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        if (!error) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONObject currentMonthRecharge = object.getJSONObject("current_month_recharge");

                    String currentMonthSuccessAmount = currentMonthRecharge.getString("amount");
                    // Each period prefers a_count and falls back to r_count, so either reply shape
                    // works. If both are missing, the lookup throws and no report is delivered.
                    String currentMonthSuccessCount = currentMonthRecharge.has("a_count") ? currentMonthRecharge.getString("a_count") : currentMonthRecharge.getString("r_count");

                    BigDecimal currentMonthAmount;
                    try {
                        // Unparseable amounts become zero instead of aborting the report; the same
                        // fallback repeats for every amount below.
                        currentMonthAmount = new BigDecimal(currentMonthSuccessAmount);
                    } catch (Exception e) {
                        currentMonthAmount = BigDecimal.ZERO;
                    }

                    JSONObject todaysRecharge = object.getJSONObject("todays_recharge");
                    String todaySuccessAmount = todaysRecharge.getString("amount");
                    String todaySuccessCount = todaysRecharge.has("a_count") ? todaysRecharge.getString("a_count") : todaysRecharge.getString("r_count");

                    BigDecimal todayRechargeAmount;
                    try {
                        todayRechargeAmount = new BigDecimal(todaySuccessAmount);
                    } catch (Exception e) {
                        todayRechargeAmount = BigDecimal.ZERO;
                    }

                    JSONObject yesterdaysRecharge = object.getJSONObject("yesterdays_recharge");
                    String yesterdaySuccessAmount = yesterdaysRecharge.getString("amount");
                    String yesterdaySuccessCount = yesterdaysRecharge.has("a_count") ? yesterdaysRecharge.getString("a_count") : yesterdaysRecharge.getString("r_count");

                    BigDecimal yesterdayRechargeAmount;
                    try {
                        yesterdayRechargeAmount = new BigDecimal(yesterdaySuccessAmount);
                    } catch (Exception e) {
                        yesterdayRechargeAmount = BigDecimal.ZERO;
                    }

                    // Commission is a single top-level total in data, not part of any period
                    // object.
                    String commission = object.getString("commission");

                    BigDecimal commission_earned;
                    try {
                        commission_earned = new BigDecimal(commission);
                    } catch (Exception e) {
                        commission_earned = BigDecimal.ZERO;
                    }

                    JSONObject lastMonthRecharge = object.getJSONObject("last_month_recharge");
                    String lastMonthSuccessAmount = lastMonthRecharge.getString("amount");
                    String lastMonthSuccessCount = lastMonthRecharge.has("a_count") ? lastMonthRecharge.getString("a_count") : lastMonthRecharge.getString("r_count");

                    BigDecimal lastMonthRechargeAmount;
                    try {
                        lastMonthRechargeAmount = new BigDecimal(lastMonthSuccessAmount);
                    } catch (Exception e) {
                        lastMonthRechargeAmount = BigDecimal.ZERO;
                    }

                    // Argument order differs from reading order: commission comes first, then
                    // today, yesterday, current month and last month. HALF_UP at scale 2 turns
                    // "1234.5" into "1234.50" and "10.005" into "10.01". Counts pass through
                    // unchanged.
                    listener.onRechargeReportResponse(commission_earned.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            todayRechargeAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            todaySuccessCount,
                            yesterdayRechargeAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            yesterdaySuccessCount,
                            currentMonthAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            currentMonthSuccessCount,
                            lastMonthRechargeAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            lastMonthSuccessCount
                    );
                } else {
                    // On a status other than "1", only the server message is shown and the
                    // listener is not called.
                    String message = jsonObject.getString("message");
                    Global.showToast(context, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                // A missing period object, amount or commission key ends up here, so the listener
                // gets nothing.
                e.printStackTrace();
            }
        }
    }
}
