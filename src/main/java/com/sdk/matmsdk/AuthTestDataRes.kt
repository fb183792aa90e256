package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/**
 * Gson response body; every field is nullable and defaults to null when absent.
 */
data class AuthTestDataRes(
    @SerializedName("message")
    val message:String? = null,
    @SerializedName("status")
    val status:String? = null,
    @SerializedName("statusDesc")
    val statusDesc:String? = null
)
