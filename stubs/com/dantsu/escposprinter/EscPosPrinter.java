// Stand-in for ESCPOS-ThermalPrinter (a printer, not rebuilt): sends the formatted text as it is to its connection, which keeps it.
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.nio.charset.StandardCharsets;

public class EscPosPrinter extends EscPosPrinterSize {
    private final DeviceConnection connection;

    public EscPosPrinter(DeviceConnection connection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine)
            throws EscPosConnectionException {
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
        if (connection == null) {
            throw new EscPosConnectionException("No printer connection");
        }
        this.connection = connection.connect();
    }

    public EscPosPrinter printFormattedTextAndCut(String text) throws EscPosConnectionException {
        // No cut command follows; only the text and a newline are sent.
        connection.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        connection.send();
        return this;
    }
}
