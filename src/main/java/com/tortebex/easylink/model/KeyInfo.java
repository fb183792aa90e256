/*
 * Holds the key to write (dst) and the key it is encrypted under (src), each named by a type byte
 * and an index byte, plus the encrypted key bytes; the array is kept as passed.
 */
package com.tortebex.easylink.model;

/**
 * A key to write: its type and index, and the key (type and index) it is encrypted under.
 */
public class KeyInfo {
    private final byte srcKeyType;
    private final byte srcKeyIndex;
    private final byte dstKeyType;
    private final byte dstKeyIndex;
    private final byte[] dstKeyValue;

    public KeyInfo(byte srcKeyType, byte srcKeyIndex, byte dstKeyType, byte dstKeyIndex, byte[] dstKeyValue) {
        this.srcKeyType = srcKeyType;
        this.srcKeyIndex = srcKeyIndex;
        this.dstKeyType = dstKeyType;
        this.dstKeyIndex = dstKeyIndex;
        this.dstKeyValue = dstKeyValue;
    }

    public byte getSrcKeyType() {
        return srcKeyType;
    }

    public byte getSrcKeyIndex() {
        return srcKeyIndex;
    }

    public byte getDstKeyType() {
        return dstKeyType;
    }

    public byte getDstKeyIndex() {
        return dstKeyIndex;
    }

    /**
     * Worked out from the value array on each call, e.g. 16 for a 16-byte value, so it always
     * matches getDstKeyValue.
     */
    public byte getDstKeyLen() {
        return (byte) dstKeyValue.length;
    }

    public byte[] getDstKeyValue() {
        return dstKeyValue;
    }
}
