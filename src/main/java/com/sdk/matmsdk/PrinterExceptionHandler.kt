/*
 * Logs a printer exception and shows a short toast for two recognised printer conditions.
 */
package com.sdk.matmsdk

import android.content.ContentValues
import android.content.Context
import android.util.Log
import android.widget.Toast

fun handlePrinterException(printer: MatmException, context: Context) {
    val str: String = printer.toString()
    Log.e(ContentValues.TAG , "SamplePrinter: $str")
    // The match compares the whole toString() text exactly; any other text is only logged, with no
    // toast.
    if (str == "com.telpo.tps550.api.printer.NoPaperException") {
        Toast.makeText(context, "No Paper", Toast.LENGTH_SHORT).show()
    } else if (str == "com.telpo.tps550.api.printer.OverHeatException") {
        Toast.makeText(context, "Over Heat", Toast.LENGTH_SHORT).show()
    }
}
