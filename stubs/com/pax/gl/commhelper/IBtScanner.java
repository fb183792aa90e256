// Stand-in for PAX GLComm IBtScanner: Bluetooth device discovery.
package com.pax.gl.commhelper;

public interface IBtScanner {
    interface IBtDevice {
        String getName();

        String getIdentifier();
    }

    interface IBtScannerListener {
        void onDiscovered(IBtDevice device);

        void onFinished();
    }

    void start(IBtScannerListener listener, int timeoutSec);

    void stop();
}
