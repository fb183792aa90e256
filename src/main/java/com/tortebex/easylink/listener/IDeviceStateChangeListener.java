/*
 * Callback with a single event, raised on terminal disconnect.
 */
package com.tortebex.easylink.listener;

public interface IDeviceStateChangeListener {
    void onDisconnect();
}
