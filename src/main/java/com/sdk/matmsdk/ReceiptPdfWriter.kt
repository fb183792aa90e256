/*
 * Renders one mATM transaction as a single-page PDF receipt, saves it to the given path and then
 * opens it. createPdf draws text lines at fixed positions on a 792 by 1120 page, choosing labels
 * and values from the response's flag and transactionType. After saving it shows a toast. On
 * TPS900, A910 or Wiseasy device types it then launches the SDK's PdfActivity with the file path;
 * on other devices it passes a FileProvider content URI to any app that handles application/pdf.
 */
package com.sdk.matmsdk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.sdk.matmsdk.pdf.PdfActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object ReceiptPdfWriter {
    /**
     * JvmStatic lets Java callers write ReceiptPdfWriter.createPdf(...) without going through
     * INSTANCE. Every call overwrites filepath and then tries to open the result, so it must run
     * where starting an activity and showing a toast are allowed.
     */
    @JvmStatic
    fun createPdf(
        filepath: String,
        context: Context,
        pdfData: MatmTransactionResponse,
        currentDateTime: String
    ) {
        // create a new document
        val document = PdfDocument()

        // create a page description
        val pageInfo = PdfDocument.PageInfo.Builder(792, 1120, 1).create()

        // start a page
        val paint = Paint()
        val paint1 = Paint()
        val paint2 = Paint()
        val paint3 = Paint()
        val paint4 = Paint()
        val paint5 = Paint()
        val paint6 = Paint()
        val paint7 = Paint()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        // Style 1 is Typeface.BOLD and 0 is NORMAL, so every styled paint is bold except paint2.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1))
        paint1.setTypeface(Typeface.create(Typeface.DEFAULT, 1))
        paint2.setTypeface(Typeface.create(Typeface.DEFAULT, 0))
        paint3.setTypeface(Typeface.create(Typeface.DEFAULT, 1))
        paint6.setTypeface(Typeface.create(Typeface.DEFAULT, 1))
        paint7.setTypeface(Typeface.create(Typeface.DEFAULT, 1))
        paint.setTextSize(40.0f)
        // -65536 is opaque red (0xFFFF0000), used for the failed header; paint6 below uses
        // -16711936, opaque green, for success.
        paint.setColor(-65536)
        paint.setTextAlign(Paint.Align.CENTER)
        paint1.setTextSize(26.0f)
        paint1.setTextAlign(Paint.Align.LEFT)
        paint6.setTextSize(40.0f)
        paint6.setColor(-16711936)
        paint6.setTextAlign(Paint.Align.CENTER)
        paint4.setTextSize(36.0f)
        paint4.setTextAlign(Paint.Align.CENTER)
        paint5.setTextSize(26.0f)
        paint5.setTextAlign(Paint.Align.RIGHT)
        // Centered paints draw at x=400, close to the middle of the 792-wide page; left-aligned
        // detail rows start at x=50.
        canvas.drawText(MatmSdkConstants.SHOP_NAME, 400f, 100f, paint4)
        canvas.drawText(
            context.resources.getString(R.string.transaction_report),
            400f,
            150f,
            paint4
        )

        // The header compares case-insensitively, so "SUCCESS" also gets the green label, and any
        // other flag, including null, gets the red failed label.
        if (pdfData.flag.equals("success", ignoreCase = true)) {
            canvas.drawText(context.resources.getString(R.string.success), 400f, 200f, paint6)
        } else {
            canvas.drawText(context.resources.getString(R.string.failed), 400f, 200f, paint)
        }
        canvas.drawText(
            context.resources.getString(R.string.date_time) + " " + currentDateTime,
            50f,
            280f,
            paint1
        )
        canvas.drawText(
            context.resources.getString(R.string.operation_performed) + " mATM",
            50f,
            330f,
            paint1
        )
        canvas.drawText(
            context.resources.getString(R.string.transaction_details) + " ",
            400f,
            400f,
            paint4
        )
        // Detail rows step down 50 units from y=480 to 880. A null field prints as an empty value
        // after its label.
        canvas.drawText(
            context.resources.getString(R.string.transaction_id) + " " + (pdfData.transactionId ?: ""),
            50f,
            480f,
            paint1
        )
        canvas.drawText(
            context.resources.getString(R.string.mid) + " " + (pdfData.mid ?: ""),
            50f,
            530f,
            paint1
        )
        canvas.drawText(
            context.resources.getString(R.string.terminal_id) + " " + (pdfData.tid ?: "") + " ",
            50f,
            580f,
            paint1
        )
        canvas.drawText(
            context.resources.getString(R.string.rrn) + " " + (pdfData.rrnNo ?: ""),
            50f,
            630f,
            paint1
        )
        canvas.drawText(
            context.resources.getString(R.string.card_no) + " " + (pdfData.cardNumber ?: "") + " ",
            50f,
            680f,
            paint1
        )
        // A missing cardType prints as an empty value.
        canvas.drawText(
            context.resources.getString(R.string.card_type) + " " + (pdfData.cardType
                ?.uppercase(
                    Locale.ROOT
                ) ?: "") + " ", 50f, 730f, paint1
        )
        // Only a flag of "failure" (in any case) prints N/A. A flag such as "pending" gets the
        // failed header but still prints the amount, and a null amount prints as "Rs.null".
        canvas.drawText(
            if (pdfData.flag.equals("failure", ignoreCase = true)) context.resources.getString(R.string.balance_amount) + " N/A" else context.resources.getString(R.string.balance_amount) + " Rs." + pdfData.amount,
            50f,
            780f,
            paint1
        )
        // The match on "cash" is case-sensitive, so "Cash" is labelled as the other type and its
        // transaction amount below prints N/A.
        canvas.drawText(
            context.resources.getString(if (pdfData.transactionType == "cash") R.string.txn_type_cw else R.string.txn_type_be) + " ",
            50f,
            830f,
            paint1
        )
        canvas.drawText(
            if (pdfData.transactionType == "cash") context.resources.getString(R.string.transaction_amount) + " Rs." + pdfData.transactionAmount else context.resources.getString(
                R.string.transaction_amount
            ) + " N/A",
            50f,
            880f,
            paint1
        )
        // Right-aligned at x=700, the thank-you and brand lines end 92 units from the page's right
        // edge.
        canvas.drawText(
            context.resources.getString(R.string.thank_you) + " ",
            700f,
            1030f,
            paint5
        )
        val paintx = Paint()
        canvas.drawText(MatmSdkConstants.BRAND_NAME, 700f, 1080f, paint5)
        // finish the page
        document.finishPage(page)
        // Saving
        val filePath = File(filepath)
        // Any earlier file at this path is removed first, so the new receipt replaces it.
        if (filePath.exists()) {
            filePath.delete()
        }
        try {
            // An IOException here is only logged, and the method still goes on to the toast and to
            // opening the file.
            document.writeTo(FileOutputStream(filepath))
        } catch (e: IOException) {
            e.printStackTrace()
            val t = e.printStackTrace()
            Log.e("TAG", "createPdf: $t")
        }
        // close the document
        document.close()
        val pdfFile = File(filepath)
        // The authority must match a FileProvider declared as the application package name plus
        // ".provider", and the file must lie under one of that provider's configured paths.
        val pdfUri = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            pdfFile
        )
        Toast.makeText(context, R.string.pdf_file_generated_successfully, Toast.LENGTH_SHORT).show()
        // Matching is by substring, so any DEVICE_TYPE containing one of these three names uses
        // the built-in viewer.
        if (MatmSdkConstants.DEVICE_TYPE.contains("TPS900") || MatmSdkConstants.DEVICE_TYPE.contains(
                "A910"
            ) || MatmSdkConstants.DEVICE_TYPE.contains("Wiseasy")
        ) {
            val pdf_intent = Intent(context, PdfActivity::class.java)
            pdf_intent.putExtra("pdfFilePath", filepath)
            context.startActivity(pdf_intent)
        } else {
            // open the default PDF reader
            val intent = Intent("android.intent.action.VIEW")
            val packageManager = context.packageManager
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // This grant lets the receiving viewer read the content URI without any file
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(pdfUri, "application/pdf")
            // If no installed app handles PDFs, the exception is printed and no viewer opens.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
