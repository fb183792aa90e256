/*
 * Gson model for print-button styling read from the JSON keys "printBtnColor", "Shape", "Text" and
 * "Icon"; an absent key leaves its field null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class PrintButton (
    @SerializedName("printBtnColor")
    val printBtnColor: String? = null,

    @SerializedName("Shape")
    val shape: ButtonShape? = null,

    @SerializedName("Text")
    val text: ButtonText? = null,

    @SerializedName("Icon")
    val icon: String? = null
)
