// Stand-in for ESCPOS-ThermalPrinter: the link to one paired Bluetooth printer, an RFCOMM (serial port profile) socket.
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection extends DeviceConnection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private BluetoothSocket socket;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public DeviceConnection connect() throws EscPosConnectionException {
        if (socket == null) {
            try {
                // Always the serial port UUID, without cancelling discovery; the library falls
                // back to the device's first reported UUID and cancels discovery before
                // connecting.
                socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                socket.connect();
            } catch (IOException | SecurityException e) {
                socket = null;
                throw new EscPosConnectionException("Unable to connect to bluetooth device.");
            }
        }
        return super.connect();
    }

    @Override
    public DeviceConnection disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        return super.disconnect();
    }

    @Override
    protected void transmit(byte[] bytes) throws EscPosConnectionException {
        try {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new EscPosConnectionException("Unable to send data to device");
        }
    }
}
