/*
 * Integer codes 0 to 4 naming the five AEPS service types, from balance enquiry to cash deposit.
 */
package com.fennotro.banking.aeps.iservu.data;

public class IservuAEPSService {

    public static final Integer BALANCE_ENQUIRY = 0;
    public static final Integer CASH_WITHDRAWAL = 1;
    public static final Integer MINI_STATEMENT = 2;
    public static final Integer AADHAAR_PAY = 3;
    public static final Integer CASH_DEPOSIT = 4;

}
