/*
 * Sealed wrapper marking a result as success with data, failure with a message, or loading.
 */
package com.sdk.matmsdk

sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T): Resource<T>(data)
    class Failure<T>( data: T?=null, message: String): Resource<T>(data, message)
    class Loading<T>(val isLoading:Boolean): Resource<T>()
}
