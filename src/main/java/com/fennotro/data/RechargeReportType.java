/*
 * Four int codes, 1 to 4, that select a report period, from today to last month.
 */
package com.fennotro.data;

public class RechargeReportType {
    public static final int TODAY = 1;
    public static final int YESTERDAY = 2;
    public static final int THIS_MONTH = 3;
    public static final int LAST_MONTH = 4;
}
