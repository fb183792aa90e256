package com.sdk.matmsdk

import android.Manifest
import android.content.Context
import java.io.File

/** What printing over Bluetooth asks for. */
val bluetoothPermissions = arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT)

/** Prints the receipt on the TPS900's printer path, off the main thread. */
fun ContextInitCoroutine(context: Context) {
    // Prints with the receipt data the printing path reads itself; nothing is passed but the
    // context.
    printMatmReceipt(context)
}

fun PrinterExceptionHandler(message: String?, e: MatmException, context: Context) {
    // Only the exception reaches the handler.
    handlePrinterException(e, context)
}

/** The folder receipts are written to, with a trailing separator. */
fun downloadDirectoryPath(): String = PdfFolderUtils.ensurePdfFolder() + File.separator

fun generateReceiptPdf(filePath: String, context: Context, response: MatmTransactionResponse, dateTime: String) {
    // Writes the receipt of response to filePath, stamped with dateTime exactly as given.
    ReceiptPdfWriter.createPdf(filePath, context, response, dateTime)
}
