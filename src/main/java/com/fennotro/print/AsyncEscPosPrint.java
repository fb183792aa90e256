/*
 * Prints in doInBackground and reports in onPostExecute on the main thread. A PrinterStatus
 * carries the printer data and one of the four FINISH_ codes between them. The context is held
 * weakly so a pending print does not keep a closed screen alive. If the context is gone, the toast
 * is skipped, but OnPrintFinished is still told. Start the task with execute and one
 * AsyncEscPosPrinter.
 */
package com.fennotro.print;

import android.content.Context;
import android.os.AsyncTask;

import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;

import java.lang.ref.WeakReference;

/**
 * Prints the texts of an AsyncEscPosPrinter (ESC/POS formatted, one cut after each) on its
 * connection, off the main thread, then tells the user and the OnPrintFinished callback how it went.
 * Subclasses choose the connection.
 */
public abstract class AsyncEscPosPrint extends AsyncTask<AsyncEscPosPrinter, Integer, AsyncEscPosPrint.PrinterStatus> {
    /**
     * These result codes travel in PrinterStatus and are handed to OnPrintFinished.onError; only
     * FINISH_SUCCESS leads to onSuccess instead.
     */
    public static final int FINISH_SUCCESS = 1;
    public static final int FINISH_NO_PRINTER = 2;
    public static final int FINISH_PRINTER_DISCONNECTED = 3;
    public static final int FINISH_PRINT_ERROR = 4;

    protected WeakReference<Context> weakContext;
    protected OnPrintFinished onPrintFinished;

    public AsyncEscPosPrint(Context context) {
        // With no callback, the toast alone reports the outcome.
        this(context, null);
    }

    public AsyncEscPosPrint(Context context, OnPrintFinished onPrintFinished) {
        this.weakContext = new WeakReference<>(context);
        this.onPrintFinished = onPrintFinished;
    }

    @Override
    protected PrinterStatus doInBackground(AsyncEscPosPrinter... printersData) {
        // Called with no printer data, the task ends with FINISH_NO_PRINTER and a null printer in
        // the status.
        if (printersData.length == 0) {
            return new PrinterStatus(null, FINISH_NO_PRINTER);
        }
        // Only the first printer data is used; any further arguments are ignored.
        AsyncEscPosPrinter printerData = printersData[0];
        DeviceConnection printerConnection = printerData.getPrinterConnection();
        if (printerConnection == null) {
            return new PrinterStatus(printerData, FINISH_NO_PRINTER);
        }
        try {
            EscPosPrinter printer = new EscPosPrinter(printerConnection, printerData.getPrinterDpi(), printerData.getPrinterWidthMM(), printerData.getPrinterNbrCharactersPerLine());
            // Each text is printed and then cut, so two texts give two separate slips. An
            // exception stops at the failing text, and earlier texts stay printed.
            for (String text : printerData.getTextsToPrint()) {
                printer.printFormattedTextAndCut(text);
            }
            printerConnection.disconnect();
        } catch (EscPosConnectionException e) {
            e.printStackTrace();
            return new PrinterStatus(printerData, FINISH_PRINTER_DISCONNECTED);
        } catch (Exception e) {
            e.printStackTrace();
            return new PrinterStatus(printerData, FINISH_PRINT_ERROR);
        }
        return new PrinterStatus(printerData, FINISH_SUCCESS);
    }

    @Override
    protected void onPostExecute(PrinterStatus result) {
        Context context = weakContext.get();
        if (context != null) {
            if (result.getPrinterStatus() == FINISH_SUCCESS) {
                Global.showToast(context, ToastType.SUCCESS, context.getResources().getString(R.string.success));
            } else if (result.getPrinterStatus() == FINISH_NO_PRINTER) {
                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.please_select_device));
            } else if (result.getPrinterStatus() == FINISH_PRINTER_DISCONNECTED) {
                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.device_is_not_connected));
            } else {
                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.error_msg));
            }
        }
        if (onPrintFinished != null) {
            if (result.getPrinterStatus() == FINISH_SUCCESS) {
                onPrintFinished.onSuccess(result.getAsyncEscPosPrinter());
            } else {
                onPrintFinished.onError(result.getAsyncEscPosPrinter(), result.getPrinterStatus());
            }
        }
    }

    public static class PrinterStatus {
        private AsyncEscPosPrinter asyncEscPosPrinter;
        private int printerStatus;

        public PrinterStatus(AsyncEscPosPrinter asyncEscPosPrinter, int printerStatus) {
            this.asyncEscPosPrinter = asyncEscPosPrinter;
            this.printerStatus = printerStatus;
        }

        public AsyncEscPosPrinter getAsyncEscPosPrinter() {
            return asyncEscPosPrinter;
        }

        public int getPrinterStatus() {
            return printerStatus;
        }
    }

    /**
     * Implement both methods. onError receives the failing printer data, null when the task got
     * none, and the FINISH_ code.
     */
    public abstract static class OnPrintFinished {
        public abstract void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException);

        public abstract void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter);
    }
}
