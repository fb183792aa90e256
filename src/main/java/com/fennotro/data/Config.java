package com.fennotro.data;

/**
 * Holds the fields of the push message being handled, for the steps of MyFirebaseMessagingService
 * that run after the image has loaded.
 */
public class Config {
    /**
     * Static, so handling a second message overwrites the values of the first.
     */
    public static String title = "", content = "", payee_name = "", upi_id = "", amount = "", cashback = "", imageUrl = "";
    public static long sentTime;
}
