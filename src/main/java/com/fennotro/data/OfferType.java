/*
 * Two boxed Integer offer codes, 1 and 2; compare them with equals.
 */
package com.fennotro.data;

public class OfferType {
    public static final Integer ADD_MONEY = 1;
    public static final Integer SERVICE = 2;
}
