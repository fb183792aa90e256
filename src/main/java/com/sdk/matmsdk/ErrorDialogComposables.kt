/*
 * Provides the close icon and the body of an error screen as composable lambdas that fit a
 * Scaffold. The body is a centered column with an error image and a message read from a shared
 * constant. SecondaryScreen plugs these into its top bar and content slots.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

object ErrorDialogComposables {
    /**
     * Draws the same close drawable as CloseIconComposables.closeIconContent.
     */
    val dialogCloseIconContent: @Composable () -> Unit = {
        Icon(painterResource(id = R.drawable.ic_baseline_close_24), "")
    }

    /**
     * The Scaffold's PaddingValues parameter is unused, so vertical placement comes only from the
     * fixed spacers below.
     */
    val errorContent: @Composable (PaddingValues) -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This 85 dp gap is counted from the top of the full screen, not from below the top
            // bar.
            Spacer(modifier = Modifier.height(85.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_error),
                contentDescription = "",
                Modifier.size(85.dp)
            )
            Spacer(modifier = Modifier.height(35.dp))
            // Shows "Error" when MatmSdkConstants.ERROR_DATA is null; otherwise it shows that
            // shared message, centered.
            Text(
                text = MatmSdkConstants.ERROR_DATA ?: "Error",
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
