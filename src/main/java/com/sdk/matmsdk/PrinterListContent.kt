/*
 * Serves as the content lambda of a lazy list, turning each printer name into a centred,
 * full-width, clickable row followed by a divider. Taps pass the chosen name to the caller's
 * callback.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The item count and names come from printerNames each time invoke runs.
 */
class PrinterListContent(val printerNames: ArrayList<String>, private val onItemClick: (String) -> Unit) :
    (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        with(scope) {
            items(printerNames.size) { index ->
                val item = printerNames[index]
                Text(
                    text = item,
                    modifier = Modifier
                        .clickable { onItemClick(printerNames[index]) }
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                // The 5.dp padding applies on all sides, and a divider also follows the last row.
                Divider(modifier = Modifier.padding(5.dp))
            }
        }
    }
}
