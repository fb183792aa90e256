/*
 * Holds a reusable composable lambda that draws the close drawable as an icon with an empty
 * content description.
 */
package com.sdk.matmsdk

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

object CloseIconComposables {
    val closeIconContent: @Composable () -> Unit = {
        Icon(painterResource(id = R.drawable.ic_baseline_close_24), "")
    }
}
