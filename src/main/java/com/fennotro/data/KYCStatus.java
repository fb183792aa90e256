/*
 * Integer codes 1, 2 and 3 for pending, verified and rejected KYC.
 */
package com.fennotro.data;

public class KYCStatus {

    public static final Integer PENDING = 1;
    public static final Integer VERIFIED = 2;
    public static final Integer REJECTED = 3;

}
