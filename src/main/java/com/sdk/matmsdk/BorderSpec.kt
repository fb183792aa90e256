package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/** Corner radii in dp, as text. */
data class BorderSpec(
    @SerializedName("topStart")
    val topStart: String? = null,
    @SerializedName("topEnd")
    val topEnd: String? = null,
    @SerializedName("bottomEnd")
    val bottomEnd: String? = null,
    @SerializedName("bottomStart")
    val bottomStart: String? = null
)
