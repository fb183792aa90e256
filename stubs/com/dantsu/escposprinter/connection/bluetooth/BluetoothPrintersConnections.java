// Stand-in for ESCPOS-ThermalPrinter: finds the first paired Bluetooth device through the framework BluetoothAdapter.
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * First bonded device, any kind, unconnected; the library connects the first printer.
 */
public class BluetoothPrintersConnections {
    public static BluetoothConnection selectFirstPaired() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null && adapter.isEnabled()) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    return new BluetoothConnection(device);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
