/*
 * Lists the numeric result codes and maps each one to a short message. The message table starts
 * empty and is filled by initRespCodeTable; getRespMsg only reads it. Before the table is filled,
 * and for any code not listed, getRespMsg returns a generic text built from the number.
 */
package com.tortebex.easylink.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The codes the library's calls return: 0 is success, 9xxx come from this library, the others
 * from the terminal.
 */
public class ResponseCode {
    public static final int SUCCESS = 0;
    public static final int ALREADY_CONNECTED = 1001;
    public static final int DEVICE_NOT_CONNECTED = 1003;
    public static final int DEVICE_BUSY = 1005;
    public static final int UNKNOWN_COMMAND = 2001;
    public static final int BAD_FORMAT = 2002;
    public static final int DATA_NOT_FOUND = 2003;
    public static final int KEY_NOT_FOUND = 2004;
    public static final int KCV_MISMATCH = 2005;
    public static final int NO_TRANSACTION = 2006;
    public static final int APP_NOT_FOUND = 2007;
    public static final int CANCELLED = 2008;
    public static final int IPC_TIMEOUT = 3007;
    public static final int PARAM_ERROR = 9001;
    public static final int CONNECT_FAILED = 9002;
    public static final int NOT_CONNECTED = 9004;
    public static final int NO_RESPONSE = 9006;
    public static final int EMPTY_FILE = 9007;

    /**
     * Shared by all callers and filled once.
     */
    private static final Map<Integer, String> respCodeTable = new HashMap<>();

    /**
     * Synchronized, and the early return makes any call after the first do nothing.
     */
    public static synchronized void initRespCodeTable() {
        if (!respCodeTable.isEmpty()) {
            return;
        }
        respCodeTable.put(SUCCESS, "success");
        respCodeTable.put(ALREADY_CONNECTED, "already connected");
        respCodeTable.put(DEVICE_NOT_CONNECTED, "device not connected");
        respCodeTable.put(DEVICE_BUSY, "device busy with another client");
        respCodeTable.put(UNKNOWN_COMMAND, "unknown command");
        respCodeTable.put(BAD_FORMAT, "bad command format");
        respCodeTable.put(DATA_NOT_FOUND, "data not found");
        respCodeTable.put(KEY_NOT_FOUND, "key not found");
        respCodeTable.put(KCV_MISMATCH, "key check value mismatch");
        respCodeTable.put(NO_TRANSACTION, "no transaction started");
        respCodeTable.put(APP_NOT_FOUND, "application not found");
        respCodeTable.put(CANCELLED, "cancelled");
        respCodeTable.put(IPC_TIMEOUT, "service timeout");
        respCodeTable.put(PARAM_ERROR, "bad parameter");
        respCodeTable.put(CONNECT_FAILED, "connect failed");
        respCodeTable.put(NOT_CONNECTED, "not connected");
        respCodeTable.put(NO_RESPONSE, "no response");
        respCodeTable.put(EMPTY_FILE, "file empty or unreadable");
    }

    public static String getRespMsg(int code) {
        String msg = respCodeTable.get(code);
        // For example, 1234, or any code looked up before the table is filled, gives "error 1234".
        return msg != null ? msg : "error " + code;
    }
}
