/*
 * Supplies two fixed text composables for an alert dialog: white "Ok" button text and a bold red
 * title, each in a bundled font.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object DialogTextComposables {
    /**
     * The RowScope receiver lets this lambda be passed directly as a Material button's content
     * slot.
     */
    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Ok",
            color = Color.White,
            fontFamily = FontFamily(Font(R.font.poppins_regular))
        )
    }

    val alertTitleContent: @Composable () -> Unit = {
        Text(
            text = "Alert !",
            color = Color.Red,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_semibold))
        )
    }
}
