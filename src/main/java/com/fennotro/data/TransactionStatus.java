/*
 * Integer status codes used by TransactionAdapter in string form, plus text labels. Codes are
 * declared out of order (FAILED is 2, PENDING is 3). Labels mix case, so "Pending" and "PENDING"
 * are different strings to exact comparisons.
 */
package com.fennotro.data;

public class TransactionStatus {
    public static final Integer CONST_SUCCESS = 1;
    public static final Integer CONST_PENDING = 3;
    public static final Integer CONST_FAILED = 2;
    public static final Integer CONST_REFUND = 4;
    public static final Integer CONST_REQUEST = 5;
    public static final String APPROVED = "Approved";
    public static final String REJECTED = "Rejected";
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILED = "FAILED";
    public static final String PENDING = "Pending";
    public static final String FAILURE = "FAILURE";
    public static final String REFUND = "REFUND";
}
