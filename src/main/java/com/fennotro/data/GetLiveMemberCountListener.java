/*
 * Callback interface whose single method receives a count as text.
 */
package com.fennotro.data;

public interface GetLiveMemberCountListener {
    void onCountResponse(String count);
}
