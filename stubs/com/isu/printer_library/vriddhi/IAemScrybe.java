// Stand-in for the ISU/AEM printer library: receives the Bluetooth printers found by a discovery.
package com.isu.printer_library.vriddhi;

import java.util.ArrayList;

public interface IAemScrybe {
    void onDiscoveryComplete(ArrayList<String> devices);
}
