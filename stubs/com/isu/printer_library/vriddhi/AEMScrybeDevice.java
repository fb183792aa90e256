// Stand-in for the ISU/AEM Bluetooth device (printer with card reader): connects to a bonded Bluetooth device by name.
package com.isu.printer_library.vriddhi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.util.ArrayList;

public class AEMScrybeDevice {
    private final IAemScrybe listener;
    private AEMPrinter aemPrinter;

    public AEMScrybeDevice(IAemScrybe listener) {
        this.listener = listener;
    }

    /** The names of the bonded Bluetooth devices, or null without Bluetooth. */
    public ArrayList<String> getPairedPrinters() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return null;
        ArrayList<String> names = new ArrayList<>();
        for (BluetoothDevice device : adapter.getBondedDevices()) names.add(device.getName());
        return names;
    }

    public AEMPrinter connectToPrinter(String name) throws IOException {
        ArrayList<String> paired = getPairedPrinters();
        if (paired == null || !paired.contains(name)) throw new IOException("read failed, Service discovery failed");
        aemPrinter = new AEMPrinter();
        return aemPrinter;
    }

    public AEMPrinter connectToPrinter(String name, String pin) throws IOException {
        return connectToPrinter(name);
    }

    public AEMPrinter getAemPrinter() {
        return aemPrinter;
    }

    public CardReader getCardReader(IAemCardScanner scanner) {
        return new CardReader(scanner);
    }

    public String pairPrinter(String address) {
        return "Pairing with " + address;
    }
}
