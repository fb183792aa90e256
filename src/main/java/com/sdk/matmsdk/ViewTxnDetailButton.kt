/*
 * Gson model of a button's shape, color, text and icon; absent keys leave their field null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class ViewTxnDetailButton(
    @SerializedName("Shape") val shape: RoundedCornerShapeConfig? = null,
    @SerializedName("viewTxnDetailBtnColor") val viewTxnDetailBtnColor: String? = null,
    @SerializedName("Text") val text: TextElement? = null,
    @SerializedName("Icon") val icon: String? = null
)
