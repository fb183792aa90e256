// Stand-in for ESCPOS-ThermalPrinter: a link to a printer that sends what is written to it.
package com.dantsu.escposprinter.connection;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;

public abstract class DeviceConnection {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean connected;

    public DeviceConnection connect() throws EscPosConnectionException {
        connected = true;
        return this;
    }

    public DeviceConnection disconnect() {
        connected = false;
        return this;
    }

    public synchronized void write(byte[] bytes) {
        pending.write(bytes, 0, bytes.length);
    }

    public synchronized void send() throws EscPosConnectionException {
        if (!connected) {
            throw new EscPosConnectionException("Unable to send data to device");
        }
        transmit(pending.toByteArray());
        pending.reset();
    }

    /** Hands the bytes to the printer's link. */
    protected void transmit(byte[] bytes) throws EscPosConnectionException {
    }
}
