package com.sdk.matmsdk

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

/**
 * Displays a dialog with the details of the current transaction response.
 *
 * When there is no transaction response, nothing is rendered. The amount is formatted
 * as a rupee value unless it is "0", "N/A" or "null", in which case "N/A" is shown;
 * a missing amount is shown as "NA".
 */
@Composable
fun TransactionDialog(
    onDismiss: () -> Unit,
    style: CloseButton,
) {
    // Nothing is rendered while no transaction response is stored.
    val response = MatmSdkConstants.matmTransactionResponse
    response?.let { dialogData ->
        val amount =
            dialogData.transactionAmount?.let { raw ->
                when {
                    // "0", "N/A" and "null" in any case show "N/A", while a null amount shows
                    // "NA"; "150" becomes "₹150".
                    raw.equals("0", ignoreCase = true) ||
                    raw.equals("N/A", ignoreCase = true) ||
                    raw.equals("N/A", ignoreCase = true) ||
                    raw.equals("null", ignoreCase = true) -> "N/A"
                    else -> "₹$raw"
                }
            } ?: "NA"

        // The dialog itself does not reset the stored response; dismissal is left entirely to the
        // caller's onDismiss.
        Dialog(onDismissRequest = { onDismiss() }) {
            // Fixed 300dp card height, so longer content is clipped rather than growing the card.
            val height = 300.dp
            Card(
                modifier = Modifier.width(318.dp).height(height),
                shape = RoundedCornerShape(4.dp),
                elevation = 5.dp
            ) {
                TransactionDetailsContent(
                    style,
                    onDismiss,
                    dialogData,
                    amount
                )
            }
        }
    }
}
