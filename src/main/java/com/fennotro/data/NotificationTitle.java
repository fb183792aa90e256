/*
 * Defines a flat set of public String constants, each holding upper-case text that matches its own
 * name with spaces in place of underscores, so RECHARGE_PENDING holds "RECHARGE PENDING". There is
 * no state or behaviour, and values are read directly as NotificationTitle.X. Because these are
 * compile-time constants, other classes may inline them, so changing a value means rebuilding
 * those classes too.
 */
package com.fennotro.data;

public class NotificationTitle {
    public static final String MATM_TRANSACTION = "MATM TRANSACTION";
    public static final String AEPS_TRANSACTION = "AEPS TRANSACTION";
    public static final String PAYOUT_TRANSACTION = "PAYOUT TRANSACTION";
    /**
     * The four RECHARGE titles differ only in their last word, so any match on them must compare
     * the whole string, not a prefix.
     */
    public static final String RECHARGE_PENDING = "RECHARGE PENDING";
    public static final String RECHARGE_SUBMITTED = "RECHARGE SUBMITTED";
    public static final String RECHARGE_SUCCESS = "RECHARGE SUCCESS";
    public static final String RECHARGE_FAILED = "RECHARGE FAILED";
    public static final String CASHBACK = "CASHBACK";
    public static final String PAYMENT_ADDED = "PAYMENT ADDED";
    public static final String FUND_CREDIT = "FUND CREDIT";
    public static final String FUND_DEBIT = "FUND DEBIT";
    public static final String FUND_REQUEST = "FUND REQUEST";
    public static final String REQUEST_APPROVED = "REQUEST APPROVED";
    public static final String REQUEST_REJECTED = "REQUEST REJECTED";
    public static final String CONTACT_ADMIN = "CONTACT ADMIN";
    public static final String OPERATOR_DEACTIVE = "OPERATOR DEACTIVE";
    public static final String CIRCLE_DEACTIVE = "CIRCLE DEACTIVE";
    public static final String PAYMENT_FAILED = "PAYMENT FAILED";
    public static final String SYSTEM_DOWN = "SYSTEM DOWN";
    public static final String LOW_BALANCE = "LOW BALANCE";
    public static final String SERVICE_NOT_AVAILABLE = "SERVICE NOT AVAILABLE";
    public static final String TRY_LATER = "TRY LATER";
    public static final String SERVICE_DOWN = "SERVICE DOWN";
    public static final String INVALID_AMOUNT = "INVALID AMOUNT";
    public static final String NEW_SCRATCH_CARD = "NEW SCRATCH CARD";
    public static final String SOMETHING_WENT_WRONG = "SOMETHING WENT WRONG";
    public static final String BALANCE_THRESHOLD = "BALANCE THRESHOLD";
}
