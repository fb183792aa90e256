/*
 * Opens a Bluetooth printer connection and then hands the print job to the shared background
 * printing in AsyncEscPosPrint. If the job has no connection, the first paired Bluetooth printer
 * is chosen and the job is rebuilt around it, keeping its size settings and texts. If the job
 * already has a connection, that connection is opened first.
 */
package com.fennotro.print;

import android.content.Context;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

/**
 * Asynctask to print via Bluetooth.
 *
 */
public class AsyncBluetoothEscPosPrint extends AsyncEscPosPrint {


    public AsyncBluetoothEscPosPrint(Context context){
        super(context);
    }

    public AsyncBluetoothEscPosPrint(Context context, OnPrintFinished onPrintFinished){
        super(context, onPrintFinished);
    }

    @Override
    protected PrinterStatus doInBackground(AsyncEscPosPrinter... printersData) {
        // When no job is passed, a status with a null printer and code 2 is returned. No progress
        // is published and Bluetooth is not touched.
        if (printersData.length == 0) {
            return new PrinterStatus(null, 2);
        }

        AsyncEscPosPrinter printerData = printersData[0];

        DeviceConnection printerConnection = printerData.getPrinterConnection();
        // Progress step 1 is published before any connection work starts.
        this.publishProgress(1);
        if (printerConnection == null) {
            // Automatic select first paired bluetooth printer
            printerConnection = BluetoothPrintersConnections.selectFirstPaired();
            // The connection can only be set when the job is built, so the job is rebuilt and
            // written back into the array. The array passed to the parent then carries the chosen
            // connection.
            printersData[0] = new AsyncEscPosPrinter(
                    printerConnection,
                    printerData.getPrinterDpi(),
                    printerData.getPrinterWidthMM(),
                    printerData.getPrinterNbrCharactersPerLine()
            );
            printersData[0].setTextsToPrint(printerData.getTextsToPrint());
        } else {
            try {
                // A failed connect is only logged, and the job still goes on to the parent.
                printerConnection.connect();
            } catch (EscPosConnectionException e) {
                e.printStackTrace();
            }
        }
        return super.doInBackground(printersData);
    }
}
