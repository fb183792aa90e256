/*
 * Holds one stored notification's display fields as strings for the list adapter: the formatted
 * date, title, body and image URL. An empty image URL means the row shows no image. None of the
 * values are checked.
 */
package com.fennotro.data;

public class Notif {
    private String notif_date, notif_title, notif_body, notif_image;

    /**
     * The arguments come date first, unlike the title-first order of the stored JSON entries.
     */
    public Notif(String notif_date, String notif_title, String notif_body, String notif_image) {
        this.notif_date = notif_date;
        this.notif_title = notif_title;
        this.notif_body = notif_body;
        this.notif_image = notif_image;
    }

    public String getNotif_date() {
        return notif_date;
    }

    public void setNotif_date(String notif_date) {
        this.notif_date = notif_date;
    }

    public String getNotif_title() {
        return notif_title;
    }

    public void setNotif_title(String notif_title) {
        this.notif_title = notif_title;
    }

    public String getNotif_body() {
        return notif_body;
    }

    public void setNotif_body(String notif_body) {
        this.notif_body = notif_body;
    }

    public String getNotif_image() {
        return notif_image;
    }

    public void setNotif_image(String notif_image) {
        this.notif_image = notif_image;
    }
}
