/*
 * Holds two fixed Integer codes, 1 for PERCENT and 2 for FLAT.
 */
package com.fennotro.data;

public class ValueType {

    public static final Integer PERCENT = 1;
    public static final Integer FLAT = 2;

}
