/*
 * Gson-mapped holder of one string per card network; any key absent from the JSON leaves its field
 * null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class CardTypeImage(
    @SerializedName("visaCard")
    val visaCard: String? = null,
    @SerializedName("rupayCard")
    val rupayCard: String? = null,
    @SerializedName("masterCard")
    val masterCard: String? = null
)
