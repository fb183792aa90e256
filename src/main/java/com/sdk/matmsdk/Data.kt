/*
 * Gson-mapped holder of an optional ui_json object and a version string.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("ui_json")
	val uiJson: UiJson? = null,

	@field:SerializedName("version")
	val version: String? = null
)
