package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow

/**
 * [TransactionRepository] implementation that performs its calls on [FetchUiDataService]
 * through [ApiCallHelper].
 *
 * @param apiService service used to perform the API calls.
 */
class TransactionApiRepository(private val apiService: FetchUiDataService) : TransactionRepository {

    /**
     * The response passes through unchanged via the identity mapper.
     */
    override fun requestTransaction(fetchUiDataReq: AdminRequest): Flow<Resource<UiResponse>> {
        return ApiCallHelper.call(
            { apiService.fetchUiData(fetchUiDataReq) },
            ResultIdentityMapper
        )
    }

    /**
     * Credentials go straight to the service; ApiCallHelper wraps the result as a Resource flow.
     */
    override fun requestTransactionDetails(
        url: String,
        clientID: String,
        clientSecret: String,
        apiUserName: String
    ): Flow<Resource<AuthTestDataRes>> {
        return ApiCallHelper.call(
            { apiService.fetchUiDataWithCredentials(url, clientID, clientSecret, apiUserName) },
            ResponseIdentityMapper
        )
    }
}
