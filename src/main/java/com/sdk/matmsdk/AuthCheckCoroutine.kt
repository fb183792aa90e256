/*
 * Chooses a check's action from the view model's flags: it shows the dialog while loading, or
 * starts the auth test once loading has ended successfully.
 */
package com.sdk.matmsdk

import com.sdk.matmsdk.utils.constants.MatmSdkConstants

internal class AuthCheckCoroutine(
    val viewModel: AuthTestViewModel
) {
    fun check() {
        // When idle but not successful, nothing happens.
        if (!viewModel.loading.value) {
            if (viewModel.success.value) {
                viewModel.startAuthTest(
                    MatmSdkConstants.CLIENT_ID!!,
                    MatmSdkConstants.CLIENT_SECRET!!,
                    MatmSdkConstants.API_USER_NAME!!
                )
            }
        } else {
            viewModel.dialogVisible.value = true
        }
    }
}
