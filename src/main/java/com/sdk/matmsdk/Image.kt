/*
 * Gson fills these nullable image settings from capitalised JSON keys, and any key absent from the
 * JSON leaves its property null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("FailImageUrl")
    val failImageUrl: String? = null,
    @SerializedName("SuccessImageUrl")
    val successImageUrl: String? = null,
    @SerializedName("CardBackgroundImage")
    val cardBackgroundImage:String?=null,

    @SerializedName("CardTypeImage")
    val cardTypeImage:CardTypeImage?=null
)
