/*
 * Forwards a UI data request to the repository and returns its Resource flow unchanged.
 */
package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow

class UiDataUseCase(private val repository: TransactionRepository) {
    fun fetchUiData(fetchUiDataReq: FetchUiDataReq): Flow<Resource<FetchUiDataRes>> {
        return repository.requestTransaction(fetchUiDataReq)
    }
}
