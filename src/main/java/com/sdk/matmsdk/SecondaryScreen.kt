/*
 * Full-screen error page whose back gesture and top-left close button both finish the hosting
 * activity. Its content comes from ErrorDialogComposables.
 */
package com.sdk.matmsdk

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun SecondaryScreen() {
    val context = LocalContext.current
    // Back is handled here by finishing the activity, and LocalContext must be an Activity for the
    // cast.
    BackHandler {
        (context as Activity).finish()
    }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The close button reuses the shared close icon and ends the activity the same way
                // back does.
                IconButton(
                    onClick = { (context as Activity).finish() },
                    content = ErrorDialogComposables.dialogCloseIconContent
                )
            }
        },
        content = ErrorDialogComposables.errorContent
    )
}
