/*
 * Runs the view model's authentication query and routes its callbacks into view-model state: data
 * is stored as authenticationResponse, and loading updates both isEnable and loading.
 */
package com.sdk.matmsdk

private suspend fun collectData(
    viewModel: MatmViewModel,
    credentials: String,
    keySet: String,
    secret: String,
    stateCode: String
) {
    viewModel.authTestUsecase.query(credentials,keySet, secret, stateCode).positionApiCallState(
        dataState = { authenticationData ->

            viewModel.authenticationResponse.value = authenticationData
        }, loadingState = {
            viewModel.isEnable.value = true
            viewModel.loading.value = it

        },
        {
            // The third callback clears isEnable and raises showDialog.
            viewModel.isEnable.value = false
            viewModel.showDialog.value = true
        }

    )
}
