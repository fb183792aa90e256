/*
 * Gson-mapped download-button styling read from the keys Shape, downloadBtnColor, Text and Icon;
 * any missing key leaves its field null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class DownloadButton(
    @SerializedName("Shape")
    val shape: RoundedCornerShapeConfig? = null,
    @SerializedName("downloadBtnColor")
    val downloadBtnColor: String? = null,
    @SerializedName("Text")
    val text: TextElement? = null,
    @SerializedName("Icon")
    val icon: String? = null
)
