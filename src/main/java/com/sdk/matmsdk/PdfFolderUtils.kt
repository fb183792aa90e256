/*
 * Makes sure a PDF folder exists under public Documents and returns its absolute path.
 */
package com.sdk.matmsdk

import android.os.Environment
import java.io.File

object PdfFolderUtils {
    @JvmStatic
    fun ensurePdfFolder(): String {
        val documentsFolder = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
            ).toString() + "/PDF"
        )
        val folder = documentsFolder.takeIf { it.exists() || it.mkdirs() }
        // If the folder cannot be created, folder is null and the result is the string "null".
        return folder?.absolutePath.toString()
    }
}
