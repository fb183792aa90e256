/*
 * Holds request key names and small code strings for service forms. It also converts a dd/MM/yyyy
 * date string into another pattern.
 */
package com.fennotro.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceExtraParameters {
    /**
     * CUSTOMER_ID, NUMBER and MOBILE_NUMBER all map to the same key, "number".
     */
    public static final String CUSTOMER_ID = "number";
    public static final String NUMBER = "number";
    public static final String AMOUNT = "amount";

    public static final String CIRCLE = "1";
    public static final String BILLING_UNIT = "2";

    public static final String VIP_NUMBER = "3";

    public static final String SETTOP_BOX = "4";

    public static final String PACKAGE = "5";

    public static final String OTT_PLANS = "6";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static final String MOBILE_NUMBER = "number";
    public static final String QUANTITY = "optional5";

    public static final String NO_OF_PERSONS = "optional2";

    // Function to get Formatted Date From Date String
    public static String getDate(String dateFormat, String date) {
        String formattedDate = "";
        try {
            // An empty or "null" pattern falls back to yyyy-MM-dd. Otherwise uppercase D and Y
            // become d and y, so "DD-MM-YYYY" is applied as "dd-MM-yyyy" rather than as
            // day-of-year and week-year.
            if (dateFormat.equals("") || dateFormat.equals("null")) {
                dateFormat = "yyyy-MM-dd";
            } else {
                dateFormat = dateFormat.replaceAll("D", "d").replaceAll("Y", "y");
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date d = simpleDateFormat.parse(date);
            simpleDateFormat = new SimpleDateFormat(dateFormat);
            formattedDate = simpleDateFormat.format(d);
        } catch (Exception e) {
            // A null argument, or an input not in dd/MM/yyyy form, ends here, and the empty string
            // is returned.
            e.printStackTrace();
        }
        return formattedDate;
    }
}
