/*
 * Turns two data flows into Compose state for the mATM screens. loadAdminData collects UI
 * configuration, falls back to MatmSdkConstants.staticData parsed with Gson, and stores the result
 * both in uiData and in MatmSdkConstants.uiResponseData. authTestDataHandler collects an
 * authentication request and maps its Loading, Success and Failure states onto text, balance and
 * visibility flags. Both run in viewModelScope, so collection stops when the view model is
 * cleared.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.launch

class AuthTestUtility(
    private val fetchUiUsecase: UiDataUseCase,
    private val authTestUsecase: DataUseCase
) : ViewModel() {
    var successText = mutableStateOf("")
    var successSubTitle = mutableStateOf("")
    /**
     * Stays -1.0 until a success result writes the parsed balance.
     */
    var formattedBalance = mutableStateOf(-1.0)
    val isSuccessBtnVisible = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    var availableLimit = mutableStateOf(-1.0)
    var isPosTypeC = mutableStateOf(false)
    var isChargingDialogVisible = mutableStateOf(false)
    var isDeviceCompatible = mutableStateOf(false)
    var isTransactionApproved = mutableStateOf(false)
    var isReaderBusy = mutableStateOf(false)
    var isDeviceErrorVisible = mutableStateOf(false)
    var isDeviceUnsupportedVisible = mutableStateOf(false)
    val authenticatedResponse = mutableStateOf<MatmTransactionResponse?>(null)
    val uiData = mutableStateOf<FetchUiDataRes?>(null)
    val success = mutableStateOf(false)

    val failState = mutableStateOf("")
    val openAdminPanelFail = mutableStateOf(false)

    // Screen flags of the mATM service screens, and the last known location (latitude, longitude, "lat,long").
    val loading = isLoading
    /**
     * Refers to the same MutableState object as authenticatedResponse, as loading does to
     * isLoading, so a write through either name shows under both.
     */
    val transactionResponse = authenticatedResponse
    val dialogVisible = mutableStateOf(false)
    val visible = mutableStateOf(false)
    val finished = mutableStateOf(false)
    val enabled = mutableStateOf(true)
    val checked = mutableStateOf(false)
    val verified = mutableStateOf(false)
    val disabled = mutableStateOf(false)
    val error = mutableStateOf(false)
    val balance = mutableStateOf(0.0)
    val limit = mutableStateOf(0.0)
    val primaryText = mutableStateOf("")

    /**
     * Only forwards the credentials to authTestDataHandler.
     */
    fun startAuthTest(clientId: String, clientSecret: String, apiUserName: String) =
        authTestDataHandler(clientId, clientSecret, apiUserName)

    fun loadAdminData() {
        viewModelScope.launch {
            // The success callback only sets the success flag, while uiData is filled by the error
            // and actualDataFetched callbacks.
            fetchUiUsecase.fetchUiData(
                FetchUiDataReq(
                    MatmSdkConstants.ADMIN_NAME,
                    MatmSdkConstants.BANK_CODE
                )
            ).collect(
                success = {
                    success.value = it
                },
                error = {
                    uiData.value = Gson().fromJson(
                        MatmSdkConstants.staticData,
                        FetchUiDataRes::class.java
                    )
                    MatmSdkConstants.uiResponseData = uiData.value
                },
                actualDataFetched = { actualData ->
                    if (actualData.data != null) {
                        uiData.value = actualData
                    } else {
                        // A response whose data is null gets the same static fallback as the error
                        // branch.
                        uiData.value = Gson().fromJson(
                            MatmSdkConstants.staticData,
                            FetchUiDataRes::class.java
                        )
                    }
                    MatmSdkConstants.uiResponseData = uiData.value
                }

            )
        }
    }

    fun authTestDataHandler(clientId: String, clientSecret: String, apiUserName: String) {
        val url = "https://service.example/auth_test"
        viewModelScope.launch {
            authTestUsecase.authTestData(
                url,
                clientId,
                clientSecret,
                apiUserName
            ).collect { state ->
                when (state) {
                    is UiState.Loading -> {
                        isTransactionApproved.value = true
                        // Loading clears the POS type and charging dialog flags before a result
                        // arrives.
                        isPosTypeC.value = false
                        isChargingDialogVisible.value = false
                    }

                    is UiState.Success -> {
                                    // A null payload or message turns into the text "null", and
                                    // the subtitle joins activityId and deviceId with a colon, for
                                    // example "A1:D9", or "null:null" when there is no payload.
                                    successText.value = state.data.payload?.responseMessage.toString()
                                    successSubTitle.value = state.data.payload?.activityId +":"+state.data.payload?.deviceId.toString()
                                    // A missing or non-numeric balance becomes 0.0, so "125.50"
                                    // gives 125.5 and "N/A" gives 0.0.
                                    formattedBalance.value = state.data.payload?.balanceAmount?.toDoubleOrNull() ?: 0.0
                                    isSuccessBtnVisible.value = true
                                    availableLimit.value=0.0
                                    // Creates a fresh SdkImpl just for this call, as the
                                    // coded-failure branch also does.
                                    SdkImpl().closeLocationUpdate()
                                    isTransactionApproved.value = true
                    }

                    is UiState.Failure -> {
                        // A failure with an error code is shown on the result screen like a
                        // success, with its message in successText. A failure without a code sets
                        // failState and raises openAdminPanelFail instead.
                        if (!state.errorCode.isNullOrEmpty()) {
                            SdkImpl().closeLocationUpdate()
                            isSuccessBtnVisible.value = true
                            successText.value = state.errorMessage.toString()
                            isTransactionApproved.value = true
                            isPosTypeC.value = false
                            isChargingDialogVisible.value = false
                        } else {
                            failState.value = state.errorMessage.toString()
                            openAdminPanelFail.value = true
                            isChargingDialogVisible.value = false
                        }
                    }
                }
            }
        }
    }

}

/** The view model of the mATM service screens. */
typealias AuthTestViewModel = AuthTestUtility
