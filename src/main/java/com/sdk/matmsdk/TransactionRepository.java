/*
 * Contract for sources that emit Kotlin Flows of Resource-wrapped results: one for submitting a
 * request, one for fetching details by id strings.
 */
package com.sdk.matmsdk;

import kotlinx.coroutines.flow.Flow;

public interface TransactionRepository {

    public Flow<Resource<UiResponse>> requestTransaction(AdminRequest request);

    public Flow<Resource<AuthTestDataRes>> requestTransactionDetails(String adminId, String transactionId, String userId,String d1);


}
