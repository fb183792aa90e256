package com.tortebex.easylink.packet;

import com.pax.gl.utils.impl.Convert;

import java.util.Arrays;

/**
 * Holds a command as type, code and optional payload, plus the raw reply bytes and the sequence
 * number read from them.
 */
public class Frame {
    // Command type
    private byte cmdType;
    // Command code
    private byte cmdCode;
    // CMD PAYLOAD
    private byte[] payload;
    // Frame return data buffer
    private byte[] trailer;
    // The sequence number of the return data, -1 until a packet is parsed
    private int seqNo = -1;

    public Frame() {
        this.cmdType = 0x00;
        this.cmdCode = 0x00;
        this.payload = null;
        this.trailer = null;
    }

    /**
     * Initialize the Frame object
     *
     * @param cmdType CMD TYPE
     * @param cmdCode CMD CODE
     */
    public Frame(byte cmdType, byte cmdCode) {
        // This constructor leaves trailer null, same as the no-argument one.
        this.cmdType = cmdType;
        this.cmdCode = cmdCode;
        this.payload = null;
    }

    /**
     * Initialize the Frame object
     *
     * @param cmdType  CMD TYPE
     * @param cmdCode  CMD CODE
     * @param payload PAYLOAD
     */
    public Frame(byte cmdType, byte cmdCode, byte[] payload) {
        this.cmdType = cmdType;
        this.cmdCode = cmdCode;
        this.payload = payload;
    }

    /**
     * All five fields take part, so two frames are equal only if they also parsed the same reply;
     * seqNo stays -1 until parse succeeds.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + cmdType;
        result = prime * result + cmdCode;
        result = prime * result + Arrays.hashCode(payload);
        result = prime * result + Arrays.hashCode(trailer);
        result = prime * result + seqNo;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Frame other = (Frame) obj;

        if (cmdType != other.cmdType)
            return false;
        if (cmdCode != other.cmdCode)
            return false;
        if (!Arrays.equals(payload, other.payload))
            return false;
        if (!Arrays.equals(trailer, other.trailer))
            return false;
        if (seqNo != other.seqNo)
            return false;
        return true;
    }

    /**
     * Get target data (non-communication protocol data) following the 70-byte header
     *
     * @return Target data, null when only the header is present, or an empty array when the data is too short
     */
    public byte[] getDataAfterHeader() {
        // A missing or short reply yields an empty array, while a reply of exactly 70 bytes yields
        // null, so callers must handle both.
        if (trailer == null || trailer.length < 70) {
            return new byte[0];
        } else {
            byte[] dataAfterHeader = null;
            if (trailer.length - 70 > 0) {
                dataAfterHeader = new byte[trailer.length - 70];
                // Copies everything past the 70-byte header; for a 75-byte reply this gives 5
                // bytes.
                System.arraycopy(trailer, 70, dataAfterHeader, 0, trailer.length - 70);
            }
            return dataAfterHeader;
        }
    }

    /**
     * Convert a Frame object into a byte array
     *
     * @return Frame object byte array
     */
    public byte[] toBytes() {
        // The output is always type byte, code byte, then the payload if any, so a frame without
        // payload is 2 bytes.
        if (payload != null) {
            byte[] buffer = new byte[2 + this.payload.length];
            buffer[0] = this.cmdType;
            buffer[1] = this.cmdCode;
            System.arraycopy(this.payload, 0, buffer, 2, this.payload.length);
            return buffer;
        } else {
            return new byte[]{this.cmdType, this.cmdCode};
        }
    }

    /**
     * Encapsulate the byte array returned by the execution into a Frame object
     *
     * @param packet Byte array returned by the execution
     */
    public void parse(byte[] packet) {
        // Clearing first means a rejected packet leaves no stale reply from an earlier parse,
        // though seqNo keeps its old value.
        this.trailer = null;
        if (packet == null || packet.length < 6)
            return;

        this.trailer = new byte[packet.length];
        System.arraycopy(packet, 0, this.trailer, 0, packet.length);
        // Reads a big-endian int starting at offset 2, which is why packets under 6 bytes are
        // rejected.
        this.seqNo = Convert.intFromByteArray(packet, 2, Convert.EEndian.BIG_ENDIAN);
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
