// Stands in for the card-reader / PIN-pad terminal (a device): answers the easylink commands over TCP on 127.0.0.1, over any stream pair, or through TerminalService.
package terminal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.api.ResponseCode;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.packet.CommandSpec;
import com.tortebex.easylink.packet.CommandSpec.CommandCode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import pax.ecr.protocol.api.EcrProtocolHost;

/**
 * Each reply is a 70-byte header ([type][code][result: 4 bytes BE], then zeros) and the data.
 * Set-data TLVs carry their length as BCD of the decimal count (as the library writes it); the
 * TLVs the terminal sends carry BER lengths (as the library parses them).
 */
public class Terminal {
    private static final int HEADER = 70;
    /** Key types of the write-key command; source type 0 means the key comes in clear. */
    public static final byte KEY_MASTER = 1, KEY_PIN = 2, KEY_MAC = 3, KEY_DATA = 4;
    /** Key check modes: none, or the leading bytes of the key's encryption of eight zero bytes. */
    public static final byte KCV_NONE = 0, KCV_ZEROS = 1;

    /** Sends a report to the host and returns its answer. */
    public interface Host {
        byte[] ask(byte[] report) throws IOException;
    }

    private static class Cancelled extends RuntimeException {
    }

    private final Map<Integer, CommandCode> commands = new HashMap<>();
    private final Map<Integer, Map<String, byte[]>> data = new HashMap<>();
    private final Map<Integer, byte[]> keys = new HashMap<>();
    private final Map<Integer, Integer> lastKeyIndex = new HashMap<>();
    private final Map<Integer, Long> ksn = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> files = new ConcurrentHashMap<>();
    /** The card in the reader, and what the cardholder types on the keypad (PIN and page input). */
    private final List<String> cardApps = Arrays.asList("CREDIT", "DEBIT");
    /**
     * The card number is fixed, so every PIN block and every completed transaction carries the
     * same card, unlike a real reader, which gives the number of whichever card is presented.
     */
    private final String cardPan = "4761739001010119";
    /**
     * What the cardholder would type is preset through setKeypad rather than read from keys, so
     * PIN entry and page input return at once with this value and never wait for the cardholder.
     */
    private volatile String keypad = "1234";
    private volatile String screen = "";
    private int protocolMode;
    private boolean connected;
    private boolean inTransaction;
    private ServerSocket server;

    public Terminal() {
        CommandSpec.init();
        for (Map.Entry<CommandCode, CommandSpec> e : CommandSpec.getCommandMap().entrySet()) {
            commands.put(((e.getValue().getCmdType() & 0xFF) << 8) | (e.getValue().getCmdCode() & 0xFF), e.getKey());
        }
    }

