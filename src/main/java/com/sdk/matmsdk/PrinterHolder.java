package com.sdk.matmsdk;

import com.isu.printer_library.vriddhi.AEMPrinter;

/**
 * Holds one process-wide printer in a static field with no synchronisation; it stays null until
 * setPrinter is called.
 */
public final class PrinterHolder {
    // Stores the AEMPrinter instance, initially null.
    public static AEMPrinter printer;

    public static AEMPrinter getPrinter() {
        return PrinterAccessor.getPrinter();
    }

    public static void setPrinter(final AEMPrinter aemPrinter) {
        PrinterAccessor.setPrinter(aemPrinter);
    }

    // Inner accessor class to manage access to the AEMPrinter instance.
    public static final class PrinterAccessor {
        // Method to get the AEMPrinter instance.
        public static AEMPrinter getPrinter() {
            // May return null if no printer has been set yet.
            return PrinterHolder.printer;
        }

        // Method to set the AEMPrinter instance.
        public static void setPrinter(final AEMPrinter aemPrinter) {
            // Replaces any earlier printer, and passing null clears it.
            PrinterHolder.printer = aemPrinter;
        }
    }
}
