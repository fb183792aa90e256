/*
 * Turns the repository's transaction-details flow into UI states. authTestData hands its four
 * arguments in order to query, which forwards them to requestTransactionDetails.
 */
package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataUseCase (
    internal val repository: TransactionRepository
) {

    internal fun query (
        value: String, transType: String, startDateTime: String, endDateTime: String
    ): Flow<Resource<AuthTestDataRes>> {
        return repository.requestTransactionDetails(value, transType, startDateTime, endDateTime)
    }

    /** The server's authentication of the credentials: status "1" passes; any other answer fails with its code. */
    fun authTestData(
        url: String, clientId: String, clientSecret: String, apiUserName: String
    ): Flow<UiState<AuthTestDataRes>> = query(url, clientId, clientSecret, apiUserName).map {
        // Cases are checked in order, so a Success with null data fails. For example, Success with
        // status "0" gives Failure(statusDesc, message), and the body's message wins over the
        // Resource's own.
        when {
            it is Resource.Loading -> UiState.Loading
            it is Resource.Success && it.data?.status == "1" -> UiState.Success(it.data)
            else -> UiState.Failure(it.data?.statusDesc, it.data?.message ?: it.message)
        }
    }
}
