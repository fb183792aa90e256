package com.sdk.matmsdk

/** State of the authentication test: loading, the server's answer, or a failure with the server's code if it gave one. */
sealed class UiState<out T> {
    /**
     * Typed Nothing, so one Loading fits every UiState<T>.
     */
    object Loading : UiState<Nothing>()
    class Success<T>(val data: T) : UiState<T>()
    class Failure(val errorCode: String?, val errorMessage: String?) : UiState<Nothing>()
}
