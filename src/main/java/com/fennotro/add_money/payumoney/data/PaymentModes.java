/*
 * Integer codes for the five payment modes, shared by the selection screen and the checkout setup.
 */
package com.fennotro.add_money.payumoney.data;

public class PaymentModes {
    public static final int NETBANKING = 7;
    public static final int WALLET = 8;
    public static final int UPI = 9;
    public static final int CREDIT_CARD = 10;
    public static final int DEBIT_CARD = 11;
}
