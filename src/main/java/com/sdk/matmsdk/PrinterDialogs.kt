/*
 * Builds the printer selection dialog. It is a card that fills the width and is at least 318 dp
 * wide, placed inside a dialog that ignores back presses and outside clicks. The card's body is
 * PrinterSelectionContent, which gets the view model, the click state, the printer names and the
 * pairing callback unchanged. StyledText is a Text that defaults to 14 sp and the MatmColors
 * primary color.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Printer selection dialog.
 *
 * The dialog cannot be dismissed by a back press or a click outside of it.
 */
@Composable
fun showPrinterPicker(
    viewModel: AuthTestViewModel,
    printerName: ArrayList<String>,
    printClicked: MutableState<Boolean>,
    pairPrinter: (String) -> Unit,
) {
    // EmptyDialogAction does nothing and both dismiss flags are off, so the dialog stays open
    // until the caller stops composing showPrinterPicker.
    Dialog(
        onDismissRequest = EmptyDialogAction,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        Card(
            modifier = Modifier.fillMaxWidth().defaultMinSize(minWidth = 318.dp),
            shape = RoundedCornerShape(4.dp),
            elevation = 5.dp
        ) {
            PrinterSelectionContent(
                viewModel = viewModel,
                printClicked = printClicked,
                printers = printerName,
                pairPrinter = pairPrinter
            )
        }
    }
}

@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    color: Color = Color(MatmColors.primaryColor.toULong())
) {
    // Every argument is passed straight through, so callers can override size, color and modifier
    // one at a time.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
    )
}
