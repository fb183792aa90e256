/*
 * Gson model for a finish button: optional shape, colour string and text, read from JSON keys.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class FinishButton(
    @SerializedName("Shape")
    val shape: ButtonShape? = null,
    @SerializedName("finishBtnColor")
    val finishBtnColor: String? = null,
    @SerializedName("Text")
    val text: ButtonText? = null
)
