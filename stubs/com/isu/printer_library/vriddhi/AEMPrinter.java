// Stand-in for the ISU/AEM Bluetooth printer: keeps the text it is sent, and answers its status query.
package com.isu.printer_library.vriddhi;

import java.io.IOException;

public class AEMPrinter {
    public interface PrinterStatusListener {
        void onStatus(boolean ready);
    }

    private final String name;
    private final StringBuilder printed = new StringBuilder();

    public AEMPrinter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The text printed so far. */
    public synchronized String getPrinted() {
        return printed.toString();
    }

    /** Prints text; the status query (ESC ~BP|GET|PRN_ST^) is a command, not paper text. */
    public synchronized void print(String text) throws IOException {
        if (!text.startsWith("\u001b~BP|")) printed.append(text);
    }

    public void setFontType(byte type) throws IOException {
    }

    public void POS_FontThreeInchCENTER() throws IOException {
    }

    public void POS_FontThreeInchRIGHT() throws IOException {
    }

    public synchronized void setCarriageReturn() throws IOException {
        printed.append('\n');
    }

    public void setPrinterStatusListener(PrinterStatusListener listener) {
        listener.onStatus(true);
    }

    public void setInterfaceScancard(IAemCardScanner scanner) {
    }
}
