/*
 * Serializes key check-value records and key-loading records into compact byte arrays. Each method
 * writes single-byte fields and a raw value into a 1024-byte ByteBuffer, flips it, and copies out
 * only the bytes written.
 */
package com.tortebex.easylink.protocol;

import com.tortebex.easylink.model.KcvInfo;
import com.tortebex.easylink.model.KeyInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KeySerializer {
    

    public static byte[] serializeKcvInfo(KcvInfo kcvInfo) {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        
        buffer.put(kcvInfo.getCheckMode());
        // The layout is a mode byte, a length byte, then the check bytes; only the low 8 bits of
        // the array length are written.
        buffer.put((byte) kcvInfo.getCheckBuf().length);
        buffer.put(kcvInfo.getCheckBuf(), 0, kcvInfo.getCheckBuf().length);

        ((Buffer) buffer).flip();
        
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        
        return result;
    }

    public static byte[] serializeKeyInfo(KeyInfo keyInfo) {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(keyInfo.getSrcKeyType());
        buffer.put(keyInfo.getSrcKeyIndex());
        buffer.put(keyInfo.getDstKeyType());
        buffer.put(keyInfo.getDstKeyIndex());
        buffer.put(keyInfo.getDstKeyLen());
        // dstKeyLen is written as a field and also bounds how many bytes of dstKeyValue are
        // copied, so the value array must hold at least that many.
        buffer.put(keyInfo.getDstKeyValue(), 0, keyInfo.getDstKeyLen());

        ((Buffer) buffer).flip();
        
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        
        return result;
    }
}
