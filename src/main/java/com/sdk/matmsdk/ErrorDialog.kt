/*
 * Draws a full-screen white surface holding a rounded alert dialog that shows the given message, a
 * shared title and a confirm button bound to onClick.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

@Composable
fun showErrorDialog(showDialogue: MutableState<Boolean>, errorMessage: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {

        // Keying remember on showDialogue reuses one dismiss action until that state object
        // changes. Back press and outside taps are disabled, so neither of them requests
        // dismissal.
        AlertDialog(onDismissRequest = remember(showDialogue) { DialogDismissAction(showDialogue) }, confirmButton = {
            TextActionButton(onClick)

        }, title = DialogTextComposables.alertTitleContent, text = { MessageText(errorMessage) },
            shape = RoundedCornerShape(20.dp),
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        )
    }
}
