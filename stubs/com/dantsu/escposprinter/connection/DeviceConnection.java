// Stand-in for ESCPOS-ThermalPrinter: a link to a printer; what is sent over it is kept and can be read back with getPrinted.
package com.dantsu.escposprinter.connection;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public abstract class DeviceConnection {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private boolean connected;

    public DeviceConnection connect() throws EscPosConnectionException {
        connected = true;
        return this;
    }

    public DeviceConnection disconnect() {
        connected = false;
        return this;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void write(byte[] bytes) {
        pending.write(bytes, 0, bytes.length);
    }

    public synchronized void send() throws EscPosConnectionException {
        if (!connected) {
            throw new EscPosConnectionException("Unable to send data to device");
        }
        transmit(pending.toByteArray());
        printed.write(pending.toByteArray(), 0, pending.size());
        pending.reset();
    }

    /** Hands the bytes to the printer's link; the base keeps them only. */
    protected void transmit(byte[] bytes) throws EscPosConnectionException {
    }

    /** Everything the printer has received, as text. */
    public synchronized String getPrinted() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }
}
