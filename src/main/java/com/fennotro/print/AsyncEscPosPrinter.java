/*
 * Holds one print job: the printer size settings inherited from EscPosPrinterSize, the connection
 * to print through, and the ordered texts to print. Texts start as an empty array and can be
 * replaced or appended one at a time. Both setters return this, so calls can be chained.
 */
package com.fennotro.print;

import com.dantsu.escposprinter.EscPosPrinterSize;
import com.dantsu.escposprinter.connection.DeviceConnection;

public class AsyncEscPosPrinter extends EscPosPrinterSize {

    private String[] textsToPrint;

    private DeviceConnection printerConnection;


    public AsyncEscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine){
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);

        this.textsToPrint = new String[]{};
        this.printerConnection = printerConnection;
    }

    public DeviceConnection getPrinterConnection() {
        return printerConnection;
    }

    /**
     * Stores the given array as it is. It must not be null if addTextToPrint is called later,
     * because that method reads its length.
     */
    public AsyncEscPosPrinter setTextsToPrint(String[] textsToPrint) {
        this.textsToPrint = textsToPrint;
        return this;
    }
    public AsyncEscPosPrinter addTextToPrint(String textToPrint) {
        // Each append copies the whole array into a new one that is one slot longer. For example,
        // adding a third text copies two entries and then fills index 2.
        String[] newTextsToPrint = new String[this.textsToPrint.length+1];
        System.arraycopy(this.textsToPrint, 0, newTextsToPrint, 0, this.textsToPrint.length);
        newTextsToPrint[this.textsToPrint.length] = textToPrint;
        this.textsToPrint = newTextsToPrint;
        return this;
    }

    public String[] getTextsToPrint() {
        return textsToPrint;
    }
}
