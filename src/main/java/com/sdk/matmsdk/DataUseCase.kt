package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow

internal class DataUseCase (
    internal val repository: TransactionRepository
) {

    /**
     * Passes all filters through unchanged; the returned Flow carries loading, success or error
     * states from the repository.
     */
    internal fun query (
        value: String, transType: String, startDateTime: String, endDateTime: String
    ): Flow<ApiStatus<List<NewTransactionHistoryDataItem?>>> {
        return repository.requestTransactionDetails(value, transType, startDateTime, endDateTime)
    }
}
