// Stand-in for PayU CheckoutPro: credit or debit card.
package com.payu.base.models;

public enum CardType {
    CC, DC
}
