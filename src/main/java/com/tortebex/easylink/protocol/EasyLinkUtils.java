/*
 * Static helpers for the EasyLink protocol layer: they map a UI request type byte to its action
 * enum, load a file's bytes, turn an implicit service action into an explicit Intent, and wrap a
 * packet in a length-prefixed, XOR-checked frame. The methods share no state, and failures are
 * logged through Logger and returned as null or an empty array rather than thrown.
 */
package com.tortebex.easylink.protocol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.model.UIRespInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class EasyLinkUtils {

    /**
     * Convert a byte read from a UI request command to its action type
     */
    public static UIRespInfo.EUIActionType toActionType(byte type) {
        // Only codes 0x00 through 0x06 map to an action; any other byte yields null, so callers
        // must handle a null result.
        if (type == 0x04) {
            return UIRespInfo.EUIActionType.UI_ACTION_SIGNATURE;
        } else if (type == 0x05) {
            return UIRespInfo.EUIActionType.UI_ACTION_COMMENT_STAR;
        } else if (type == 0x00) {
            return UIRespInfo.EUIActionType.UI_ACTION_MESSAGE;
        } else if (type == 0x01) {
            return UIRespInfo.EUIActionType.UI_ACTION_INPUT;
        } else if (type == 0x02) {
            return UIRespInfo.EUIActionType.UI_ACTION_MENU;
        } else if (type == 0x03) {
            return UIRespInfo.EUIActionType.UI_ACTION_PICC_LIGHT;
        } else if (type == 0x06) {
            return UIRespInfo.EUIActionType.UI_ACTION_RFU;
        }
        return null;
    }

    /**
     * Read a file into a byte array
     *
     * @return A byte stream of file data
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // The buffer is sized from available() before reading, and the loop keeps calling read
            // until it returns zero or -1. A missing or unreadable file is caught as IOException,
            // logged, and ends with the empty array below.
            byte[] buffer = new byte[is.available()];
            while (is.read(buffer) > 0) {
            }
            return buffer;
        } catch (IOException e) {
            Logger.logErrorWithException("", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.logErrorWithException("", e);
                }
            }
        }
        return new byte[0];
    }

    public static Intent resolveServiceIntent(Context context, String action) {
        Intent implicitIntent = new Intent(action);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Exactly one matching service must exist; none or several both give null, so the caller
        // is never handed an ambiguous target.
        if (resolveInfo == null || resolveInfo.isEmpty()) {
            Logger.logError("No servers found.");
            return null;
        }
        if (resolveInfo.size() != 1) {
            Logger.logError("Multiple servers found.");
            return null;
        }

        ResolveInfo service = resolveInfo.get(0);
        // The explicit Intent copies the implicit one, which keeps its action, and adds a
        // component built from the resolved service's package name and class name.
        Intent explicitIntent = new Intent(implicitIntent);
        ComponentName component = new ComponentName(service.serviceInfo.applicationInfo.packageName,
                service.serviceInfo.name);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * Add packet header information: a big-endian 2-byte length in front and an XOR check byte at the end
     * @param packet packet data
     * @return framed packet
     */
    public static byte[] buildFrame(byte[] packet) {
        // The cast keeps only the low 16 bits of the length, and these two bytes lead the frame in
        // big-endian order.
        short dataLength = (short) packet.length;
        byte[] dataLengthHex = new byte[2];
        Convert.shortToByteArray(dataLength, dataLengthHex, 0, Convert.EEndian.BIG_ENDIAN);
        // The check byte is the XOR of both length bytes and every payload byte. For packet {0x01,
        // 0x02}, the length bytes are 0x00 0x02, the XOR is 0x00^0x02^0x01^0x02 = 0x01, and the
        // frame becomes 00 02 01 02 01.
        byte lrc = (byte) (dataLengthHex[0] ^ dataLengthHex[1]);
        for (byte b : packet) {
            lrc ^= b;
        }
        byte[] frame = new byte[packet.length + 3];
        frame[0] = dataLengthHex[0];
        frame[1] = dataLengthHex[1];
        System.arraycopy(packet, 0, frame, 2, packet.length);
        frame[packet.length + 2] = lrc;
        return frame;
    }
}
