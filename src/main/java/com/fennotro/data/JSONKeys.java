/*
 * Key names for notification entries stored as a JSON array in notif_pref; showScratchCard matches
 * on ID and sets IS_CASHBACK_SHOWN.
 */
package com.fennotro.data;

public class JSONKeys {

    public static final String ID = "id";
    public static final String NOTIFICATION_TITLE = "notif_title";
    public static final String NOTIFICATION_BODY = "notif_body";
    public static final String IMAGE_URL = "image_url";
    public static final String NOTIFICATION_DATE = "notif_date";
    public static final String IS_READ = "is_read";
    public static final String IS_CASHBACK_SHOWN = "is_cashback_shown";

}
