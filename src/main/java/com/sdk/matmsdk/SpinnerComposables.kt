/*
 * Holds a reusable composable lambda that draws a loading spinner: a 100 dp rounded box in the
 * theme background colour with a 50 dp progress indicator centred inside.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpinnerComposables {

    val spinnerContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(
                    color = MaterialTheme.colors.background,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Thin 2 dp stroke in the theme primary colour. Both colours come from MaterialTheme,
            // so the spinner takes on whichever theme wraps the place where it is called.
            CircularProgressIndicator(
                modifier = Modifier.size(50.dp),
                color = MaterialTheme.colors.primary,
                strokeWidth = 2.dp
            )
        }
    }
}
