/*
 * Maps each CommandCode to two bytes, a command type and a code within that type. init fills one
 * shared static EnumMap, and getCommandMap hands out that same map, which stays empty until init
 * has run, so init must come before any lookup. The types group the commands: 0x01 link, 0x02
 * transaction, 0x03 parameters, 0x04 keys and crypto, 0x05 UI, 0x06 file download, 0x07
 * third-party app.
 */
package com.tortebex.easylink.packet;

import java.util.EnumMap;
import java.util.Map;

/**
 * The type and code byte of each terminal command. The byte values are this library's choice and
 * are kept here only.
 */
public class CommandSpec {
    public enum CommandCode {
        CMD_COMM_CONNECT, CMD_COMM_DISCONNECT, CMD_SWITCH_COMM_MODE,
        CMD_TRANS_START, CMD_TRANS_COMPLETE,
        CMD_PARAM_SET_DATA, CMD_PARAM_GET_DATA,
        CMD_CALCULATE_MAC, CMD_GET_PIN_BLOCK, CMD_ENCRYPT_DATA, CMD_INCREASE_KSN, CMD_WRITE_KEY, CMD_WRITE_TIK,
        CMD_UI_SHOW_PAGE,
        CMD_TMS_DOWNLOAD_FILE,
        CMD_RUN_THIRD_PARTY_APP_EVENT
    }

    /**
     * Shared by every caller and filled only by init.
     */
    private static final Map<CommandCode, CommandSpec> commandMap = new EnumMap<>(CommandCode.class);

    private final byte cmdType;
    private final byte cmdCode;

    /**
     * The ints are narrowed to byte; every value used here is at most 0x07, so none of them
     * changes.
     */
    private CommandSpec(int cmdType, int cmdCode) {
        this.cmdType = (byte) cmdType;
        this.cmdCode = (byte) cmdCode;
    }

    /**
     * Being synchronized together with the isEmpty check means repeated or concurrent calls fill
     * the map only once.
     */
    public static synchronized void init() {
        if (!commandMap.isEmpty()) {
            return;
        }
        commandMap.put(CommandCode.CMD_COMM_CONNECT, new CommandSpec(0x01, 0x01));
        commandMap.put(CommandCode.CMD_COMM_DISCONNECT, new CommandSpec(0x01, 0x02));
        commandMap.put(CommandCode.CMD_SWITCH_COMM_MODE, new CommandSpec(0x01, 0x03));
        commandMap.put(CommandCode.CMD_TRANS_START, new CommandSpec(0x02, 0x01));
        commandMap.put(CommandCode.CMD_TRANS_COMPLETE, new CommandSpec(0x02, 0x02));
        commandMap.put(CommandCode.CMD_PARAM_SET_DATA, new CommandSpec(0x03, 0x01));
        commandMap.put(CommandCode.CMD_PARAM_GET_DATA, new CommandSpec(0x03, 0x02));
        commandMap.put(CommandCode.CMD_CALCULATE_MAC, new CommandSpec(0x04, 0x01));
        commandMap.put(CommandCode.CMD_GET_PIN_BLOCK, new CommandSpec(0x04, 0x02));
        commandMap.put(CommandCode.CMD_ENCRYPT_DATA, new CommandSpec(0x04, 0x03));
        commandMap.put(CommandCode.CMD_INCREASE_KSN, new CommandSpec(0x04, 0x04));
        // E.g. CMD_WRITE_KEY goes out as type 0x04, code 0x05.
        commandMap.put(CommandCode.CMD_WRITE_KEY, new CommandSpec(0x04, 0x05));
        commandMap.put(CommandCode.CMD_WRITE_TIK, new CommandSpec(0x04, 0x06));
        commandMap.put(CommandCode.CMD_UI_SHOW_PAGE, new CommandSpec(0x05, 0x01));
        commandMap.put(CommandCode.CMD_TMS_DOWNLOAD_FILE, new CommandSpec(0x06, 0x01));
        commandMap.put(CommandCode.CMD_RUN_THIRD_PARTY_APP_EVENT, new CommandSpec(0x07, 0x01));
    }

    /**
     * Returns the map itself, not a copy; before init it is empty and every get gives null.
     */
    public static Map<CommandCode, CommandSpec> getCommandMap() {
        return commandMap;
    }

    public byte getCmdType() {
        return cmdType;
    }

    public byte getCmdCode() {
        return cmdCode;
    }
}
