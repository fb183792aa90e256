/*
 * Prints a transaction receipt on a wangpos Printer from a background thread. run creates the
 * Printer, sets the print type and reads the status. Only a zero status leads to startPrinting,
 * which initialises the printer and clears its cache. printReceipt then lays out the receipt lines
 * from MatmSdkConstants.matmTransactionResponse. Status and result messages reach the user through
 * updateStatus, which posts a toast to the activity's UI thread. The context must be an Activity,
 * because both updateStatus and startPrinting cast it.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import java.util.Locale
import wangpos.sdk4.libbasebinder.Printer

class ReceiptPrinter(val context: Context) : Thread() {

    /**
     * Set in run; startPrinting and printReceipt use !!, so they must only be called after run has
     * created it.
     */
    var printer: Printer? = null

    override fun run() {
        printer = Printer(context)

        try {
            // A RemoteException here is only logged, and the status check still follows.
            printer?.setPrintType(0)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        try {
            // One-element out array that getPrinterStatus fills with the status code.
            val status = IntArray(1)
            printer?.getPrinterStatus(status)
            Log.e("TAG", "Printer Status is ${status[0]}")

            // Only 0 starts printing; 138, 139 and 1 get their own messages, and any other code
            // falls into the generic error.
            when (status[0]) {
                0 -> {
                    Log.e("TAG", "check printer status: " + "Printer status OK")
                    startPrinting()
                }
                138 -> updateStatus("Out of Paper")
                139 -> updateStatus("Overheat")
                1 -> updateStatus("Parameter error")
                else -> updateStatus("Printer Error")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Callable from the printer thread: the toast is posted to the UI thread, while the log line
     * is written at once on the calling thread.
     */
    fun updateStatus(status: String) {
        (context as Activity).runOnUiThread {
            showToast(status)
        }
        Log.e("TAG", "Printer status: $status")
    }

    fun startPrinting() {
        try {
            // The cache is cleared whatever the init result, before that result is checked; only 0
            // goes on to print.
            val ret: Int = printer!!.printInit()
            Log.e("TAG", "startPrinting: Printer init result $ret")
            printer!!.clearPrintDataCache()

            if (ret == 0) {
                printReceipt()
            } else {
                // This runs on the printer thread, so the toast has to be posted to the UI thread
                (context as Activity).runOnUiThread {
                    Toast.makeText(context, "Printer initialization failed", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } catch (e: Exception) {
            // Any exception is only logged, so the user sees no message in that case.
            e.printStackTrace()
        }
    }

    fun printReceipt() {
        // Without a stored response, nothing is printed and no status is shown.
        val responseInfo = MatmSdkConstants.matmTransactionResponse ?: return

        // A null amount prints as N/A.
        val amount = responseInfo.amount?.takeIf { !it.equals("N/A", ignoreCase = true) } ?: "N/A"
        // Prints N/A when the value is null or equals "0", "N/A" or "null" ignoring case; for
        // example, "0" gives N/A while "500" stays 500.
        val transactionAmount = responseInfo.transactionAmount
            ?.takeIf { !it.equals("0", ignoreCase = true) && !it.equals("N/A", ignoreCase = true) && !it.equals("null", ignoreCase = true) }
            ?: "N/A"

        try {
            printer!!.setGrayLevel(1)
            printer!!.printStringExt(
                MatmSdkConstants.SHOP_NAME,
                0,
                0f,
                2f,
                Printer.Font.SANS_SERIF,
                28,
                Printer.Align.CENTER,
                true,
                false,
                true
            )
            printer!!.printString(context.resources.getString(R.string.receipt), 24, Printer.Align.CENTER, true, false)

            // Only a flag equal to "success", ignoring case, prints the success label; any other
            // value prints the failed label.
            val flag = if (responseInfo.flag.equals("success", ignoreCase = true)) {
                context.resources.getString(R.string.success)
            } else {
                context.resources.getString(R.string.failed)
            }

            printer!!.printString(flag, 24, Printer.Align.CENTER, true, false)
            printer!!.printString("", 15, Printer.Align.CENTER, true, false)
            printer!!.printString(
                context.resources.getString(R.string.txn_id) + (responseInfo.transactionId ?: "N/A"),
                20,
                Printer.Align.LEFT,
                false,
                false
            )
            printer!!.printString(
                " " + context.resources.getString(R.string.date_time) + (responseInfo.dateTime ?: "N/A"),
                20,
                Printer.Align.LEFT,
                false,
                false
            )
            printer!!.printString(
                context.resources.getString(R.string.rrn_no) + (responseInfo.rrnNo ?: "N/A"),
                20,
                Printer.Align.LEFT,
                false,
                false
            )
            printer!!.printString(
                context.resources.getString(R.string.mid) + (responseInfo.mid ?: "N/A"),
                20,
                Printer.Align.LEFT,
                false,
                false
            )
            printer!!.printString(
                context.resources.getString(R.string.terminal_id) + " " + (responseInfo.tid ?: "N/A"),
                20,
                Printer.Align.LEFT,
                false,
                false
            )
            printer!!.printString(
                context.resources.getString(R.string.card_no) + " " + (responseInfo.cardNumber ?: "N/A"),
                20,
                Printer.Align.LEFT,
                false,
                false
            )
            // Upper-casing with Locale.ROOT keeps the result independent of the device locale; a
            // null card type prints N/A.
            val cardType = responseInfo.cardType?.uppercase(Locale.ROOT) ?: "N/A"
            printer!!.printString(
                context.resources.getString(R.string.card_type) + " " + cardType,
                20,
                Printer.Align.LEFT,
                false,
                false
            )

            // Only a transactionType of "cash", in any case, prints txn_type_cw with the amount;
            // anything else prints txn_type_be with N/A.
            val isCashTransaction = responseInfo.transactionType.equals("cash", ignoreCase = true)

            // Balance shows N/A only for a "failure" flag. A flag that is neither success nor
            // failure still prints the amount, even though the header above showed the failed
            // label.
            if (responseInfo.flag.equals("failure", ignoreCase = true)) {
                printer!!.printString(context.resources.getString(R.string.balance_amount) + "N/A", 20, Printer.Align.LEFT, false, false)
            } else {
                printer!!.printString(context.resources.getString(R.string.balance_amount) + " Rs." + amount, 20, Printer.Align.LEFT, false, false)
            }

            if (isCashTransaction) {
                printer!!.printString(context.resources.getString(R.string.txn_type_cw), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(context.resources.getString(R.string.transaction_amount) + " Rs." + transactionAmount, 20, Printer.Align.LEFT, false, false)
            } else {
                printer!!.printString(context.resources.getString(R.string.txn_type_be), 20, Printer.Align.LEFT, false, false)
                printer!!.printString(context.resources.getString(R.string.transaction_amount) + "N/A", 20, Printer.Align.LEFT, false, false)
            }

            printer!!.printStringExt(
                context.resources.getString(R.string.thank_you),
                0,
                0f,
                2f,
                Printer.Font.SANS_SERIF,
                22,
                Printer.Align.RIGHT,
                true,
                true,
                false
            )

            // The trailing newlines add blank lines after the brand name.
            printer!!.printStringExt(
                MatmSdkConstants.BRAND_NAME + "\n\n\n",
                0,
                0f,
                2f,
                Printer.Font.SANS_SERIF,
                20,
                Printer.Align.RIGHT,
                false,
                true,
                false
            )

            // The returned code maps to the same messages as run's status check, except that 0 is
            // reported as Print Finish.
            val paperStatus = printer!!.printPaper(27)
            when (paperStatus) {
                0 -> updateStatus("Print Finish")
                139 -> updateStatus("Overheat")
                138 -> updateStatus("Out of Paper")
                1 -> updateStatus("Parameter error")
                else -> updateStatus("Printer Error")
            }

            // Runs whatever code printPaper returned.
            printer!!.printFinish()

        } catch (e: Exception) {
            // An exception before printPaper skips every status message, so a receipt that fails
            // partway shows no toast.
            e.printStackTrace()
        }
    }

    /**
     * Called only from updateStatus's runOnUiThread block.
     */
    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
