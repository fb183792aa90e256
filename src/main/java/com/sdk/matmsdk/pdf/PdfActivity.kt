/*
 * Shows the first page of a PDF whose path arrives in the "pdfFilePath" intent extra, drawing it
 * into a bitmap that fills the pdfImageView. The file is opened read-only through a
 * ParcelFileDescriptor that backs a PdfRenderer, and the descriptor, renderer and open page are
 * all kept in fields. Any exception while opening or rendering is printed and leaves the view
 * empty.
 */
package com.sdk.matmsdk.pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sdk.matmsdk.R
import java.io.File

class PdfActivity : AppCompatActivity() {
    private var filePath: String = ""
    private lateinit var pdfFile: File
    private lateinit var parcelFileDescriptor: ParcelFileDescriptor
    private lateinit var pdfRenderer: PdfRenderer
    lateinit var imageView: ImageView
    private lateinit var currentPage: PdfRenderer.Page
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)

        // Initialize ImageView
        imageView = findViewById(R.id.pdfImageView)

         // If the extra is absent, the !! throws a NullPointerException inside onCreate, before
         // anything is rendered.
         filePath = intent.getStringExtra("pdfFilePath")!!
        pdfFile = File(filePath)

        // Render only when a Uri can be built for the file
        if (Uri.fromFile(pdfFile) != null) {
            try {
                parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
                pdfRenderer = PdfRenderer(parcelFileDescriptor)
                // Display the first page
                if (pdfRenderer.pageCount > 0) {
                    // Only page index 0 is opened; a document with no pages skips rendering and
                    // leaves the ImageView blank.
                    currentPage = pdfRenderer.openPage(0)
                    // The bitmap takes the page size in points, so a 595 x 842 page gives a 595 x
                    // 842 ARGB_8888 bitmap of about 2 MB (4 bytes per pixel).
                    val bitmap = Bitmap.createBitmap(currentPage.width, currentPage.height, Bitmap.Config.ARGB_8888)
                    currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    imageView.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        // Logged on this branch whether rendering succeeded or its exception was caught.
        Log.d("Filepath", "PdfFilepath  $filePath")
        }
        else {

            Toast.makeText(this, "Unable to get the Filepath", Toast.LENGTH_SHORT).show()
        }
    }
}
