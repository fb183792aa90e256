package com.fennotro.data;

/**
 * Callback of GetIP with the device's public IP address.
 */
public interface GetIPListener {
    /**
     * The text arrives without surrounding whitespace.
     */
    void onIPResponse(String ip);
}
