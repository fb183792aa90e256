/*
 * Connects the activity's scrybeDevice to the named printer, then takes its card reader and
 * printer and publishes the printer through PrinterHolder. Every path, success or failure, shows a
 * toast and flips both viewModel.isError and showDialogue.
 */
package com.sdk.matmsdk

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sdk.matmsdk.ui.MatmActivity
import java.io.IOException

private fun connectPrinter(
    startActivity: MatmActivity,
    selectedItemValue: String,
    context: Context,
    viewModel: MatmViewModel,
    showDialogue: MutableState<Boolean>
) {
    try {
        // The non-null assertions turn a missing device into an exception, which the generic
        // Exception branch below handles.
        startActivity.scrybeDevice!!.connectToPrinter(selectedItemValue)
        startActivity.cardReader = startActivity.scrybeDevice!!.getCardReader(startActivity)
        startActivity.printer = startActivity.scrybeDevice!!.aemPrinter
        PrinterHolder.printer = startActivity.printer

        Toast.makeText(
            context,
            "Connected with ${selectedItemValue}",
            Toast.LENGTH_SHORT
        ).show()
        // Both flags are toggled rather than assigned, so each path flips them once instead of
        // forcing a fixed value.
        viewModel.isError.value = !viewModel.isError.value
        showDialogue.value = !showDialogue.value

    } catch (e: IOException) {
        viewModel.isError.value = !viewModel.isError.value
        // IOException messages are matched by substring: a failed service discovery becomes an
        // unreachable notice, a busy resource becomes an already-connected notice, and anything
        // else uses the unable_to_connect string.
        val error: String = if (e.message!!.contains("Service discovery failed")) {
            "Not Connected\n${selectedItemValue} is unreachable or off otherwise it is connected with other device"
        } else if (e.message!!.contains("Device or resource busy")) {
            "the device is already connected"
        } else {
            context.getString(R.string.unable_to_connect)
        }
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        showDialogue.value = !showDialogue.value
    } catch (e: Exception) {
        viewModel.isError.value = !viewModel.isError.value
        Toast.makeText(context, "Unable to connect", Toast.LENGTH_SHORT).show()
        showDialogue.value = !showDialogue.value

    }

}
