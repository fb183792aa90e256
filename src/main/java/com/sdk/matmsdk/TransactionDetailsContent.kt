/*
 * Renders a transaction-details card as a vertical list: a centred title, a divider, six
 * label/value rows and a close button. The rows read from `transaction`, except the amount row,
 * which shows the caller-supplied `amount` string. The button's colour and corner radii come from
 * `style`, and clicking it runs the caller's `onClick`. The composable holds no state of its own,
 * so it redraws whenever its arguments change.
 */
package com.sdk.matmsdk

import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TransactionDetailsContent(
    style: CloseButton?,
    onClick: () -> Unit,
    transaction: MatmTransactionResponse,
    amount: String
) {
    // `spacedBy(10.dp)` puts a uniform 10dp gap between every child, so new rows need no padding
    // of their own.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
    ) {
        // Only the title row is centred; each detail row below uses SpaceBetween to push its label
        // to the left edge and its value to the right edge.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Transaction Details",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
        }
        Divider()
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "RRN",
                fontSize = 14.sp
            )
            // The elvis fallback applies only to null, so an empty rrnNo shows as a blank value
            // rather than "N/A"; the MID, Terminal ID and Card No. rows follow the same rule.
            Text(
                text = transaction.rrnNo?:"N/A",
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "MID",
                fontSize = 14.sp
            )
            Text(
                text = transaction.mid?:"N/A",
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Terminal ID",
                fontSize = 14.sp
            )
            Text(
                text = transaction.tid?:"N/A",
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Card No.",
                fontSize = 14.sp
            )
            Text(
                text = transaction.cardNumber ?: "N/A",
                fontSize = 14.sp
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Transaction Type",
                fontSize = 14.sp
            )
            // The case-insensitive match treats "cash", "CASH" or "Cash" as Cash Withdrawal, while
            // any other value, including null, is labelled Balance Enquiry.
            Text(
                text = if ("cash".equals(transaction.transactionType, ignoreCase = true)) "Cash Withdrawal" else "Balance Enquiry",
                fontSize = 14.sp
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Transaction Amount",
                fontSize = 14.sp
            )
            // This uses the same cash test as the type row, so the amount is shown only for cash
            // withdrawals; `amount` is displayed exactly as passed, with no formatting here.
            Text(
                text = if ("cash".equals(transaction.transactionType, ignoreCase = true)) amount else "N/A",
                fontSize = 14.sp
            )
        }

        // Safe calls only carry a null `style` or shape forward. The `!!` operators further down
        // throw if the close colour or any of the four radii is null.
        val shape = style?.shape
        val roundedCorners = shape?.roundedCornerShape
        Button(
            onClick = onClick,
            modifier = Modifier
                .pressEffect()
                .defaultMinSize(minHeight = 30.dp)
                .width(95.dp)
                .align(Alignment.CenterHorizontally),
            elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ComposeColor(Color.parseColor(style?.closeBtnColor!!)),
                contentColor = ComposeColor.White
            ),
            // corner radii are configured as strings holding dp values
            shape = RoundedCornerShape(
                topStart = roundedCorners!!.topStart!!.toInt().dp,
                topEnd = roundedCorners.topEnd!!.toInt().dp,
                bottomEnd = roundedCorners.bottomEnd!!.toInt().dp,
                bottomStart = roundedCorners.bottomStart!!.toInt().dp,
            ),
            content = ButtonContentLambda(style)
        )
    }
}
