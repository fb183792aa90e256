/*
 * Sends the bytes behind a content Uri to the Android print framework without changing them.
 * doPrint asks PrintManager to start a job named after the app and hands it an adapter. The
 * framework calls that adapter's onLayout first, which reports a document with an unknown page
 * count, and then onWrite, which copies the Uri's stream into the file descriptor the framework
 * supplies. Since nothing is converted, the Uri must already point at a document the framework can
 * print, such as a PDF.
 */
package com.fennotro.data;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.fennotro.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintPDF {

    /**
     * Any exception while starting the job is printed and swallowed, so the caller gets no sign
     * that printing did not start.
     */
    public static void doPrint(Context context, Uri uri) {
        try {
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            // The job name is the app_name string followed by " Document"; an unset
            // PrintAttributes leaves paper and other settings to the print dialog.
            printManager.print(context.getString(R.string.app_name) + " Document", new MyPrintDocumentAdapter(context, uri), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class MyPrintDocumentAdapter extends PrintDocumentAdapter {
        Context context;
        Uri uri;

        public MyPrintDocumentAdapter(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal,
                             PrintDocumentAdapter.LayoutResultCallback callback,
                             Bundle metadata) {
            // Checking cancellation first avoids reporting a layout for a job the framework has
            // already abandoned.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(context.getResources().getString(R.string.app_name) + " Document");
            // The page count is left unknown because the bytes are never parsed here; the
            // framework works it out from the written data.
            PrintDocumentInfo info = builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();

            // The second argument tells the framework the layout changed, which makes it call
            // onWrite again; it is true only when the new attributes differ from the old ones.
            callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
        }

        @Override
        public void onWrite(PageRange[] pages,
                            ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal,
                            PrintDocumentAdapter.WriteResultCallback callback) {
            InputStream input = null;
            OutputStream output = null;

            try {
                input = context.getContentResolver().openInputStream(uri);
                output = new FileOutputStream(destination.getFileDescriptor());

                // Copies in 16 KB chunks. read returns -1 at end of stream, which ends the loop,
                // and cancellation is checked after every read so a cancel stops the copy partway.
                byte[] buf = new byte[16384];
                int bytesRead;

                while ((bytesRead = input.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                    output.write(buf, 0, bytesRead);
                }

                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                } else {
                    // The whole document is reported as written, whatever page ranges were
                    // requested, because the stream is copied as one piece.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }

            } catch (Exception e) {
                // Any failure, including a Uri that cannot be opened or read, is reported through
                // onWriteFailed with the exception message.
                callback.onWriteFailed(e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    // Closing both streams in finally releases the Uri stream and the framework's
                    // descriptor on the success, cancel and failure paths alike.
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
