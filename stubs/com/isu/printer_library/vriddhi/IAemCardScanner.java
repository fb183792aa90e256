// Stand-in for the ISU/AEM printer library: receives what the device's card scanner reads.
package com.isu.printer_library.vriddhi;

public interface IAemCardScanner {
    void onScanMSR(String data, CardReader.CARD_TRACK track);

    void onScanRFD(String data);

    void onScanDLCard(String data);

    void onScanRCCard(String data);

    void onScanPacket(String data);
}
