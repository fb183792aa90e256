package com.sdk.matmsdk

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The alert's Ok button. */
@Composable
fun TextActionButton(onClick: () -> Unit) {
    // The label comes from DialogTextComposables.okButtonContent.
    Button(onClick = onClick, content = DialogTextComposables.okButtonContent)
}

@Composable
fun MessageText(message: String) {
    // Black regardless of theme, so the message stays dark on the dialog's card.
    Text(text = message, color = Color.Black)
}

/** The paired printers to choose from; choosing one pairs it. */
@Composable
fun PrinterSelectionContent(
    viewModel: AuthTestViewModel,
    printClicked: MutableState<Boolean>,
    printers: ArrayList<String>,
    pairPrinter: (String) -> Unit
) {
    Column(Modifier.padding(16.dp)) {
        StyledText(text = "Select printer", fontSize = 16.sp)
        // Each printer name is a row; choosing one calls pairPrinter with that name.
        LazyColumn(content = PrinterListContent(printers, pairPrinter))
    }
}

/** The label of a styled close button. */
fun ButtonContentLambda(style: CloseButton?): @Composable RowScope.() -> Unit = {
    Text(text = style?.text?.value ?: "Close", fontSize = (style?.text?.fontSize?.toIntOrNull() ?: 14).sp)
}

/** The receipt of the current transaction, with the configured close button. */
@Composable
fun TransactionReceiptDialog(onDismiss: () -> Unit, style: CloseButton?) {
    // Without a configured style, CloseButton's own defaults are used.
    TransactionDialog(onDismiss, style ?: CloseButton())
}

/** The result screen's buttons shrink while pressed. */
fun androidx.compose.ui.Modifier.withButtonStyle(): Modifier = this.then(Modifier.pressEffect())
