/*
 * Compose screen that shows an error icon and a message chosen from the error code held in
 * MatmSdkConstants.ERROR_2_DATA. The code is read on each composition and mapped to fixed text.
 * Both the system back press and the top-bar close button finish the hosting screen by casting the
 * composition's context to Activity, so the screen must be shown inside an Activity.
 */
package com.sdk.matmsdk

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

@Composable
fun ErrorScreen() {
    val context = LocalContext.current
    // The remembered state is overwritten by the mapping below on every composition, so it never
    // keeps a stale message.
    val errorText = remember { mutableStateOf("") }
    // The code comes from shared SDK state rather than a parameter.
    val error = MatmSdkConstants.ERROR_2_DATA

    // Map the stored error code to its display text
    errorText.value = when (error) {
        4001 -> "BlockCard"
        4046 -> "CardExpire"
        4003 -> "BlockApplication"
        4011 -> "Transaction is denied"
        4006 -> "UnknownAID"
        else -> "Error"
    }

    // Handle back press to close the activity
    BackHandler(true) {
        (context as Activity).finish()
    }

    // The close button is pinned to the top-left, and the icon and message are centred
    // horizontally beneath it.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(
                    onClick = {
                        (context as Activity).finish()
                    },
                    content = CloseIconComposables.closeIconContent
                )
            }
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize()
            ) {
                // A fixed 85dp gap pushes the icon down, away from the top bar.
                Spacer(modifier = Modifier.height(85.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_error),
                    contentDescription = "",
                    modifier = Modifier.size(85.dp)
                )
                Spacer(modifier = Modifier.height(35.dp))
                Text(
                    text = errorText.value,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
            }
        },
    )
}
