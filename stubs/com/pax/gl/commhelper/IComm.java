// Stand-in for PAX GLComm IComm: a byte link to a device (TCP, Bluetooth, USB or serial port).
package com.pax.gl.commhelper;

import com.pax.gl.commhelper.exception.CommException;

public interface IComm {
    enum EConnectStatus { CONNECTED, DISCONNECTED }

    void setConnectTimeout(int timeoutMs);

    void setSendTimeout(int timeoutMs);

    /** How long recv waits for the first byte. */
    void setRecvTimeout(int timeoutMs);

    void connect() throws CommException;

    void disconnect() throws CommException;

    /** Drops bytes received and not yet read. */
    void reset();

    /** Makes a waiting recv return what it has. */
    void cancelRecv();

    void send(byte[] data) throws CommException;

    /** Up to expLen bytes; an empty array when none came within the receive timeout. */
    byte[] recv(int expLen) throws CommException;

    EConnectStatus getConnectStatus();
}
