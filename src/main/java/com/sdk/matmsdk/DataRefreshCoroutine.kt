/*
 * Wraps the view model so that refresh delegates to syncUserData.
 */
package com.sdk.matmsdk

internal class DataRefreshCoroutine(
    val viewModel: AuthTestViewModel
) {
    fun refresh() {
        syncUserData(viewModel)
    }
}
