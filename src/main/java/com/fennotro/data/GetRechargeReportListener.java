/*
 * Receives commission, then amount and count for today, yesterday, current month and last month,
 * all as strings.
 */
package com.fennotro.data;

public interface GetRechargeReportListener {
    void onRechargeReportResponse(String commission_earned, String todayRechargeAmount, String todaySuccessCount, String yesterdayRechargeAmount, String yesterdaySuccessCount, String currentMonthAmount, String currentMonthSuccessCount, String lastMonthRechargeAmount, String lastMonthSuccessCount);
}
