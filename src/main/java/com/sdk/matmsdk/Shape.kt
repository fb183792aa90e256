/*
 * Gson maps the RoundedCornerShape key onto a nullable border spec.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class Shape(

    @SerializedName("RoundedCornerShape")
     val roundedCornerShape :BorderSpec?=null
)
