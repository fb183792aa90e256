/*
 * Single-method callback that passes one boolean, isUpdate, to its caller.
 */
package com.fennotro.data;

public interface WSCallerVersionListener {
    void onGetResponse(boolean isUpdate);
}
