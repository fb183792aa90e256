package com.tortebex.easylink.model;

/**
 * How the terminal checks a written key: the check mode and the expected check value.
 */
public class KcvInfo {
    private final byte checkMode;
    private final byte[] checkBuf;

    /**
     * The array is kept as given, not copied, so later changes to it show through getCheckBuf.
     */
    public KcvInfo(byte checkMode, byte[] checkBuf) {
        this.checkMode = checkMode;
        this.checkBuf = checkBuf;
    }

    public byte getCheckMode() {
        return checkMode;
    }

    public byte[] getCheckBuf() {
        return checkBuf;
    }
}
