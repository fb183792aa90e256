// Stand-in for PAX GLComm ICommUsbHost: a link to a device on the Android USB host port.
package com.pax.gl.commhelper;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;

public interface ICommUsbHost extends IComm {
    interface IUsbDeviceInfo {
        UsbDevice getDevice();

        boolean isPaxDevice();
    }

    interface IUsbPermissionListener {
        void onPermissionResult(boolean granted);
    }

    ArrayList<IUsbDeviceInfo> getPeerDevice();

    /** Picks the device and interface connect opens; the listener hears whether USB access is granted. */
    void setUsbDevice(UsbDevice device, IUsbPermissionListener listener, int interfaceIndex);
}
