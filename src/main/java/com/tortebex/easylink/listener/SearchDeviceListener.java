/*
 * Receives each found device as a DeviceInfo, then the search's end.
 */
package com.tortebex.easylink.listener;

import com.tortebex.easylink.device.DeviceInfo;

public interface SearchDeviceListener {
    void discoverOneDevice(DeviceInfo deviceInfo);

    void discoverComplete();
}
