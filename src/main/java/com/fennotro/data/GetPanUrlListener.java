package com.fennotro.data;

/**
 * Callback receiving the PAN link string from a successful reply.
 */
public interface GetPanUrlListener {
    void onPanUrlResponse(String pan_url);
}
