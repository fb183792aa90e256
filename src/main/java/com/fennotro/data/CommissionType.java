package com.fennotro.data;

/**
 * REGULAR is a member's commission type meaning "by package" (a String, compared directly);
 * COMMISSION and SURCHARGE are the codes of an operator slab's "type".
 */
public class CommissionType {
    public static final String REGULAR = "1";
    /**
     * COMMISSION and SURCHARGE are boxed Integers; compare them with equals.
     */
    public static final Integer COMMISSION = 1;
    public static final Integer SURCHARGE = 2;
}
