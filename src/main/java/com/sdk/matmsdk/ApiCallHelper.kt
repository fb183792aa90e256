package com.sdk.matmsdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/** Runs a server call as a flow: loading, then the mapped body, or a failure with the reason. */
object ApiCallHelper {
    /**
     * The request and the mapper run on the IO dispatcher; collectors get the states in their own
     * context.
     */
    fun <T, R> call(request: suspend () -> Response<T>, mapper: (T) -> R): Flow<Resource<R>> = flow {
        // Loading(false) is always emitted before the result, so the loading flag clears on
        // success and on failure.
        emit(Resource.Loading(true))
        val result = try {
            val response = request()
            val body = response.body()
            // Success needs a 2xx code and a body; a missing body counts as a failure showing the
            // HTTP code.
            if (response.isSuccessful && body != null) Resource.Success(mapper(body))
            else Resource.Failure(message = "HTTP ${response.code()} ${response.message()}".trim())
        } catch (e: Exception) {
            // Exceptions thrown by the request or by the mapper both become a Failure, never a
            // thrown error.
            Resource.Failure<R>(message = e.message ?: e.toString())
        }
        emit(Resource.Loading(false))
        emit(result)
    }.flowOn(Dispatchers.IO)
}

/** Hands each state of a call to its callback: the data, the loading flag, or the failure's message. */
suspend fun <T> Flow<Resource<T>>.positionApiCallState(
    dataState: (T) -> Unit,
    loadingState: (Boolean) -> Unit,
    failure: (String?) -> Unit
) = collect {
    when (it) {
        is Resource.Loading -> loadingState(it.isLoading)
        is Resource.Success -> dataState(it.data!!)
        is Resource.Failure -> failure(it.message)
    }
}

/** Collects a call: success(true) and the data when it answers, error with the message when it fails. */
suspend fun <T> Flow<Resource<T>>.collect(
    success: (Boolean) -> Unit,
    error: (String?) -> Unit,
    actualDataFetched: (T) -> Unit
) = positionApiCallState({ success(true); actualDataFetched(it) }, {}, error)
