package com.fennotro.data;

/**
 * Callback receiving a QR collection count as an Integer.
 */
public interface GetQRCollectionCountListener {
    void onCountResponse(Integer count);
}
