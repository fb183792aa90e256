package com.sdk.matmsdk

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

/** Follows the Bluetooth printer's link: when it drops, the held printer is let go so the next print connects again. */
class BluetoothStateReceiver(private val context: Context) : BroadcastReceiver() {
    /**
     * The toasts use the constructor's context, not receiverContext.
     */
    override fun onReceive(receiverContext: Context, intent: Intent) {
        when (intent.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> Toast.makeText(context, "Printer connected", Toast.LENGTH_SHORT).show()
            // A disconnect request is handled like the drop itself, so the held printer is
            // released before the link actually goes.
            BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED, BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                PrinterHolder.setPrinter(null)
                Toast.makeText(context, "Printer disconnected", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
