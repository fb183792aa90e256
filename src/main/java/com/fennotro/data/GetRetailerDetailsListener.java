package com.fennotro.data;

/**
 * Callback receiving retailer id, full name, display id, business name and photo.
 */
public interface GetRetailerDetailsListener {
    void onRetailerDetailsResponse(String customer_id, String customer_name, String customer_display_id, String business_name, String photo_file);

}
