/*
 * Shared constants for services: category codes "1" to "6" as strings, a "Refer & Earn" label, and
 * numeric service IDs. The IDs are Integer, which is the type that ServiceStatus.getService and
 * getServiceStatus(Integer, ...) take.
 */
package com.fennotro.data;

public class ServiceType {
    public static final String RECHARGE = "1";
    public static final String BILL_PAYMENT = "2";
    public static final String DMT_AEPS = "3";
    public static final String PAYMENT_COLLECTION = "4";
    public static final String SHOPPING = "5";
    public static final String OTHERS = "6";
    /**
     * Unlike the codes above it, this constant is display text rather than a numeric code.
     */
    public static final String REFER_AND_EARN = "Refer & Earn";
    /**
     * The ID fields are not final, so any code can reassign them at runtime.
     */
    public static Integer PREPAID_ID = 1;
    public static Integer POSTPAID_ID = 2;
    public static Integer DTH_ID = 4;
    public static Integer MONEY_TRANSFER_ID = 9;
    public static Integer AEPS_ID = 16;
    public static Integer PAYOUT_ID = 20;
    public static Integer MATM_ID = 21;
    public static Integer FUND_REQUEST_ID = 30;
    public static Integer AEPS_2_ID = 32;
    public static Integer PAYOUT_2_ID = 33;
    public static Integer SHOPPING_ID = 53;
    public static Integer NSDL_PAN_ID = 56;
}