    /** Listens on 127.0.0.1 (port 0 takes a free one) and serves one connection after another. */
    public Terminal listen(int port) throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket.getInputStream(), socket.getOutputStream());
                } catch (IOException closed) {
                    // the listening socket was closed
                }
            }
        }, "stand-in terminal");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    public void setKeypad(String typed) {
        keypad = typed;
    }

    public String getScreen() {
        return screen;
    }

    public byte[] getFile(String name) {
        ByteArrayOutputStream file = files.get(name);
        return file == null ? null : file.toByteArray();
    }

    /** Answers the link messages of one host until it goes away. */
    public void serve(InputStream in, OutputStream out) {
        DataInputStream link = new DataInputStream(in);
        byte[] kind = new byte[1];
        Host host = report -> {
            write(out, EcrProtocolHost.REPORT, report);
            while (true) {
                byte[] message = read(link, kind);
                if (kind[0] == EcrProtocolHost.REPORT_ANSWER) {
                    return message;
                } else if (kind[0] == EcrProtocolHost.CANCEL) {
                    throw new Cancelled();
                }
            }
        };
        try {
            while (true) {
                byte[] message = read(link, kind);
                if (kind[0] == EcrProtocolHost.DATA) {
                    write(out, EcrProtocolHost.DATA, answer(message, host));
                }
            }
        } catch (IOException gone) {
            // the host closed the link
        } finally {
            synchronized (this) {
                connected = false;
                inTransaction = false;
            }
        }
    }

    private static byte[] read(DataInputStream link, byte[] kind) throws IOException {
        kind[0] = link.readByte();
        byte[] message = new byte[link.readUnsignedShort()];
        link.readFully(message);
        return message;
    }

    private static void write(OutputStream out, byte kind, byte[] message) throws IOException {
        out.write(new byte[]{kind, (byte) (message.length >> 8), (byte) message.length});
        out.write(message);
        out.flush();
    }

    /** The reply to one command frame ([type][code][payload]); host is null where reports can't be sent. */
    public synchronized byte[] answer(byte[] request, Host host) throws IOException {
        CommandCode command = request.length < 2 ? null : commands.get(((request[0] & 0xFF) << 8) | (request[1] & 0xFF));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int result;
        if (command == null) {
            result = ResponseCode.UNKNOWN_COMMAND;
        } else if (!connected && command != CommandCode.CMD_COMM_CONNECT) {
            result = ResponseCode.DEVICE_NOT_CONNECTED;
        } else {
            try {
                result = run(command, ByteBuffer.wrap(request, 2, request.length - 2), out, host);
            } catch (RuntimeException | GeneralSecurityException e) {
                result = ResponseCode.BAD_FORMAT;
            }
        }
        byte[] body = result == ResponseCode.SUCCESS ? out.toByteArray() : new byte[0];
        byte[] reply = new byte[HEADER + body.length];
        System.arraycopy(request, 0, reply, 0, Math.min(2, request.length));
        Convert.intToByteArray(result, reply, 2, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(body, 0, reply, HEADER, body.length);
        return reply;
    }

    private int run(CommandCode command, ByteBuffer p, ByteArrayOutputStream out, Host host)
            throws IOException, GeneralSecurityException {
        switch (command) {
            case CMD_COMM_CONNECT:
                if (connected) {
                    return ResponseCode.ALREADY_CONNECTED;
                }
                connected = true;
                return ResponseCode.SUCCESS;
            case CMD_COMM_DISCONNECT:
                connected = false;
                inTransaction = false;
                return ResponseCode.SUCCESS;
            case CMD_SWITCH_COMM_MODE:
                byte mode = p.get();
                for (DataModel.ProtocolType type : DataModel.ProtocolType.values()) {
                    if (type.toValue() == mode) {
                        protocolMode = mode;
                        return ResponseCode.SUCCESS;
                    }
                }
                return ResponseCode.BAD_FORMAT;
            case CMD_PARAM_SET_DATA: {
                int type = p.get();
                byte[] tlvs = bytes(p, p.getShort() & 0xFFFF);
                store(type);
                putTlvs(type, tlvs);
                return ResponseCode.SUCCESS;
            }
            case CMD_PARAM_GET_DATA: {
                int type = p.get();
                ByteBuffer tags = ByteBuffer.wrap(bytes(p, p.getShort() & 0xFFFF));
                Map<String, byte[]> found = new LinkedHashMap<>();
                while (tags.hasRemaining()) {
                    String tag = Convert.bcdToStr(readTag(type, tags));
                    if (store(type).containsKey(tag)) {
                        found.put(tag, store(type).get(tag));
                    }
                }
                if (found.isEmpty()) {
                    return ResponseCode.DATA_NOT_FOUND;
                }
                byte[] tlvs = ber(found);
                out.write(new byte[]{(byte) (tlvs.length >> 8), (byte) tlvs.length});
                out.write(tlvs);
                return ResponseCode.SUCCESS;
            }
            case CMD_TRANS_START:
                return transaction(host);
            case CMD_TRANS_COMPLETE:
                if (!inTransaction) {
                    return ResponseCode.NO_TRANSACTION;
                }
                inTransaction = false;
                return ResponseCode.SUCCESS;
            case CMD_CALCULATE_MAC:
            case CMD_ENCRYPT_DATA: {
                boolean mac = command == CommandCode.CMD_CALCULATE_MAC;
                byte[] key = key(mac ? KEY_MAC : KEY_DATA);
                if (key == null) {
                    return ResponseCode.KEY_NOT_FOUND;
                }
                byte[] crypt = des(Cipher.ENCRYPT_MODE, key, bytes(p, p.getShort() & 0xFFFF), true);
                out.write(mac ? Arrays.copyOfRange(crypt, crypt.length - 8, crypt.length) : crypt);
                return ResponseCode.SUCCESS;
            }
            case CMD_GET_PIN_BLOCK: {
                String amount = new String(bytes(p, p.get()));
                byte[] key = key(KEY_PIN);
                if (key == null) {
                    return ResponseCode.KEY_NOT_FOUND;
                }
                screen = amount.isEmpty() ? "ENTER PIN" : "AMOUNT " + amount + "\nENTER PIN";
                String pin = keypad;
                String pinField = String.format("0%X%-14s", pin.length(), pin).replace(' ', 'F');
                String panField = "0000" + cardPan.substring(cardPan.length() - 13, cardPan.length() - 1);
                byte[] block = Convert.strToBcd(pinField, Convert.EPaddingPosition.PADDING_LEFT);
                byte[] pan = Convert.strToBcd(panField, Convert.EPaddingPosition.PADDING_LEFT);
                for (int i = 0; i < 8; i++) {
                    block[i] ^= pan[i];
                }
                out.write(ByteBuffer.allocate(8).putLong(ksn.get(lastKeyIndex.get((int) KEY_PIN))).array());
                out.write(des(Cipher.ENCRYPT_MODE, key, block, false));
                out.write(new byte[]{0, (byte) pin.length()});
                return ResponseCode.SUCCESS;
            }
            case CMD_INCREASE_KSN: {
                int index = p.get();
                if (!keys.containsKey(KEY_PIN << 8 | index)) {
                    return ResponseCode.KEY_NOT_FOUND;
                }
                ksn.merge(index, 1L, Long::sum);
                return ResponseCode.SUCCESS;
            }
            case CMD_WRITE_KEY: {
                int srcType = p.get();
                int srcIndex = p.get();
                int dstType = p.get();
                int dstIndex = p.get();
                byte[] value = bytes(p, p.get() & 0xFF);
                if (dstType < KEY_MASTER || dstType > KEY_DATA) {
                    return ResponseCode.BAD_FORMAT;
                }
                return storeKey(srcType, srcIndex, dstType, dstIndex, value, p);
            }
            case CMD_WRITE_TIK: {
                int index = p.get();
                int kekIndex = p.get();
                byte[] tik = bytes(p, p.get() & 0xFF);
                bytes(p, 10); // TIK verification value, kept by the key's owner
                return storeKey(KEY_MASTER, kekIndex, KEY_PIN, index, tik, p);
            }
            case CMD_UI_SHOW_PAGE: {
                if (p.getInt() != p.remaining()) {
                    return ResponseCode.BAD_FORMAT;
                }
                StringBuilder shown = new StringBuilder(new String(bytes(p, p.get() & 0xFF)));
                p.getShort(); // seconds the page stays
                boolean widgets = false;
                while (p.hasRemaining()) {
                    String widget = new String(bytes(p, p.get() & 0xFF));
                    String text = new String(bytes(p, p.get() & 0xFF));
                    if (!widget.isEmpty()) {
                        widgets = true;
                        shown.append('\n').append(widget).append(": ").append(text);
                    }
                }
                screen = shown.toString();
                // a page with widgets takes the cardholder's input, a plain page is confirmed
                byte[] input = widgets ? keypad.getBytes() : new byte[0];
                out.write(new byte[]{(byte) (widgets ? 0x01 : 0x00), (byte) (input.length >> 8), (byte) input.length});
                out.write(input);
                return ResponseCode.SUCCESS;
            }
            case CMD_TMS_DOWNLOAD_FILE: {
                String name = new String(bytes(p, p.getShort() & 0xFFFF));
                int total = p.getInt();
                int offset = p.getInt();
                byte[] chunk = bytes(p, p.getInt());
                if (offset == 0) {
                    files.put(name, new ByteArrayOutputStream());
                }
                ByteArrayOutputStream file = files.get(name);
                if (file == null || offset != file.size() || offset + chunk.length > total) {
                    return ResponseCode.BAD_FORMAT;
                }
                file.write(chunk);
                return ResponseCode.SUCCESS;
            }
            case CMD_RUN_THIRD_PARTY_APP_EVENT: {
                String app = new String(bytes(p, p.getShort() & 0xFFFF));
                byte[] param = bytes(p, p.getInt());
                if (!files.containsKey(app)) {
                    return ResponseCode.APP_NOT_FOUND;
                }
                // the app takes the event and answers with what it was given
                out.write(param);
                return ResponseCode.SUCCESS;
            }
            default:
                return ResponseCode.UNKNOWN_COMMAND;
        }
    }

    private int transaction(Host host) throws IOException {
        Map<String, byte[]> emv = store(DataModel.DataType.TRANSACTION_DATA.toValue());
        if (!emv.containsKey("9F02")) {
            return ResponseCode.DATA_NOT_FOUND;
        }
        int app = 0;
        if (host != null) {
            try {
                // These reports run as a fixed script in which a card is always read at once; a
                // real reader waits for a card to be inserted, swiped or tapped before it reports
                // one as read.
                report(host, "searchMode", "INSERT, SWIPE OR TAP CARD", "curSearchMode", 7);
                report(host, "readCardStatus", "CARD READ", "detectType", 2, "status", 0);
                JSONArray appList = new JSONArray();
                // The application list always holds the same two labels, whatever card a real
                // reader would hold.
                for (String label : cardApps) {
                    appList.add(new JSONObject().fluentPut("appLabel", label));
                }
                byte[] chosen = report(host, "selectApp", "SELECT APPLICATION", "timeout", 30, "appList", appList);
                app = chosen.length == 0 ? -1 : JSON.parseObject(new String(chosen)).getJSONObject("jsonData").getIntValue("appIndex");
                if (app < 0 || app >= cardApps.size()) {
                    return ResponseCode.APP_NOT_FOUND;
                }
                int config = DataModel.DataType.CONFIGURATION_DATA.toValue();
                byte[] set = report(host, "setParamByClient", "PROCESSING", "configTlv", Convert.bcdToStr(ber(store(config))),
                        "emvTlv", Convert.bcdToStr(ber(emv)), "timeout", 30);
                String tlvs = JSON.parseObject(new String(set)).getJSONObject("jsonData").getString("configTlv");
                if (tlvs != null) {
                    putTlvs(DataModel.DataType.TRANSACTION_DATA.toValue(), Convert.strToBcd(tlvs, Convert.EPaddingPosition.PADDING_LEFT));
                }
                report(host, "enterPin", "ENTER PIN", "pinLen", keypad.length(), "pinStatus", "DONE");
            } catch (Cancelled e) {
                return ResponseCode.CANCELLED;
            }
        }
        emv.put("5A", Convert.strToBcd(cardPan, Convert.EPaddingPosition.PADDING_LEFT));
        emv.put("50", cardApps.get(app).getBytes());
        inTransaction = true;
        return ResponseCode.SUCCESS;
    }

    private byte[] report(Host host, String status, String prompts, Object... fields) throws IOException {
        JSONObject jsonData = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            jsonData.put((String) fields[i], fields[i + 1]);
        }
        screen = prompts;
        return host.ask(new JSONObject().fluentPut("currentStatus", status).fluentPut("prompts", prompts)
                .fluentPut("jsonData", jsonData).toJSONString().getBytes());
    }

    private Map<String, byte[]> store(int type) {
        if (type != DataModel.DataType.TRANSACTION_DATA.toValue() && type != DataModel.DataType.CONFIGURATION_DATA.toValue()) {
            throw new IllegalArgumentException("data type " + type);
        }
        return data.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    /** Configuration tags are 2 bytes; EMV tags run on while the low five bits, then the top bit, say so. */
    private static byte[] readTag(int type, ByteBuffer b) {
        int start = b.position();
        if (type == DataModel.DataType.CONFIGURATION_DATA.toValue()) {
            b.getShort();
        } else if ((b.get() & 0x1F) == 0x1F) {
            while ((b.get() & 0x80) != 0) {
                // more tag bytes
            }
        }
        return Arrays.copyOfRange(b.array(), start, b.position());
    }

    /** Stores TLVs whose length byte is BCD of the decimal count. */
    private void putTlvs(int type, byte[] tlvs) {
        ByteBuffer b = ByteBuffer.wrap(tlvs);
        while (b.hasRemaining()) {
            String tag = Convert.bcdToStr(readTag(type, b));
            int len = Integer.parseInt(Convert.bcdToStr(new byte[]{b.get()}));
            store(type).put(tag, bytes(b, len));
        }
    }

    private static byte[] ber(Map<String, byte[]> tlvs) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, byte[]> tlv : tlvs.entrySet()) {
            int len = tlv.getValue().length;
            out.write(Convert.strToBcd(tlv.getKey(), Convert.EPaddingPosition.PADDING_LEFT));
            out.write(len < 0x80 ? new byte[]{(byte) len} : len < 0x100 ? new byte[]{(byte) 0x81, (byte) len}
                    : new byte[]{(byte) 0x82, (byte) (len >> 8), (byte) len});
            out.write(tlv.getValue());
        }
        return out.toByteArray();
    }

    /** Decrypts the key under its source key (unless it comes in clear), checks it and keeps it. */
    private int storeKey(int srcType, int srcIndex, int dstType, int dstIndex, byte[] value, ByteBuffer kcv)
            throws GeneralSecurityException {
        if (srcType != 0) {
            byte[] srcKey = keys.get(srcType << 8 | srcIndex);
            if (srcKey == null) {
                return ResponseCode.KEY_NOT_FOUND;
            }
            value = des(Cipher.DECRYPT_MODE, srcKey, value, false);
        }
        byte mode = kcv.get();
        byte[] check = bytes(kcv, kcv.get() & 0xFF);
        if (mode == KCV_ZEROS) {
            if (!Arrays.equals(Arrays.copyOf(des(Cipher.ENCRYPT_MODE, value, new byte[8], false), check.length), check)) {
                return ResponseCode.KCV_MISMATCH;
            }
        } else if (mode != KCV_NONE) {
            return ResponseCode.BAD_FORMAT;
        }
        keys.put(dstType << 8 | dstIndex, value);
        lastKeyIndex.put(dstType, dstIndex);
        if (dstType == KEY_PIN) {
            ksn.put(dstIndex, 0L);
        }
        return ResponseCode.SUCCESS;
    }

    /** The key of this type written last. */
    private byte[] key(int type) {
        Integer index = lastKeyIndex.get(type);
        return index == null ? null : keys.get(type << 8 | index);
    }

    /** Triple DES (a key of 8, 16 or 24 bytes), zero IV for CBC, data padded with zeros to whole blocks. */
    private static byte[] des(int mode, byte[] key, byte[] data, boolean cbc) throws GeneralSecurityException {
        byte[] k = new byte[24];
        for (int i = 0; i < 24; i++) {
            k[i] = key[key.length == 24 ? i : i % key.length];
        }
        Cipher cipher = Cipher.getInstance(cbc ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding");
        if (cbc) {
            cipher.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
        } else {
            cipher.init(mode, new SecretKeySpec(k, "DESede"));
        }
        return cipher.doFinal(Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8)));
    }

    private static byte[] bytes(ByteBuffer b, int n) {
        byte[] out = new byte[n];
        b.get(out);
        return out;
    }
}
