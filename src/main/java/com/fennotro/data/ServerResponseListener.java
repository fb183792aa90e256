/*
 * Receives reply text and whether the request counts as failed.
 */
package com.fennotro.data;

public interface ServerResponseListener {
    void onResponse(String data, boolean isFailed);
}
