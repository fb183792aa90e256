/*
 * Three int codes, 1 to 3, naming the QR provider kinds.
 */
package com.fennotro.data;

public class QRType {
    public static final int ICICI = 1;
    public static final int RAZORPAY = 2;
    public static final int CASHFREE = 3;
}
