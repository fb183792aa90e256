/*
 * Drives DeviceConnection2 end to end against an in-process Terminal, which it reaches over TCP,
 * over a Robolectric Bluetooth socket or through a bound TerminalService, and checks both the
 * response codes and the bytes that come back. JUnit builds a new instance for each test, so each
 * test gets a fresh connection, terminal and output buffer, and close() disconnects and shuts the
 * terminal down afterwards. Most tests begin with connectTcp, while the Bluetooth and IPC tests
 * set up their own transport through Robolectric shadows. The expected key results are computed
 * separately with the JDK's Triple DES in des and kcv. The static helpers hex, tlv and text are
 * shared with EasyLinkRulesTest.
 */
package com.tortebex.easylink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.api.ResponseCode;
import com.tortebex.easylink.connection.DeviceConnection2;
import com.tortebex.easylink.device.DeviceInfo;
import com.tortebex.easylink.listener.FileDownloadListener;
import com.tortebex.easylink.listener.IReportStatusListener;
import com.tortebex.easylink.listener.SearchDeviceListener;
import com.tortebex.easylink.model.AppSelectResponse;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.model.KcvInfo;
import com.tortebex.easylink.model.KeyInfo;
import com.tortebex.easylink.model.ShowPageInfo;
import com.tortebex.easylink.model.TLVDataObject;
import com.tortebex.easylink.model.UIRespInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import terminal.Terminal;
import terminal.TerminalService;

