// Stand-in for the ISU/AEM Bluetooth printer (a device, not rebuilt): takes the text it is sent, and answers its status query.
package com.isu.printer_library.vriddhi;

import java.io.IOException;

public class AEMPrinter {
    public interface PrinterStatusListener {
        void onStatus(boolean ready);
    }

    AEMPrinter() {
    }

    public void print(String text) throws IOException {
    }

    public void setFontType(byte type) throws IOException {
    }

    public void POS_FontThreeInchCENTER() throws IOException {
    }

    public void POS_FontThreeInchRIGHT() throws IOException {
    }

    public void setCarriageReturn() throws IOException {
    }

    public void setPrinterStatusListener(PrinterStatusListener listener) {
        listener.onStatus(true);
    }

    public void setInterfaceScancard(IAemCardScanner scanner) {
    }
}
