package com.fennotro.data;

import java.util.ArrayList;

/**
 * Callback receiving the parsed list of QR collection entries.
 */
public interface GetQRCollectionListener {
    void onQRCollectionResponse(ArrayList<QRCollection> qrCollectionArrayList);
}
