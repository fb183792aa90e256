// Stand-in for PayU CheckoutPro: the payment modes a checkout can be limited to.
package com.payu.base.models;

public enum PaymentType {
    CARD, NB, WALLET, UPI
}
