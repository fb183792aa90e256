/*
 * Shows a modal spinner dialog that ignores back presses and outside taps, so it stays until the
 * caller stops composing it.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun showDialog(onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest, properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false
        ), content = SpinnerComposables.spinnerContent
    )
}
