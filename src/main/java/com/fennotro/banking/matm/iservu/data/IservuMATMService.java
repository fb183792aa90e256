/*
 * Integer codes for the two MATM transaction types, balance enquiry and cash withdrawal.
 */
package com.fennotro.banking.matm.iservu.data;

public class IservuMATMService {
    public static final Integer BALANCE_ENQUIRY = 0;
    public static final Integer CASH_WITHDRAWAL = 1;
}
