/*
 * Gson-mapped text entry; fontSize stays a string and is not parsed here.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class Text(
    @SerializedName("fontSize")
    val fontSize: String? = null,
    @SerializedName("value")
    val value: String? = null
)
