/*
 * Integer codes that select the style of a toast. Token passes ERROR to Global.showToast.
 */
package com.fennotro.data;

public class ToastType {
    public static final Integer INFORMATION = 1;
    public static final Integer SUCCESS = 2;
    public static final Integer ERROR = 3;
    public static final Integer WARNING = 4;
}
