/*
 * Callback that GetUserData invokes once the fetched profile has been stored.
 */
package com.fennotro.data;

public interface GetUserDataListener {

    void onUserResponse(Boolean isSuccessful);
}
