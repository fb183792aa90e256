package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/** The screen configuration answered by the server; data is null when it has none. */
data class UiResponse(
    @SerializedName("data")
    val data: Data? = null
)

/**
 * The same type under the name the service uses.
 */
typealias FetchUiDataRes = UiResponse
