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
    val statusDesc:String? = null,
    @SerializedName("payload")
    val payload: AuthTestPayload? = null
)

/** What the server says of the authenticated service: its message, activity and device, and the balance. */
data class AuthTestPayload(
    @SerializedName("responseMessage")
    val responseMessage: String? = null,
    @SerializedName("activityId")
    val activityId: String? = null,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("balanceAmount")
    val balanceAmount: String? = null
)