import static com.tortebex.easylink.model.DataModel.DataType.CONFIGURATION_DATA;
import static com.tortebex.easylink.model.DataModel.DataType.TRANSACTION_DATA;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnection2Test {
    /**
     * Double-length (16-byte) key written as the master key; the MAC, data and TIK keys are
     * encrypted under it with des in ECB mode before they are written.
     */
    private static final byte[] MASTER = hex("0123456789ABCDEFFEDCBA9876543210");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Given the same Robolectric application whose shadow the Bluetooth, USB and IPC tests set up.
     */
    private final DeviceConnection2 connection = new DeviceConnection2(app);
    private final Terminal terminal = new Terminal();
    /**
     * Shared output buffer. The round-trip test compares its whole content after getData, which
     * shows that setTlvData and setData wrote nothing into it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() throws Exception {
        // Runs after every test, including ones that never connected, such as the search test.
        connection.disconnect();
        terminal.close();
    }

    private void connectTcp() throws Exception {
        // The address is built from getPort after listen(0), so no port number is fixed in the
        // test.
        terminal.listen(0);
        // TCP identifiers are host:port; a host without a port is refused with PARAM_ERROR.
        assertEquals(0, connection.connect(new DeviceInfo(DeviceInfo.CommType.TCP, "terminal", "127.0.0.1:" + terminal.getPort()), 5000));
    }

    @Test
    public void tcpSetsAndReadsBackDataThenDisconnects() throws Exception {
        connectTcp();
        assertEquals(0, connection.setTlvData(TRANSACTION_DATA, Arrays.asList(tlv("9F02", "000000001500"), tlv("5F2A", "0356")), out));
        List<TLVDataObject> read = new ArrayList<>();
        // The tags are requested in the reverse of the order they were set, and the reply follows
        // the requested order.
        assertEquals(0, connection.getTlvData(TRANSACTION_DATA, Arrays.asList(hex("5F2A"), hex("9F02")), read));
        assertEquals("5F2A:0356 9F02:000000001500", text(read));
        // raw data: a 12-byte configuration value goes out with BCD length 12, comes back as [length][BER TLV]
        assertEquals(0, connection.setData(CONFIGURATION_DATA, hex("010112" + "00112233445566778899AABB"), out));
        assertEquals(0, connection.getData(CONFIGURATION_DATA, hex("0101"), out));
        // Reading the reply: 000F says fifteen bytes follow, then tag 0101, BER length 0C (twelve,
        // where the request carried 12 as BCD) and the twelve value bytes, so 2 + 1 + 12 = 15.
        assertEquals("000F01010C00112233445566778899AABB", Convert.bcdToStr(out.toByteArray()));
        assertEquals(0, connection.disconnect());
        // Once disconnected, data calls give NOT_CONNECTED instead of reaching the terminal.
        assertEquals(ResponseCode.NOT_CONNECTED, connection.getData(CONFIGURATION_DATA, hex("0101"), out));
    }

    @Test
    public void transactionReportsEachStepToTheStatusListener() throws Exception {
        connectTcp();
        // The amount set here is what onSetParamToPinPad later receives among emvTlvs.
        connection.setTlvData(TRANSACTION_DATA, Collections.singletonList(tlv("9F02", "000000001500")), out);
        List<String> steps = new ArrayList<>();
        connection.setReportStatusListener(new IReportStatusListener() {
            public void onReportSearchMode(String prompts, int mode) {
                steps.add("search " + mode);
            }

            public void onReadCard(String prompts, int detectType, int status) {
                steps.add("card " + detectType);
            }

            public void onEnterPin(String prompts, int pinLen, String pinStatus) {
                steps.add("pin " + pinLen);
            }

            public AppSelectResponse onSelectApp(String prompts, int timeout, List<String> appList) {
                steps.add("apps " + appList);
                return new AppSelectResponse("OK", 1);
            }

            public ArrayList<TLVDataObject> onSetParamToPinPad(String prompts, ArrayList<TLVDataObject> configTlvs,
                                                               ArrayList<TLVDataObject> emvTlvs, int timeout) {
                steps.add("emv " + text(emvTlvs));
                // The TLV returned here is kept for the transaction and read back after it under
                // tag 9F1A.
                return new ArrayList<>(Collections.singletonList(tlv("9F1A", "0356")));
            }
        });
        assertEquals(0, connection.startTransaction());
        // startTransaction returns only after every callback has run, and they must arrive in
        // exactly this order: search mode, card read, app selection, parameters, then PIN.
        assertEquals("[search 7, card 2, apps [CREDIT, DEBIT], emv 9F02:000000001500, pin 4]", steps.toString());
        List<TLVDataObject> read = new ArrayList<>();
        assertEquals(0, connection.getTlvData(TRANSACTION_DATA, Arrays.asList(hex("50"), hex("9F1A")), read));
        assertEquals("50:4445424954 9F1A:0356", text(read));
        assertEquals(0, connection.completeTransaction());
        // Completing ends the transaction, so a second completion finds none.
        assertEquals(ResponseCode.NO_TRANSACTION, connection.completeTransaction());
    }

    @Test
    public void writtenKeysComputeMacAndEncryption() throws Exception {
        connectTcp();
        byte[] macKey = hex("101112131415161718191A1B1C1D1E1F");
        byte[] dataKey = hex("2021222324252627");
        // The master key is written in plain, with 0,0 as its first pair. The keys after it name
        // KEY_MASTER index 1 there, the key they are encrypted under. Each write is checked
        // against a KCV built by kcv.
        assertEquals(0, connection.writeKey(new KeyInfo((byte) 0, (byte) 0, Terminal.KEY_MASTER, (byte) 1, MASTER), kcv(MASTER), 5));
        assertEquals(0, connection.writeKey(new KeyInfo(Terminal.KEY_MASTER, (byte) 1, Terminal.KEY_MAC, (byte) 1, des(Cipher.ENCRYPT_MODE, MASTER, macKey, false)), kcv(macKey), 5));
        byte[] sealedDataKey = des(Cipher.ENCRYPT_MODE, MASTER, dataKey, false);
        // The MAC key's KCV does not match the data key, so this write is refused. The same key
        // with its own KCV is then accepted, so a refused write does not block a retry.
        assertEquals(ResponseCode.KCV_MISMATCH, connection.writeKey(new KeyInfo(Terminal.KEY_MASTER, (byte) 1, Terminal.KEY_DATA, (byte) 1, sealedDataKey), kcv(macKey), 5));
        assertEquals(0, connection.writeKey(new KeyInfo(Terminal.KEY_MASTER, (byte) 1, Terminal.KEY_DATA, (byte) 1, sealedDataKey), kcv(dataKey), 5));
        // "PAY 15.00" is nine bytes, and copyOf pads it with zeros to 16, which is two DES blocks,
        // because des uses NoPadding. Both expectations below assume the terminal pads the same
        // way.
        byte[] message = Arrays.copyOf("PAY 15.00".getBytes(), 16);
        assertEquals(0, connection.calculateMac("PAY 15.00".getBytes(), out));
        // Expected MAC: the last 8-byte block of CBC Triple DES under the MAC key with a zero IV,
        // which is the final chaining value.
        assertArrayEquals(Arrays.copyOfRange(des(Cipher.ENCRYPT_MODE, macKey, message, true), 8, 16), out.toByteArray());
        out.reset();
        assertEquals(0, connection.calculateMacOrEncrypt("PAY 15.00".getBytes(), out));
        // The data key is single length, so des repeats it three times and this amounts to single
        // DES in CBC. Decrypting the output must give back the zero-padded message.
        assertArrayEquals(message, des(Cipher.DECRYPT_MODE, dataKey, out.toByteArray(), true));
    }

    @Test
    public void pinBlockUsesTheWrittenTikAndItsKsn() throws Exception {
        connectTcp();
        byte[] tik = hex("89ABCDEF0123456776543210FEDCBA98");
        assertEquals(0, connection.writeKey(new KeyInfo((byte) 0, (byte) 0, Terminal.KEY_MASTER, (byte) 1, MASTER), kcv(MASTER), 5));
        // The TIK goes into group 3, index 1, encrypted under the master key, with a 10-byte KSN
        // of zeros and checked against its own KCV.
        assertEquals(0, connection.writeTik((byte) 3, (byte) 1, des(Cipher.ENCRYPT_MODE, MASTER, tik, false), new byte[10], kcv(tik), 5));
        // One increase before the PIN request, which the KSN returned below reflects as 1.
        assertEquals(0, connection.increaseKsn((byte) 3));
        ByteArrayOutputStream ksn = new ByteArrayOutputStream();
        assertEquals(0, connection.getPinBlock("15.00", ksn, out));
        assertEquals("0000000000000001", Convert.bcdToStr(ksn.toByteArray()));
        // getPinBlock shows the amount and a PIN prompt on the terminal screen.
        assertEquals("AMOUNT 15.00\nENTER PIN", terminal.getScreen());
        // ISO 9564 format 0 of PIN 1234 and the card's PAN, under the TIK
        byte[] block = des(Cipher.DECRYPT_MODE, tik, Arrays.copyOf(out.toByteArray(), 8), false);
        // In format 0 the first nibble is the format 0 and the second the PIN length 4. The PAN
        // block starts with four zero digits, so the leading 04 survives the XOR.
        assertEquals("041223C6FFEFEFEE", Convert.bcdToStr(block));
    }

    @Test
    public void pagesShowOnTheTerminalAndReturnTheInput() throws Exception {
        connectTcp();
        assertEquals(0, connection.showPage("welcome", 5, Collections.emptyList()));
        assertEquals("welcome", terminal.getScreen());
        // The keys are queued before the call, so the page that waits for input receives "42".
        terminal.setKeypad("42");
        UIRespInfo info = new UIRespInfo();
        assertEquals(0, connection.showPageWithResponse("tip", 5, Collections.singletonList(new ShowPageInfo("amount", "Tip?")), info));
        // A page with items shows its title, then one "name: prompt" line for each ShowPageInfo.
        assertEquals("tip\namount: Tip?", terminal.getScreen());
        assertEquals(UIRespInfo.EUIActionType.UI_ACTION_INPUT, info.getType());
        assertEquals("42", new String(info.getActionData()));
    }

    @Test
    public void downloadedFileRunsAsAnApp() throws Exception {
        connectTcp();
        File file = folder.newFile("tip.app");
        // 10000 bytes, the second half set to 7, so a transfer that dropped or reordered chunks
        // would not compare equal.
        byte[] content = new byte[10000];
        Arrays.fill(content, 5000, 10000, (byte) 7);
        Files.write(file.toPath(), content);
        List<Integer> progress = new ArrayList<>();
        assertEquals(0, connection.downloadFile(file.getPath(), download(progress, false)));
        // One report for each 4096-byte chunk, giving the offset where that chunk starts. 10000
        // bytes make chunks at 0, 4096 and 8192, and the last one is 1808 bytes long.
        assertEquals("[0, 4096, 8192]", progress.toString());
        assertArrayEquals(content, terminal.getFile("tip.app"));
        // A listener that answers true to cancelDownload stops the transfer with CANCELLED.
        assertEquals(ResponseCode.CANCELLED, connection.downloadFile(file.getPath(), download(progress, true)));
        // Only a file already downloaded can be run; an unknown name gives APP_NOT_FOUND.
        assertEquals(ResponseCode.APP_NOT_FOUND, connection.runThirdPartyApp("other.app", "tip=5", 5, out));
        assertEquals(0, connection.runThirdPartyApp("tip.app", "tip=5", 5, out));
        // The terminal's app writes its parameter string back, so the output shows what was
        // passed.
        assertEquals("tip=5", out.toString());
    }

    @Test
    public void switchesTheProtocolMode() throws Exception {
        connectTcp();
        assertEquals(0, connection.switchCommMode(DataModel.ProtocolType.ECR));
    }

    @Test
    public void searchReportsBluetoothTerminalsFoundAndListsUsbOnes() {
        // UsbDevice offers no usable public constructor, so the shadow makes a bare instance and
        // its private fields are set by reflection.
        UsbDevice usb = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(usb, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(usb, "mVendorId", 0x2FB8);
        ReflectionHelpers.setField(usb, "mProductName", "D180 USB");
        // true grants permission for the device.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usb, true);
        // listUsbDevices names the device by its product name, not by its bus path.
        assertEquals("D180 USB", connection.listUsbDevices().get(0).getDeviceName());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("D180");
        List<String> found = new ArrayList<>();
        assertEquals(0, connection.startDeviceSearch(new SearchDeviceListener() {
            public void discoverOneDevice(DeviceInfo deviceInfo) {
                found.add(deviceInfo.getDeviceName() + " " + deviceInfo.getIdentifier());
            }

            public void discoverComplete() {
                found.add("done");
            }
        }, 2000));
        // Delivering ACTION_FOUND for the device makes the search report it through
        // discoverOneDevice.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Advancing the main looper by the 2000 ms search time delivers the broadcast and lets the
        // search time out, so discoverComplete comes after the found device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[D180 00:11:22:33:44:55, done]", found.toString());
    }

    @Test
    public void bluetoothConnectReachesTheTerminal() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The adapter must be enabled for connect to open an RFCOMM link.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Robolectric hands out one RFCOMM socket; the terminal serves its other ends
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The sink receives what the connection writes to the socket, and the feeder supplies what
        // it reads. The daemon flag keeps this thread from holding the JVM open.
        Thread link = new Thread(() -> terminal.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder()));
        link.setDaemon(true);
        link.start();
        assertEquals(0, connection.connect(new DeviceInfo(DeviceInfo.CommType.BLUETOOTH, "D180", "00:11:22:33:44:55"), 5000));
        assertTrue(connection.isConnected2());
        assertEquals(0, connection.disconnect());
    }

    @Test
    public void ipcGoesThroughTheTerminalService() throws Exception {
        ComponentName service = new ComponentName(app, TerminalService.class);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // Registers the service under the action com.pax.easylinkserver.EasyService, so
        // bindService resolves to TerminalService's binder.
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.pax.easylinkserver.EasyService"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, Robolectric.setupService(TerminalService.class).onBind(null));
        // onServiceConnected then runs inside bindService, so connect does not have to wait for
        // the main looper.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        assertEquals(0, connection.connect(new DeviceInfo(DeviceInfo.CommType.IPC), 5000));
        // A second connect while linked is refused rather than replacing the link.
        assertEquals(ResponseCode.ALREADY_CONNECTED, connection.connect(new DeviceInfo(DeviceInfo.CommType.IPC), 5000));
        assertEquals(0, connection.setTlvData(TRANSACTION_DATA, Collections.singletonList(tlv("9F02", "000000001500")), out));
        List<TLVDataObject> read = new ArrayList<>();
        assertEquals(0, connection.getTlvData(TRANSACTION_DATA, Collections.singletonList(hex("9F02")), read));
        assertEquals("9F02:000000001500", text(read));
        assertEquals(0, connection.disconnect());
        // After disconnect, transaction calls give NOT_CONNECTED.
        assertEquals(ResponseCode.NOT_CONNECTED, connection.startTransaction());
    }

    @Test
    public void callsCheckTheConnectionAndTheirParameters() throws Exception {
        assertEquals(ResponseCode.NOT_CONNECTED, connection.setData(TRANSACTION_DATA, hex("9F0201"), out));
        assertEquals(ResponseCode.NOT_CONNECTED, connection.startTransaction());
        // cancelOperation reports a missing link with DEVICE_NOT_CONNECTED, a different code from
        // the data calls.
        assertEquals(ResponseCode.DEVICE_NOT_CONNECTED, connection.cancelOperation());
        assertEquals(ResponseCode.PARAM_ERROR, connection.connect(null, 5000));
        assertEquals(ResponseCode.PARAM_ERROR, connection.connect(new DeviceInfo(DeviceInfo.CommType.TCP, "t", "127.0.0.1"), 5000));
        try (Socket reserved = new Socket()) { // a port held but not listening: nothing else can take it meanwhile
            reserved.setReuseAddress(false);
            reserved.bind(new InetSocketAddress("127.0.0.1", 0));
            // The port is bound but never listening, so the connection is refused and gives
            // CONNECT_FAILED. The socket holds the port until the try block closes it.
            assertEquals(ResponseCode.CONNECT_FAILED, connection.connect(new DeviceInfo(DeviceInfo.CommType.TCP, "t", "127.0.0.1:" + reserved.getLocalPort()), 5000));
        }
        connectTcp();
        // An empty TLV list and an empty tag are both refused as parameter errors before anything
        // is looked up.
        assertEquals(ResponseCode.PARAM_ERROR, connection.setTlvData(TRANSACTION_DATA, new ArrayList<>(), out));
        assertEquals(ResponseCode.PARAM_ERROR, connection.getTlvData(TRANSACTION_DATA, Collections.singletonList(new byte[0]), new ArrayList<>()));
        // Group 41 with a one-byte key is refused as a parameter error.
        assertEquals(ResponseCode.PARAM_ERROR, connection.writeTik((byte) 41, (byte) 0, hex("00"), new byte[10], kcv(MASTER), 5));
        // A path that names no existing file gives PARAM_ERROR, while an existing file of zero
        // bytes gives EMPTY_FILE.
        assertEquals(ResponseCode.PARAM_ERROR, connection.downloadFile("tip.app", download(new ArrayList<>(), false)));
        assertEquals(ResponseCode.EMPTY_FILE, connection.downloadFile(folder.newFile("empty.app").getPath(), download(new ArrayList<>(), false)));
        // A tag that was never set gives DATA_NOT_FOUND, and a MAC with no key written gives
        // KEY_NOT_FOUND.
        assertEquals(ResponseCode.DATA_NOT_FOUND, connection.getTlvData(TRANSACTION_DATA, Collections.singletonList(hex("5A")), new ArrayList<>()));
        assertEquals(ResponseCode.KEY_NOT_FOUND, connection.calculateMac(hex("00"), out));
    }

    /**
     * Listener that records each reported offset and answers every cancelDownload with the fixed
     * flag.
     */
    private static FileDownloadListener download(List<Integer> progress, boolean cancel) {
        return new FileDownloadListener() {
            public void onDownloadProgress(int current, int total) {
                progress.add(current);
            }

            public boolean cancelDownload() {
                return cancel;
            }
        };
    }

    /**
     * KCV of type KCV_ZEROS: the first 3 bytes of 8 zero bytes encrypted under the key in ECB.
     */
    private static KcvInfo kcv(byte[] key) throws Exception {
        return new KcvInfo(Terminal.KCV_ZEROS, Arrays.copyOf(des(Cipher.ENCRYPT_MODE, key, new byte[8], false), 3));
    }

    /** Triple DES with a double- or single-length key, zero IV. */
    private static byte[] des(int mode, byte[] key, byte[] data, boolean cbc) throws Exception {
        // The key is repeated up to 24 bytes. A 16-byte key becomes K1 K2 K1 (two-key Triple DES),
        // and an 8-byte key becomes K K K, which works as single DES.
        byte[] k = new byte[24];
        for (int i = 0; i < 24; i++) {
            k[i] = key[i % key.length];
        }
        // NoPadding means data must be a whole number of 8-byte blocks, which is why callers cut
        // or pad it to 8 or 16.
        Cipher cipher = Cipher.getInstance(cbc ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding");
        if (cbc) {
            cipher.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
        } else {
            cipher.init(mode, new SecretKeySpec(k, "DESede"));
        }
        return cipher.doFinal(data);
    }

    /**
     * Turns a hex string into bytes, two digits per byte, so hex("9F02") is two bytes; bcdToStr
     * reverses it.
     */
    static byte[] hex(String s) {
        return Convert.strToBcd(s, Convert.EPaddingPosition.PADDING_LEFT);
    }

    static TLVDataObject tlv(String tag, String value) {
        TLVDataObject tlv = new TLVDataObject();
        tlv.setTag(hex(tag));
        tlv.setValue(hex(value));
        return tlv;
    }

    /**
     * Renders TLVs as TAG:VALUE in hex, separated by single spaces; an empty list gives an empty
     * string.
     */
    static String text(List<TLVDataObject> tlvs) {
        StringBuilder sb = new StringBuilder();
        for (TLVDataObject tlv : tlvs) {
            sb.append(sb.length() > 0 ? " " : "").append(Convert.bcdToStr(tlv.getTag())).append(':').append(Convert.bcdToStr(tlv.getValue()));
        }
        return sb.toString();
    }
}
