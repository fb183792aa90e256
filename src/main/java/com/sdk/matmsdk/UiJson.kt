/*
 * Gson-mapped wrapper whose single optional matmUi field defaults to null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class UiJson(

	@field:SerializedName("matmUi")
	val matmUi: MatmUi? = null
)
