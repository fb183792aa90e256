package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/** Body of the screen configuration request: which admin (brand) and bank the screens are for. */
data class AdminRequest(
    @SerializedName("adminName")
    val adminName: String,
    @SerializedName("bankCode")
    val bankCode: String
)

/**
 * Another name for AdminRequest; both refer to the same type.
 */
typealias FetchUiDataReq = AdminRequest
