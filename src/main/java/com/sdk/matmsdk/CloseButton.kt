/*
 * Gson-mapped close-button styling: a colour string, shape config and text element, each null when
 * absent from the JSON.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class CloseButton(
    @SerializedName("closeBtnColor")
    val closeBtnColor: String? = null,
    @SerializedName("Shape")
    val shape: RoundedCornerShapeConfig? = null,
    @SerializedName("Text")
    val text: TextElement? = null
)
