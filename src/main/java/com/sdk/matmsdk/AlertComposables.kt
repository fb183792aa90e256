/*
 * Fixed composable pieces for alert dialogs: titles, messages and button labels, each a single
 * Text. The RowScope.() -> Unit ones fit the content slot of Material buttons. The () -> Unit ones
 * fit title or body slots, and none reads state.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AlertComposables {
    val exitButton: @Composable RowScope.() -> Unit = { Text("Exit") }

    val locationDenied: @Composable () -> Unit = {
        Text("Location Permission Denied")
    }

    val enableLocation: @Composable () -> Unit = {
        Text("To use this app, please enable location permission.")
    }

    val okButton: @Composable RowScope.() -> Unit = { Text("Ok") }

    val installService: @Composable () -> Unit = { Text("Please install the MATM SERVICE application") }

    val alertText: @Composable () -> Unit = {
        Text("Alert")
    }

    val okTextButton: @Composable RowScope.() -> Unit = { Text("Ok") }

    val cancelButton: @Composable RowScope.() -> Unit = { Text("Cancel") }

    val emptyButton: @Composable RowScope.() -> Unit = {
        Text("")
    }

    val deviceTypeNotFound: @Composable () -> Unit = { Text("Device type not found") }

    /**
     * Shows the same "Alert" word as alertText, drawn in red.
     */
    val redAlertText: @Composable () -> Unit = { Text("Alert", color = Color.Red) }
}
