/*
 * Opens and manages one link to a POS terminal over Bluetooth, TCP, USB (host mode or a serial
 * port) or an IPC client, then sends it framed commands and returns the reply codes. connect picks
 * the transport helper for the device type. That helper opens the comm object and sends a connect
 * command. On success connect stores the device in deviceInfo and registers a broadcast receiver
 * that reports disconnects to the state listener. Each command method checks isConnected2, packs
 * its payload bytes and passes a Frame to sendFrame, which routes it to EasyLinkClient or to
 * BftManager with comm and ecrHost. The response's getSeqNo value is returned as the result code.
 * The frame-sending methods are synchronized on the instance, so only one exchange runs at a time.
 */
package com.tortebex.easylink.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.Log;

import com.pax.gl.commhelper.IBtScanner;
import com.pax.gl.commhelper.IComm;
import com.pax.gl.commhelper.ICommUsbHost;
import com.pax.gl.commhelper.exception.CommException;
import com.pax.gl.commhelper.impl.PaxGLComm;
import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.api.ResponseCode;
import com.tortebex.easylink.device.DeviceInfo;
import com.tortebex.easylink.listener.FileDownloadListener;
import com.tortebex.easylink.listener.IDeviceStateChangeListener;
import com.tortebex.easylink.listener.IReportListener;
import com.tortebex.easylink.listener.IReportStatusListener;
import com.tortebex.easylink.listener.SearchDeviceListener;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.model.KcvInfo;
import com.tortebex.easylink.model.KeyInfo;
import com.tortebex.easylink.model.ShowPageInfo;
import com.tortebex.easylink.model.TLVDataObject;
import com.tortebex.easylink.model.UIRespInfo;
import com.tortebex.easylink.packet.CommandSpec;
import com.tortebex.easylink.packet.Frame;
import com.tortebex.easylink.protocol.EasyLinkUtils;
import com.tortebex.easylink.protocol.KeySerializer;
import com.tortebex.easylink.protocol.Logger;
import com.tortebex.easylink.protocol.ReportStatusHandler;
import com.tortebex.easylink.protocol.TlvParser;
import com.tortebex.easylink.transport.BftManager;
import com.tortebex.easylink.transport.EasyLinkClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pax.ecr.protocol.api.EcrProtocolHost;
import pax.ecr.protocol.api.IReport;
import pax.ecr.protocol.exception.EcrProtocolException;
import pax.ecr.protocol.icomm.IProtoComm;

public class DeviceConnection2 {
    /**
     * Used to register the disconnect receiver and to get the PaxGLComm and EasyLinkClient
     * instances.
     */
    private Context context;

    /**
     * Transport for Bluetooth, TCP and USB links. Each connect attempt replaces it, and disconnect
     * and resetConnection set it to null, after which isConnectedByType reports false for those
     * types.
     */
    private IComm comm;

    /**
     * Built once in the constructor around an adapter that reads comm at each call, so it keeps
     * working after comm is swapped for a new link.
     */
    private EcrProtocolHost ecrHost;

    /**
     * Scanner from the latest startDeviceSearch, kept so stopSearch can end it.
     */
    private IBtScanner btScanner;

    /**
     * Device of the last successful connect. It is assigned only in connect, after a helper
     * returned 0 or 1001. isConnected2, sendFrame and the disconnect receiver read it to decide
     * which link is current.
     */
    private DeviceInfo deviceInfo;

    private IDeviceStateChangeListener stateChangeListener;

    private IReportListener reportListener;

    /**
     * Used by the report adapter only when reportListener is null; the two setters leave at most
     * one of the two listeners non-null.
     */
    private IReportStatusListener reportStatusListener;

    /**
     * Shared by the Bluetooth and USB registrations. It calls stateChangeListener.onDisconnect
     * only when the lost device matches the one stored in deviceInfo.
     */
    private BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Logger.logInfo(" state changed,action:" + action);

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // nothing to do on connect
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Logger.logWarn("device:" + device.getName() + "addr:" + device.getAddress() + " has disconnected");
                // Bluetooth devices are matched by address, which is the identifier connectBt
                // passes to createBt as the MAC.
                if (deviceInfo != null && deviceInfo.getIdentifier() != null && deviceInfo.getIdentifier().equals(device.getAddress())) {
                    if (stateChangeListener != null) {
                        stateChangeListener.onDisconnect();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    Logger.logWarn("vid=" + usbDevice.getVendorId());
                    Logger.logWarn("pid=" + usbDevice.getProductId());
                    if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                        Logger.logWarn(">>>ACTION_USB_DEVICE_DETACHED");
                        // The name falls back to the device name when the product name is empty,
                        // the same rule listUsbDevices uses. A device listed there and then
                        // connected therefore matches here on name, vendor id and product id
                        // together.
                        String name = TextUtils.isEmpty(usbDevice.getProductName()) ? usbDevice.getDeviceName() : usbDevice.getProductName();
                        Logger.logWarn("name=" + name);
                        if (deviceInfo != null) {
                            if (name.equals(deviceInfo.getDeviceName()) && (usbDevice.getVendorId() == deviceInfo.getVendorId())
                                    && (usbDevice.getProductId() == deviceInfo.getProductId())) {
                                Logger.logWarn(">>>usb disconnect");
                                if (null != stateChangeListener) {
                                    stateChangeListener.onDisconnect();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Lets connectBt repeat a failed physical Bluetooth connect once through connect. It is
     * cleared before the retry and set back to true when the retry fails as well.
     */
    private boolean btRetryAllowed = true;

    /**
     * The command and response-code tables are initialised before the protocol host is built and
     * before any command lookup through CommandSpec.getCommandMap; no link is opened here.
     */
    public DeviceConnection2(Context context) {
        this.context = context;
        CommandSpec.init();
        ResponseCode.initRespCodeTable();
        initProtocolHost();
    }

    private void initProtocolHost() {
        // Adapter that gives EcrProtocolHost access to whatever comm holds at the moment of each
        // call.
        IProtoComm protoComm = new IProtoComm() {
            @Override
            public boolean isConnected() {
                return comm.getConnectStatus() == IComm.EConnectStatus.CONNECTED;
            }

            @Override
            public void send(byte[] data) {
                // Send failures are logged and swallowed, so the protocol host gets no exception
                // and sees the failure only through later receive results.
                try {
                    comm.send(data);
                } catch (CommException e) {
                    Logger.logError("onSend error:" + e);
                }
            }

            @Override
            public byte[] recv(int timeoutMs) {
                try {
                    return comm.recv(timeoutMs);
                } catch (CommException e) {
                    Logger.logError("onRecv error:" + e);
                }
                // On a receive error an empty array is returned, not null.
                return new byte[0];
            }

            @Override
            public void reset() {
                comm.reset();
            }
        };

        // Handles reports the terminal pushes during a command; the returned bytes are handed back
        // to EcrProtocolHost as the reply.
        IReport reportListener = new IReport() {
            @Override
            public byte[] handleReport(byte[] data) {
                if (data != null) {
                    Logger.logInfo("pos reported" + new String(data));
                }

                byte[] ret;
                // reportListener takes precedence. ReportStatusHandler is used only when just a
                // status listener is set, and with neither set an empty reply is given.
                if (DeviceConnection2.this.reportListener != null) {
                    ret = DeviceConnection2.this.reportListener.onReport(data);
                } else if (reportStatusListener != null) {
                    ret = ReportStatusHandler.handleReport(reportStatusListener, data);
                } else {
                    ret = new byte[0];
                }

                return ret;
            }
        };

        ecrHost = new EcrProtocolHost(protoComm, reportListener);
    }

    /**
     * Returns 9001 for a null listener or a non-positive duration. Otherwise it returns 0 at once
     * after starting the scan, and results arrive later through the listener callbacks.
     */
    public int startDeviceSearch(final SearchDeviceListener listener, long searchDuration) {
        int ret;
        if (listener == null || searchDuration <= 0) {
            ret = 9001;
        } else {
            // Any earlier scan is stopped first, so one scanner at most reports to a listener.
            stopSearch();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Calls enable until the adapter reports enabled, so the calling thread stays here
            // until Bluetooth is on.
            while (!adapter.isEnabled()) {
                adapter.enable();
            }

            IBtScanner.IBtScannerListener btScannerListener = new IBtScanner.IBtScannerListener() {
                @Override
                public void onDiscovered(IBtScanner.IBtDevice iBtDevice) {
                    // Each discovered device is wrapped as a BLUETOOTH DeviceInfo whose identifier
                    // is the one connectBt later uses as the MAC address.
                    DeviceInfo deviceInfo = new DeviceInfo(DeviceInfo.CommType.BLUETOOTH, iBtDevice.getName(), iBtDevice.getIdentifier());
                    listener.discoverOneDevice(deviceInfo);
                }

                @Override
                public void onFinished() {
                    listener.discoverComplete();
                }
            };

            btScanner = PaxGLComm.getInstance(context).getBtScanner();
            // The duration in milliseconds becomes whole seconds by integer division: 2500 gives
            // 2, and any value under 1000 gives 0.
            btScanner.start(btScannerListener, (int) (searchDuration / 1000));
            ret = 0;
        }
        return ret;
    }

    public void stopSearch() {
        if (btScanner != null) {
            btScanner.stop();
        }
    }

    /**
     * Reports on the link recorded in deviceInfo, so it is false before the first successful
     * connect.
     */
    public boolean isConnected2() {
        boolean ret;
        if (deviceInfo == null) {
            ret = false;
        } else {
            ret = isConnectedByType(deviceInfo.getCommType());
        }

        return ret;
    }

    /**
     * True only when commType equals the current device's type; asking about any other type gives
     * false even if a link is up.
     */
    public boolean isConnectedByType(DeviceInfo.CommType commType) {
        boolean ret = false;
        if (commType != null && deviceInfo != null && deviceInfo.getCommType() == commType) {
            switch (commType) {
                case USB:
                case TCP:
                case BLUETOOTH:
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    boolean isEnable = true;
                    // For Bluetooth the adapter must also be on. A null comm makes isEnable false,
                    // and the && below then skips getConnectStatus.
                    if (comm == null || commType == DeviceInfo.CommType.BLUETOOTH && !adapter.isEnabled()) {
                        isEnable = false;
                    }

                    ret = isEnable && (comm.getConnectStatus() == IComm.EConnectStatus.CONNECTED);
                    break;
                case IPC:
                    // For IPC the result of EasyLinkClient.register stands for the connection
                    // state, so every check calls register.
                    ret = EasyLinkClient.getInstance(context).register();
                    break;
            }
        }

        return ret;
    }

    /**
     * Lists attached USB peers that pass isPaxDevice or the product-id test below. It returns an
     * empty list when the host reports none.
     */
    public List<DeviceInfo> listUsbDevices() {
        ICommUsbHost usbHost = PaxGLComm.getInstance(context.getApplicationContext()).createUsbHost();

        List<ICommUsbHost.IUsbDeviceInfo> devInfoList = usbHost.getPeerDevice();
        List<DeviceInfo> deviceInfoList = new ArrayList<DeviceInfo>();
        if (devInfoList != null) {
            for (ICommUsbHost.IUsbDeviceInfo deviceInfo : devInfoList) {
                UsbDevice dev = deviceInfo.getDevice();

                if (dev != null && (deviceInfo.isPaxDevice() || (dev.getProductId() == 0x2FB8))) {
                    DeviceInfo devInstance = new DeviceInfo(DeviceInfo.CommType.USB);
                    devInstance.setProductId(dev.getProductId());
                    devInstance.setVendorId(dev.getVendorId());
                    if (!TextUtils.isEmpty(dev.getProductName())) {
                        devInstance.setDeviceName(dev.getProductName());
                    } else {
                        devInstance.setDeviceName(dev.getDeviceName());
                    }
                    // The identifier is the system device id as text, which connectUsb compares
                    // against the same value to find the device again.
                    devInstance.setIdentifier(String.valueOf(dev.getDeviceId()));
                    deviceInfoList.add(devInstance);
                }
            }
        }

        return deviceInfoList;
    }


    /**
     * Returns deviceInfo only while isConnected2 holds, and null otherwise, even though the field
     * itself stays set.
     */
    public DeviceInfo getConnectedDevice() {
        if (isConnected2()) {
            return deviceInfo;
        } else {
            return null;
        }
    }


    /**
     * Only USB and Bluetooth links get a receiver; TCP and IPC links have no broadcast-based
     * disconnect notice.
     */
    private void registerDisconnectReceiver() {
        if (deviceInfo != null) {
            switch (deviceInfo.getCommType()) {
                case USB:
                    registerUsbReceiver();

                    break;
                case BLUETOOTH:
                    registerBtReceiver();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listens only for ACL disconnects; the receiver then compares the address with deviceInfo.
     */
    private void registerBtReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        if (context != null) {
            Logger.logInfo("start register:" + deviceInfo.getIdentifier());
            context.registerReceiver(disconnectReceiver, filter);
        }
    }

    /**
     * Listens for USB detach events; the receiver matches them on name, vendor id and product id.
     */
    private void registerUsbReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        if (context != null) {
            Logger.logInfo("start usb register,name:" + deviceInfo.getDeviceName() + ",pid:" + deviceInfo.getProductId() + ",vid:" + deviceInfo.getVendorId());

            context.registerReceiver(disconnectReceiver, filter);
        }
    }

    public void setStateChangeListener(IDeviceStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Setting a report listener clears the status listener, because the report adapter would
     * otherwise prefer this one anyway.
     */
    public void setReportListener(IReportListener listener) {
        reportListener = listener;
        reportStatusListener = null;
    }

    /**
     * The counterpart of setReportListener: it installs the status listener and clears the plain
     * report listener.
     */
    public void setReportStatusListener(IReportStatusListener listener) {
        reportListener = null;
        reportStatusListener = listener;
    }


    /**
     * Returns 9004 when isConnected2 is false, otherwise the response's getSeqNo value. Reports
     * pushed during the transaction reach the listeners through the protocol host's report
     * adapter.
     */
    public synchronized int startTransaction() {
        int ret;
        if (!isConnected2()) {
            ret = 9004;
        } else {
            CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_TRANS_START);
            Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), null);

            // 132000 ms is passed to sendFrame as-is; the other methods convert seconds to
            // milliseconds before this call.
            Frame resp = sendFrame(request, 132000);

            ret = resp.getSeqNo();
        }

        return ret;
    }

    @Deprecated
    public synchronized int startTransactionWithListener(IReportListener reportListener) {
        // The listener is installed before the connection check, so it stays in place even when
        // 9004 is returned.
        this.reportListener = reportListener;
        reportStatusListener = null;

        int ret;
        if (!isConnected2()) {
            ret = 9004;
        } else {
            CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_TRANS_START);
            Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), null);

            Frame resp = sendFrame(request, 132000);

            ret = resp.getSeqNo();
        }

        return ret;
    }

    /**
     * Same pattern as startTransaction, with the complete command and a 130000 ms wait.
     */
    public synchronized int completeTransaction() {
        int ret;
        if (!isConnected2()) {
            ret = 9004;
        } else {
            CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_TRANS_COMPLETE);
            Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), null);
            Frame resp = sendFrame(request, 130000);
            ret = resp.getSeqNo();
        }

        return ret;
    }

    /**
     * Closes only an IPC link. connect uses it before opening a Bluetooth, TCP or USB link so that
     * an IPC session does not stay open beside the new one.
     */
    private void disconnectIpc() {
        if (!isConnected2()) {
            Logger.logDebug("disconnectIPC, not connect");
            return;
        }

        if (deviceInfo != null && deviceInfo.getCommType() == DeviceInfo.CommType.IPC) {
            EasyLinkClient.getInstance(context).disconnect();
        }
    }

    /**
     * Returns 9004 without a link. IPC links close through EasyLinkClient, and their result is
     * returned. With no comm it returns 0. Otherwise it sends the disconnect command and returns
     * the reply code, or -1 if anything threw.
     */
    public synchronized int disconnect() {
        if (!isConnected2()) {
            Logger.logDebug("disconnect, not connect");
            return 9004;
        }

        if (deviceInfo != null && deviceInfo.getCommType() == DeviceInfo.CommType.IPC) {
            return EasyLinkClient.getInstance(context).disconnect();
        }

        if (comm == null) {
            return 0;
        }

        try {
            CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_COMM_DISCONNECT);
            Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode());

            // The disconnect command goes straight through BftManager with a 10000 ms wait, since
            // this path already knows the link is not IPC.
            Frame resp = BftManager.sendCommand(comm, ecrHost, request, 10000);

            return resp.getSeqNo();
        } catch (Exception e) {
            Logger.logErrorWithException("", e);
            return -1;
        } finally {
            // This block runs on success and on failure alike, so comm is always closed and
            // dropped. deviceInfo stays set, but isConnected2 then reports false because comm is
            // null.
            Logger.logInfo("finally reset connection");
            try {
                comm.cancelRecv();
                comm.disconnect();
            } catch (CommException e) {
                Logger.logErrorWithException("", e);
            }
            comm = null;
        }

    }

    /**
     * Not synchronized, so another thread can call it while a synchronized command method is
     * waiting for a reply. It returns 1003 rather than 9004 when there is no link. A protocol
     * exception's own code is returned.
     */
    public int cancelOperation() {
        if (!this.isConnected2()) {
            return 1003;
        } else {
            if (ecrHost != null) {
                try {
                    ecrHost.cancel();
                    return 0;
                } catch (EcrProtocolException e) {
                    Logger.logErrorWithException("ContentValues", e);
                    return e.getExceptionCode();
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns 9001 for a null device or a non-positive timeout. The retries in connectBt,
     * connectTcp and connectUsb call back into this method; Java monitors are reentrant, so the
     * nested synchronized call does not block.
     */
    public synchronized int connect(DeviceInfo devInfo, int connectTimeout) {
        if (devInfo == null || connectTimeout <= 0) {
            return 9001;
        }

        DeviceInfo.CommType commType = devInfo.getCommType();
        int ret;
        switch (commType) {
            case USB:
                // An existing IPC session is closed before a physical link is opened; this is a
                // no-op when IPC is not the current link.
                disconnectIpc();
                ret = connectUsb(devInfo, connectTimeout);
                break;
            case TCP:
                disconnectIpc();
                ret = connectTcp(devInfo, connectTimeout);
                break;
            case BLUETOOTH:
                disconnectIpc();
                ret = connectBt(devInfo, connectTimeout);
                break;
            case IPC:
                // A second IPC connect while IPC is already up returns 1001 straight away. The
                // early return means the success handling below is skipped in that case.
                if (isConnected2() && deviceInfo != null && devInfo.getCommType() == deviceInfo.getCommType()) {
                    return 1001;
                }

                // Any current non-IPC link is closed with the disconnect command before the IPC
                // client connects.
                disconnect();
                ret =  EasyLinkClient.getInstance(context).connect(connectTimeout);
                break;
            default:
                ret = 9001;
                break;
        }

        // deviceInfo changes only on success, so inside the helpers isConnected2 and deviceInfo
        // still describe the previous device. The receiver is registered again on each successful
        // connect.
        if (ret == 0 || ret == 1001) {
            deviceInfo = devInfo;
            registerDisconnectReceiver();
        }


        return ret;
    }


    /**
     * Send data to POS.
     *
     * @param dataType DataType
     * @param data     data to be sent.
     * @param resp     response data.
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int setData(DataModel.DataType dataType, byte[] data, ByteArrayOutputStream resp) {
        // Returns 9004 when isConnected2 is false, and 9001 for a null type, null or empty data,
        // or a null resp; the connection check comes first.
        if (!isConnected2()) {
            Log.i("ContentValues", "setData, sdk return not connected ");
            return 9004;
        }

        if (dataType == null || data == null || data.length == 0 || resp == null) {
            return 9001;
        }

        // The payload is one type byte, a two-byte big-endian length, then the data. For example,
        // 5 data bytes give 8 bytes: type, 0x00, 0x05, data. Lengths above 65535 keep only their
        // low 16 bits in the header.
        byte[] dataValue = new byte[3 + data.length];
        dataValue[0] = (byte) dataType.toValue();
        byte[] lenBytes = new byte[2];
        Convert.shortToByteArray((short) data.length, lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 1, 2);
        System.arraycopy(data, 0, dataValue, 3, data.length);


        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_PARAM_SET_DATA);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp1 = sendFrame(request, 20000);

        // Bytes after the response header are appended to resp, which is not cleared first, so
        // anything already in it stays in front.
        byte[] originResp = resp1.getDataAfterHeader();
        if (originResp != null && originResp.length > 0) {
            try {
                resp.write(originResp);
            } catch (IOException e) {
                Logger.logErrorWithException("", e);
            }
        }

        Log.i("ContentValues", "setData, sdk return : " + resp1.getSeqNo());

        // The result is the response's getSeqNo value, returned whether or not any payload came
        // back.
        return resp1.getSeqNo();
    }

    /**
     * Send TLV(Tag Length Value) structured data to POS.
     *
     * @param dataType DataType
     * @param tlvList  a List of TlvDataObject
     * @param resp     response data.
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int setTlvData(DataModel.DataType dataType, List<TLVDataObject> tlvList, ByteArrayOutputStream resp) {
        if (!isConnected2()) {
            return 9004;
        }

        if (dataType == null || tlvList == null || resp == null) {
            return 9001;
        }

        // An empty list is rejected with 9001 after the null checks.
        int listLen = tlvList.size();
        if (listLen == 0) {
            return 9001;
        }

        // All tag, length and value triples are packed into this growing buffer before
        // being copied out at their real total length.
        ByteArrayOutputStream tempBuf = new ByteArrayOutputStream();
        int allValueLen = 0;
        for (int i = 0; i < listLen; i++) {
            TLVDataObject data = tlvList.get(i);
            // Entries that are null or have an empty tag are skipped silently. A valid tag with a
            // null value ends the call with 9001, by which point that tag is already buffered but
            // nothing has been sent.
            if (data == null || data.getTag() == null || data.getTag().length == 0) {
                continue;
            }

            byte[] tag = data.getTag();
            tempBuf.write(tag, 0, tag.length);
            allValueLen += tag.length;

            byte[] value = data.getValue();
            if (value == null) {
                return 9001;
            }

            // The length is written as BCD of its decimal digits with left padding. A 5-byte value
            // gives the digit string "5", and a 130-byte value gives "130", padded on the left to
            // an even digit count.
            byte[] tlvBuf = Convert.strToBcd(String.valueOf(value.length), Convert.EPaddingPosition.PADDING_LEFT);
            tempBuf.write(tlvBuf, 0, tlvBuf.length);
            allValueLen += tlvBuf.length;

            tempBuf.write(value, 0, value.length);
            allValueLen += value.length;
        }
        // allValueLen counts every byte written to tempBuf, so this copy takes the whole buffer.
        byte[] tlvDataObjectList = new byte[allValueLen];
        System.arraycopy(tempBuf.toByteArray(), 0, tlvDataObjectList, 0, allValueLen);

        // Same header as setData: a type byte and a two-byte big-endian length of the packed TLV
        // bytes, then those bytes.
        byte[] dataValue = new byte[3 + allValueLen];
        dataValue[0] = (byte) dataType.toValue();
        byte[] lenBytes = new byte[2];
        Convert.shortToByteArray((short) allValueLen, lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 1, 2);
        System.arraycopy(tlvDataObjectList, 0, dataValue, 3, allValueLen);

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_PARAM_SET_DATA);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);
        Frame resp1 = sendFrame(request, 20000);

        byte[] originResp = resp1.getDataAfterHeader();
        if (originResp != null && originResp.length > 0) {
            try {
                resp.write(originResp);
            } catch (IOException e) {
                Logger.logErrorWithException("", e);
            }
        }

        return resp1.getSeqNo();
    }


    /**
     * Request data from POS.
     *
     * @param dataType DataType
     * @param data     data to be sent.
     * @param resp     response data.
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int getData(DataModel.DataType dataType, byte[] data, ByteArrayOutputStream resp) {
        // Uses the same request layout as setData with the get-data command; data carries what is
        // being asked for, and the reply payload is appended to resp.
        if (!isConnected2()) {
            return 9004;
        }

        if (dataType == null || data == null || data.length == 0 || resp == null) {
            return 9001;
        }

        byte[] dataValue = new byte[3 + data.length];
        dataValue[0] = (byte) dataType.toValue();
        byte[] lenBytes = new byte[2];
        Convert.shortToByteArray((short) data.length, lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 1, 2);
        System.arraycopy(data, 0, dataValue, 3, data.length);


        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_PARAM_GET_DATA);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp1 = sendFrame(request, 20000);

        byte[] originResp = resp1.getDataAfterHeader();
        if (originResp != null && originResp.length > 0) {
            try {
                resp.write(originResp);
            } catch (IOException e) {
                Logger.logErrorWithException("", e);
            }
        }

        return resp1.getSeqNo();
    }


    /**
     * @param type    DataType
     * @param tagList tags to query.
     * @param tlvList response data.
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int getTlvData(DataModel.DataType type, List<byte[]> tagList, List<TLVDataObject> tlvList) {
        if (!isConnected2()) {
            return 9004;
        }

        if (type == null || tagList == null || tagList.isEmpty() || tlvList == null) {
            return 9001;
        }

        // Tags are joined without separators into a fixed 1024-byte scratch buffer, so all tags
        // together must fit in 1024 bytes. A null or empty tag rejects the whole call with 9001.
        byte[] tempBuf = new byte[1024];
        int allTagLen = 0;
        for (byte[] tag : tagList) {
            if (tag == null || tag.length == 0) {
                return 9001;
            }
            System.arraycopy(tag, 0, tempBuf, allTagLen, tag.length);
            allTagLen += tag.length;
        }

        byte[] tlvTagList = new byte[allTagLen];
        System.arraycopy(tempBuf, 0, tlvTagList, 0, allTagLen);

        // The header is the type byte and the two-byte big-endian total tag length. For example,
        // two 2-byte tags give 7 bytes: type, 0x00, 0x04, tags.
        byte[] dataValue = new byte[3 + allTagLen];
        dataValue[0] = (byte) type.toValue();
        byte[] lenBytes = new byte[2];
        Convert.shortToByteArray((short) allTagLen, lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 1, 2);
        System.arraycopy(tlvTagList, 0, dataValue, 3, allTagLen);

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_PARAM_GET_DATA);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp = sendFrame(request, 20000);

        byte[] originResp = resp.getDataAfterHeader();
        if (originResp != null && originResp.length != 0) {
            // The first two payload bytes are dropped before TlvParser fills tlvList. With an
            // empty payload nothing is parsed, and the result code is returned on both branches.
            byte[] data = new byte[originResp.length - 2];
            System.arraycopy(originResp, 2, data, 0, originResp.length - 2);
            TlvParser.parseTlvList(type, data, tlvList);
        } else {
            return resp.getSeqNo();
        }

        return resp.getSeqNo();
    }

    /**
     * The payload is a two-byte big-endian length followed by the data, with no type byte. An
     * empty array is accepted because only null is rejected, unlike setData.
     */
    public synchronized int calculateMac(byte[] data, ByteArrayOutputStream resp) {
        if (!isConnected2()) {
            return 9004;
        }

        if (data == null || resp == null) {
            return 9001;
        }

        byte[] dataValue = new byte[2 + data.length];

        byte[] lenBytes = new byte[2];
        Convert.shortToByteArray((short) data.length, lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 0, 2);
        System.arraycopy(data, 0, dataValue, 2, data.length);


        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_CALCULATE_MAC);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp1 = sendFrame(request, 20000);

        byte[] originResp = resp1.getDataAfterHeader();
        if (originResp != null && originResp.length > 0) {
            try {
                resp.write(originResp);
            } catch (IOException e) {
                Logger.logErrorWithException("", e);
            }
        }

        return resp1.getSeqNo();
    }


    /**
     * Returns the reply code when it is non-zero, 9006 when the reply has fewer than 8 bytes, and
     * 0 otherwise. No null check is made on ksn or pinBlock.
     */
    public synchronized int getPinBlock(String amount, ByteArrayOutputStream ksn, ByteArrayOutputStream pinBlock) {
        if (!isConnected2()) {
            return 9004;
        }

        byte[] dataValue;
        // With no amount a single zero byte is sent, a zero length and no digits. The amount
        // "1000" gives 4, '1', '0', '0', '0'.
        if (TextUtils.isEmpty(amount)) {
            dataValue = new byte[1];
        } else {
            dataValue = new byte[1 + amount.length()];
            dataValue[0] = (byte) amount.length();
            System.arraycopy(amount.getBytes(), 0, dataValue, 1, amount.length());
        }

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_GET_PIN_BLOCK);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        // The wait of 260000 ms is passed straight to sendFrame.
        Frame resp = sendFrame(request, 260000);

        if (resp.getSeqNo() != 0) {
            return resp.getSeqNo();
        }

        byte[] originResp = resp.getDataAfterHeader();
        if (originResp == null || originResp.length < 8) {
            return 9006;
        }
        // The first 8 reply bytes always go to ksn.
        byte[] ksnTemp = new byte[8];
        byte[] pinBlockTemp = new byte[10];
        System.arraycopy(originResp, 0, ksnTemp, 0, 8);
        // the 10 following bytes are only present in an 18 byte response
        if (originResp.length == 18) {
            System.arraycopy(originResp, 8, pinBlockTemp, 0, 10);
        }
        // ksn and pinBlock are appended to. pinBlock receives 10 zero bytes when the reply was not
        // exactly 18 bytes. Write errors are only logged, and 0 is still returned.
        try {
            ksn.write(ksnTemp);
        } catch (Exception e) {
            Logger.logErrorWithException("", e);
        }

        try {
            pinBlock.write(pinBlockTemp);
        } catch (Exception e) {
            Logger.logErrorWithException("", e);
        }

        return 0;
    }


    /**
     * Same layout and checks as calculateMac, sent with the encrypt command; the reply payload is
     * appended to resp.
     */
    public synchronized int calculateMacOrEncrypt(byte[] data, ByteArrayOutputStream resp) {
        if (!isConnected2()) {
            return 9004;
        }

        if (data == null || resp == null) {
            return 9001;
        }

        byte[] dataValue = new byte[2 + data.length];

        byte[] lenBytes = new byte[2];
        Convert.shortToByteArray((short) data.length, lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 0, 2);
        System.arraycopy(data, 0, dataValue, 2, data.length);


        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_ENCRYPT_DATA);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp1 = sendFrame(request, 20000);

        byte[] originResp = resp1.getDataAfterHeader();
        if (originResp != null && originResp.length > 0) {
            try {
                resp.write(originResp);
            } catch (IOException e) {
                Logger.logErrorWithException("", e);
            }
        }

        return resp1.getSeqNo();
    }


    /**
     * Sends the key index as the one-byte payload and returns the reply code.
     */
    public synchronized int increaseKsn(byte index) {
        if (!isConnected2()) {
            return 9004;
        }

        byte[] dataValue = new byte[1];
        dataValue[0] = index;

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_INCREASE_KSN);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp = sendFrame(request, 20000);

        return resp.getSeqNo();
    }

    /**
     * Show UI page, only display info, without response.
     *
     * @param pageName name of the page.
     * @param timeout  wait time for poll response page action.
     * @param showPage show page info.
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int showPage(String pageName, int timeout, List<ShowPageInfo> showPage) {
        // Returns 9004 without a link, and 9001 for an empty page name or a non-positive timeout.
        // showPage itself is not null-checked. Only the reply code is returned; the reply payload
        // is not read.
        if (!isConnected2()) {
            return 9004;
        }

        if (TextUtils.isEmpty(pageName) || timeout <= 0) {
            return 9001;
        }

        //add name length + name + total length + time
        int allValueLen = (1 + pageName.getBytes().length) + 4 + 2;
        // An empty widget list adds two zero bytes, written after the timeout, as a single entry
        // with empty name and text.
        if (showPage.size() == 0) {
            allValueLen = (1 + pageName.getBytes().length) + 4 + 2 + 1 + 1;
        }
        for (int i = 0; i < showPage.size(); i++) {
            //add name length + name value length
            int nameLen = (TextUtils.isEmpty(showPage.get(i).getWidgetName()) ? 0 : showPage.get(i).getWidgetName().getBytes().length) + 1;
            //add value length + name value length
            int value = (TextUtils.isEmpty(showPage.get(i).getText()) ? 0 : showPage.get(i).getText().getBytes().length) + 1;
            allValueLen += (nameLen + value);
        }

        // Worked example: page "MAIN" with one widget "t1" and text "ok". That gives 1+4+4+2 = 11
        // bytes of header plus 3+3 for the entry, 17 in all, and the leading length field holds
        // 13.
        byte[] dataValue = new byte[allValueLen];

        byte[] lenBytes = new byte[4];
        // The leading four-byte length counts everything after itself, hence allValueLen - 4.
        Convert.intToByteArray((allValueLen - 4), lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 0, 4);

        dataValue[4] = (byte) pageName.getBytes().length;
        System.arraycopy(pageName.getBytes(), 0, dataValue, 5, pageName.getBytes().length);

        int pageNameLen = pageName.getBytes().length;
        byte[] temp = new byte[4];
        Convert.intToByteArray(timeout, temp, 0, Convert.EEndian.BIG_ENDIAN);
        // Only the low two bytes of the timeout are sent, so 60 gives 0x00, 0x3C. sendFrame still
        // waits the full timeout times 1000 ms.
        System.arraycopy(temp, 2, dataValue, 5 + pageNameLen, 2);

        // The entries start after 4 length bytes, 1 name-length byte, the name and 2 timeout
        // bytes, i.e. at name length + 7; in the example that is offset 11.
        int start = pageNameLen + 7;
        if (showPage.size() == 0) {
            dataValue[start] = 0;
            start++;
            dataValue[start] = 0;
            start++;
        }
        for (int i = 0; i < showPage.size(); i++) {
            int nameLen = TextUtils.isEmpty(showPage.get(i).getWidgetName()) ? 0 : showPage.get(i).getWidgetName().getBytes().length;
            int value = TextUtils.isEmpty(showPage.get(i).getText()) ? 0 : showPage.get(i).getText().getBytes().length;

            // Each entry is a length byte plus name, then a length byte plus text. An empty or
            // null string writes only a zero length byte, matching the +1 counted above.
            dataValue[start] = (byte) nameLen;
            start++;
            if (nameLen > 0) {
                System.arraycopy(showPage.get(i).getWidgetName().getBytes(), 0, dataValue, start, nameLen);
                start += nameLen;
            }

            dataValue[start] = (byte) value;
            start++;
            if (value > 0) {
                System.arraycopy(showPage.get(i).getText().getBytes(), 0, dataValue, start, value);
                start += value;
            }
        }

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_UI_SHOW_PAGE);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp = sendFrame(request, (timeout * 1000));

        return resp.getSeqNo();
    }

    /**
     * Show UI page, display info, and return response from widget.
     *
     * @param pageName name of the page.
     * @param timeout  wait time for poll response page action.
     * @param showPage show page info.
     * @param info     response info.
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int showPageWithResponse(String pageName, int timeout, List<ShowPageInfo> showPage, UIRespInfo info) {
        // Builds the same page payload as showPage but also requires info. It fills info from the
        // reply, and it returns the reply code early when that code is non-zero.
        Logger.logDebug("showPage: isConnected:" + isConnected2());
        if (!isConnected2()) {
            return 9004;
        }

        if (TextUtils.isEmpty(pageName) || timeout <= 0 || info == null) {
            return 9001;
        }

        //add name length + name + total length + time
        int allValueLen = (1 + pageName.getBytes().length) + 4 + 2;
        if (showPage.size() == 0) {
            allValueLen = (1 + pageName.getBytes().length) + 4 + 2 + 1 + 1;
        }
        for (int i = 0; i < showPage.size(); i++) {
            //add name length + name value length
            int nameLen = (TextUtils.isEmpty(showPage.get(i).getWidgetName()) ? 0 : showPage.get(i).getWidgetName().getBytes().length) + 1;
            //add value length + name value length
            int value = (TextUtils.isEmpty(showPage.get(i).getText()) ? 0 : showPage.get(i).getText().getBytes().length) + 1;
            allValueLen += (nameLen + value);
        }

        byte[] dataValue = new byte[allValueLen];

        byte[] lenBytes = new byte[4];
        Convert.intToByteArray((allValueLen - 4), lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(lenBytes, 0, dataValue, 0, 4);

        dataValue[4] = (byte) pageName.getBytes().length;
        System.arraycopy(pageName.getBytes(), 0, dataValue, 5, pageName.getBytes().length);

        int pageNameLen = pageName.getBytes().length;
        byte[] temp = new byte[4];
        Convert.intToByteArray(timeout, temp, 0, Convert.EEndian.BIG_ENDIAN);
        System.arraycopy(temp, 2, dataValue, 5 + pageNameLen, 2);

        int start = pageNameLen + 7;
        if (showPage.size() == 0) {
            dataValue[start] = 0;
            start++;
            dataValue[start] = 0;
            start++;
        }
        for (int i = 0; i < showPage.size(); i++) {
            int nameLen = TextUtils.isEmpty(showPage.get(i).getWidgetName()) ? 0 : showPage.get(i).getWidgetName().getBytes().length;
            int value = TextUtils.isEmpty(showPage.get(i).getText()) ? 0 : showPage.get(i).getText().getBytes().length;

            dataValue[start] = (byte) nameLen;
            start++;
            if (nameLen > 0) {
                System.arraycopy(showPage.get(i).getWidgetName().getBytes(), 0, dataValue, start, nameLen);
                start += nameLen;
            }

            dataValue[start] = (byte) value;
            start++;
            if (value > 0) {
                System.arraycopy(showPage.get(i).getText().getBytes(), 0, dataValue, start, value);
                start += value;
            }
        }

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_UI_SHOW_PAGE);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);

        Frame resp = sendFrame(request, (timeout * 1000));
        Logger.logDebug("showPage: dataRecv:" + resp.getSeqNo());
        if (resp.getSeqNo() != 0) {
            return resp.getSeqNo();
        }

        byte[] originResp = resp.getDataAfterHeader();
        // The first reply byte gives the action type, bytes 1 and 2 are skipped, and the rest
        // becomes the action data. A reply under 3 bytes leaves info unchanged, and 0 is still
        // returned.
        if (originResp != null && originResp.length >= 3) {
            info.setType(EasyLinkUtils.toActionType(originResp[0]));
            byte[] data = new byte[originResp.length - 3];
            System.arraycopy(originResp, 3, data, 0, originResp.length - 3);
            info.setActionData(data);
        }

        return 0;
    }


    /**
     * @param fileName File name.
     * @param filePath path of the file to send.
     * @param listener listener for download progress
     * @return refer to {@link ResponseCode}.
     */
    @Deprecated
    public synchronized int downloadFileData(String fileName, String filePath, FileDownloadListener listener) {
        // Like downloadFile, but it takes the name separately, needs no existing File check, and
        // returns 9007 when nothing was read.
        if (!isConnected2()) {
            return 9004;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath) || listener == null) {
            return 9001;
        }

        if (fileName.length() > 32) {
            // Keep the last 32 characters.
            fileName = fileName.substring(fileName.length() - 32);
        }
        byte[] writeData = EasyLinkUtils.readFileBytes(filePath);
        if (writeData.length == 0) {
            //Nothing read from the file.
            return 9007;
        }

        // Chunk size example: a pack size of 2048 or less gives 1024, 3000 gives 3000, and 8192
        // gives 4096.
        int packSize = ecrHost.getPackSize();
        Logger.logDebug("ecrProtocolHost.getPackSize()=" + packSize);
        final int maxPage = packSize <= 2048 ? 1024 : Math.min(packSize, 4096);

        int currentPage = 0;
        int allSize = writeData.length;

        while (true) {
            // isLastTimes is decided before the chunk is sent, so the loop ends right after the
            // chunk that reaches the file's end is acknowledged.
            boolean isLastTimes = (currentPage + maxPage) >= (allSize) ? true : false;

            byte[] dataValue;
            int dataLen = (allSize - currentPage) > maxPage ? maxPage : (allSize - currentPage);
            // Each packet is a two-byte name length, the name, then the four-byte total size,
            // four-byte offset and four-byte chunk length, all big-endian, followed by the chunk
            // bytes.
            dataValue = new byte[(2 + fileName.length() + 4 + 4 + 4 + dataLen)];
            byte[] lenBytes = new byte[2];
            Convert.shortToByteArray((short) fileName.length(), lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(lenBytes, 0, dataValue, 0, 2);
            System.arraycopy(fileName.getBytes(), 0, dataValue, 2, fileName.length());

            byte[] temp = new byte[4];
            Convert.intToByteArray(allSize, temp, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(temp, 0, dataValue, 2 + fileName.length(), 4);

            temp = new byte[4];
            Convert.intToByteArray(currentPage, temp, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(temp, 0, dataValue, 2 + fileName.length() + 4, 4);

            temp = new byte[4];
            Convert.intToByteArray(dataLen, temp, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(temp, 0, dataValue, 2 + fileName.length() + 4 + 4, 4);

            System.arraycopy(writeData, currentPage, dataValue, 2 + fileName.length() + 4 + 4 + 4, dataLen);

            // Progress is reported with the offset of the chunk about to go out, so the listener
            // is never called with currentPage equal to allSize.
            listener.onDownloadProgress(currentPage, allSize);

            CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_TMS_DOWNLOAD_FILE);
            Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);
            Frame resp1 = sendFrame(request, 65000);

            // Any non-zero reply ends the transfer and is returned; earlier chunks are not resent.
            if (resp1.getSeqNo() != 0) {
                return resp1.getSeqNo();
            }

            currentPage = currentPage + dataLen;
            if (isLastTimes) {
                break;
            }
            // Cancellation is checked only after an acknowledged chunk, never after the last one,
            // and it returns 2008.
            if (listener.cancelDownload()) {
                return 2008;
            }
        }

        return 0;
    }

    /**
     * Returns 9001 for an empty path, a missing listener, a file that does not exist, or a path
     * with no separator, and 9007 when reading yields no bytes.
     */
    public synchronized int downloadFile(String filePath, FileDownloadListener listener) {
        if (!isConnected2()) {
            return 9004;
        }

        if (TextUtils.isEmpty(filePath) || listener == null) {
            return 9001;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return 9001;
        }

        int index = filePath.lastIndexOf(File.separator);
        if(index < 0) {
            return 9001;
        }

        // The name sent to the terminal is the text after the last separator, cut to its last 32
        // characters.
        String fileName = filePath.substring(index + 1);
        if (fileName.length() > 32) {
            fileName = fileName.substring(fileName.length() - 32);
        }

        byte[] writeData = EasyLinkUtils.readFileBytes(filePath);
        if (writeData.length == 0) {
            //Nothing read from the file.
            return 9007;
        }

        int packSize = ecrHost.getPackSize();
        Logger.logDebug("ecrProtocolHost.getPackSize()=" + packSize);
        final int maxPage = packSize <= 2048 ? 1024 : Math.min(packSize, 4096);

        int currentPage = 0;
        int allSize = writeData.length;

        while (true) {
            // Worked example: 2500 bytes with chunks of 1024 send offsets 0, 1024 and 2048, with
            // lengths 1024, 1024 and 452. Only the third pass has 2048+1024 >= 2500, so it is the
            // last.
            boolean isLastTimes = (currentPage + maxPage) >= (allSize) ? true : false;

            byte[] dataValue;
            int dataLen = (allSize - currentPage) > maxPage ? maxPage : (allSize - currentPage);
            dataValue = new byte[(2 + fileName.length() + 4 + 4 + 4 + dataLen)];
            byte[] lenBytes = new byte[2];
            Convert.shortToByteArray((short) fileName.length(), lenBytes, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(lenBytes, 0, dataValue, 0, 2);
            System.arraycopy(fileName.getBytes(), 0, dataValue, 2, fileName.length());

            byte[] temp = new byte[4];
            Convert.intToByteArray(allSize, temp, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(temp, 0, dataValue, 2 + fileName.length(), 4);

            temp = new byte[4];
            Convert.intToByteArray(currentPage, temp, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(temp, 0, dataValue, 2 + fileName.length() + 4, 4);

            temp = new byte[4];
            Convert.intToByteArray(dataLen, temp, 0, Convert.EEndian.BIG_ENDIAN);
            System.arraycopy(temp, 0, dataValue, 2 + fileName.length() + 4 + 4, 4);

            System.arraycopy(writeData, currentPage, dataValue, 2 + fileName.length() + 4 + 4 + 4, dataLen);

            listener.onDownloadProgress(currentPage, allSize);

            CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_TMS_DOWNLOAD_FILE);
            Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), dataValue);
            Frame resp1 = sendFrame(request, 65000);

            if (resp1.getSeqNo() != 0) {
                return resp1.getSeqNo();
            }

            currentPage = currentPage + dataLen;
            if (isLastTimes) {
                break;
            }
            if (listener.cancelDownload()) {
                return 2008;
            }
        }

        return 0;
    }

    /**
     * Returns 9004 without a link, and 9001 for an empty app name or empty param.
     */
    public synchronized int runThirdPartyApp(String appName, String param, int timeout, ByteArrayOutputStream resp) {
        if (!isConnected2()) {
            return 9004;
        }

        if (TextUtils.isEmpty(appName)) {
            return 9001;
        }

        if (TextUtils.isEmpty(param)) {
            return 9001;
        }

        // The layout is a two-byte name length, the name bytes, a four-byte param length and the
        // param bytes. For app "App" and param "x=1" that gives
        // 0,3,'A','p','p',0,0,0,3,'x','=','1'.
        byte[] arg1 = new byte[2];
        Convert.shortToByteArray((short) appName.length(), arg1, 0, Convert.EEndian.BIG_ENDIAN);
        byte[] arg2 = appName.getBytes();
        byte[] arg3 = new byte[4];
        Convert.intToByteArray(param.length(), arg3, 0, Convert.EEndian.BIG_ENDIAN);
        byte[] arg4 = param.getBytes();

        byte[] data = new byte[2 + arg2.length + 4 + arg4.length];
        System.arraycopy(arg1, 0, data, 0, 2);
        System.arraycopy(arg2, 0, data, 2, arg2.length);
        System.arraycopy(arg3, 0, data, 2 + arg2.length, 4);
        System.arraycopy(arg4, 0, data, 2 + arg2.length + 4, arg4.length);


        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_RUN_THIRD_PARTY_APP_EVENT);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), data);
        // The timeout is in seconds and becomes milliseconds for sendFrame.
        Frame resp1 = sendFrame(request, timeout * 1000);

        try {
            // The whole reply payload is appended to resp. Any exception from that write is
            // logged, and the reply code is still returned.
            resp.write(resp1.getDataAfterHeader());
        } catch (Exception e) {
            Logger.logException(e);
        }

        return resp1.getSeqNo();
    }

    public synchronized int switchCommMode(DataModel.ProtocolType protocolType) {
        if (!isConnected2()) {
            return 9004;
        }

        if (protocolType == null) {
            return 9001;
        }

        byte[] data = new byte[1];
        // The protocol type's value goes as the one-byte payload.
        data[0] = (byte) protocolType.toValue();

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_SWITCH_COMM_MODE);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), data);
        Frame resp = sendFrame(request, 20000);

        return resp.getSeqNo();
    }

    /**
     * Returns 9001 for an empty identifier, 9002 after a second physical failure, or otherwise the
     * connect command's reply code.
     */
    private int connectBt(DeviceInfo devInfo, int connectTimeout) {
        if (TextUtils.isEmpty(devInfo.getIdentifier())) {
            return 9001;
        }

        String mac = devInfo.getIdentifier();

        Logger.logInfo("BT sdk isConnected =" + this.isConnected2() + ",connectedDevice=" + deviceInfo + ",getIdentifier=" + devInfo.getIdentifier());

        int ret;
        // When the same Bluetooth device is already up, the existing comm is kept and only the
        // connect command is sent again.
        if (isConnected2() && deviceInfo != null && devInfo.getCommType() == deviceInfo.getCommType()
                && TextUtils.equals(devInfo.getIdentifier(), deviceInfo.getIdentifier())) {
            Logger.logInfo("BT sdk isConnected but pos may not connect, so send connect cmd as well,use the original mIComm");

            ret = sendConnectCommand();

        } else {
            // The new comm object replaces the field before connecting, so the IProtoComm adapter
            // uses it from this point on.
            comm = PaxGLComm.getInstance(context).createBt(mac);
            comm.setConnectTimeout(connectTimeout);

            try {
                comm.connect();
            } catch (CommException e) {
                Logger.logError("bt physical connect error:" + e.getErrMsg());
                Logger.logInfo(" physical bt connection failed,retry");
                // The first physical failure retries through connect, which runs disconnectIpc and
                // this method again. A second failure restores the flag and returns 9002.
                if (btRetryAllowed) {
                    btRetryAllowed = false;
                    ret = connect(devInfo, connectTimeout);
                } else {
                    btRetryAllowed = true;
                    return 9002;
                }

                return ret;
            }

            ret = sendConnectCommand();
            if (ret != 0) {
                // A failed connect command gets one more attempt through retryConnect, using the
                // same comm.
                ret =  retryConnect();
            }
        }

        return ret;
    }

    /**
     * Gate for retryConnect. sendConnectCommand sets it back to true each time, so the call from
     * connectBt always gets its one extra attempt.
     */
    boolean connectRetryAllowed = true;

    /**
     * Goes straight to BftManager rather than sendFrame, because during connect deviceInfo may be
     * null or still point at the previous device.
     */
    private int sendConnectCommand() {
        Frame request = buildConnectCommand();
        Frame resp = BftManager.sendCommand(comm, ecrHost, request, 20000);

        connectRetryAllowed = true;

        return resp.getSeqNo();
    }

    /**
     * Sends the connect command once more if allowed and then clears the gate. A further call
     * without sendConnectCommand in between returns 9002.
     */
    private int retryConnect() {
        if (connectRetryAllowed) {
            connectRetryAllowed = false;
            Frame request = buildConnectCommand();
            Frame resp = BftManager.sendCommand(comm, ecrHost, request, 20000);
            return resp.getSeqNo();
        } else {
            return 9002;
        }
    }

    /**
     * Same single-retry scheme as btRetryAllowed, for physical TCP connects.
     */
    boolean tcpRetryAllowed = true;

    /**
     * The identifier must be non-empty even though the address comes from getIp and getPort.
     */
    private int connectTcp(DeviceInfo devInfo, int connectTimeout) {
        if (TextUtils.isEmpty(devInfo.getIdentifier())) {
            return 9001;
        }


        String ip = devInfo.getIp();
        int port = devInfo.getPort();
        // Ports below 1024 or above 65535 are rejected with 9001 before any socket work.
        if (port < 1024 || port > 65535) {
            return 9001;
        }

        // Any previous comm is closed before the TCP client replaces it.
        resetConnection();

        comm = PaxGLComm.getInstance(context).createTcpClient(ip, port);
        comm.setConnectTimeout(connectTimeout);
        try {
            comm.connect();
            Logger.logDebug("tcp physical connect success");
        } catch (CommException e) {
            Logger.logError("wifi physical connect error:" + e.getErrMsg());

            int ret;
            if (tcpRetryAllowed) {
                tcpRetryAllowed = false;
                // The first failure retries through connect; a second failure restores the flag
                // and returns 9002.
                ret = connect(devInfo, connectTimeout);
            } else {
                tcpRetryAllowed = true;
                ret = 9002;
            }
            return ret;
        }

        return sendConnectCommand();
    }

    private boolean usbRetryAllowed = true;

    /**
     * Returns 9001 for an empty identifier, 9002 when no matching USB device is found or the
     * second physical attempt fails, or otherwise the connect command's reply code.
     */
    private int connectUsb(DeviceInfo devInfo, int connectTimeout) {
        if (TextUtils.isEmpty(devInfo.getIdentifier())) {
            return 9001;
        }

        Logger.logDebug("type:" + devInfo.getCommType() + ", id:" + devInfo.getIdentifier() + ",name:" + devInfo.getDeviceName());
        File sysfile = new File("/dev/ttyUSB_A0");
        Logger.logDebug("is sysfile:" + sysfile.getName() + ", isExist :" + sysfile.exists());
        File appfile = new File("/dev/ttyUSB_A1");
        Logger.logDebug("is appfile:" + appfile.getName() + ", isExist :" + appfile.exists());

        // If the /dev/ttyUSB_A0 node is missing, the terminal is reached as a USB host peer;
        // otherwise it is reached through a serial port.
        if (!sysfile.exists()) {
            Logger.logDebug("usb host");
            ICommUsbHost usbHost = PaxGLComm.getInstance(context.getApplicationContext()).createUsbHost();

            ArrayList<ICommUsbHost.IUsbDeviceInfo> deviceInfoList = usbHost.getPeerDevice();

            UsbDevice paxDevice = null;

            if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                for (ICommUsbHost.IUsbDeviceInfo info : deviceInfoList) {
                    UsbDevice device = info.getDevice();

                    // The identifier is compared with the device id as text, as listUsbDevices
                    // sets it. Unlike that listing, only devices passing isPaxDevice match here.
                    if (device != null && info.isPaxDevice() && TextUtils.equals(devInfo.getIdentifier(), String.valueOf(device.getDeviceId()))) {
                        paxDevice = device;
                        break;
                    }
                }

                if (paxDevice == null) {
                    return 9002;
                }
            } else {
                // An empty or null peer list gives 9002, just as a list without a match does.
                return 9002;
            }

            usbHost.setUsbDevice(paxDevice, null, 0);
            Logger.logDebug("connectUSB: start paxDevice = ");
            // The USB host object serves as comm, so the protocol adapter talks through it
            // directly.
            comm = usbHost;
        } else {
            Logger.logDebug("is Serial Port");
            if (appfile.exists()) {
                // The /dev/ttyUSB_A1 node is preferred when it exists, and A0 is used otherwise;
                // both get the same serial settings string.
                comm = PaxGLComm.getInstance(context).createSerialPort("/dev/ttyUSB_A1", "115200,8,e,1");
                Logger.logDebug("is multi channel");
            } else {
                Logger.logDebug("not multi channel");
                comm = PaxGLComm.getInstance(context).createSerialPort("/dev/ttyUSB_A0", "115200,8,e,1");
            }

            Logger.logDebug("serial Port");
        }

        // The connect timeout applies to whichever transport was chosen above.
        comm.setConnectTimeout(connectTimeout);

        try {
            Logger.logDebug("connectUSB: connect = ");
            comm.connect();

            // The connect command is sent only after the physical connect has succeeded.
            return sendConnectCommand();
        } catch (CommException e) {
            Logger.logError("usb physical connect error:" + e.getErrMsg());

            int result;
            if (usbRetryAllowed) {
                usbRetryAllowed = false;
                // The first physical failure retries through connect; a second restores the flag
                // and returns 9002.
                result = connect(devInfo, connectTimeout);
            } else {
                usbRetryAllowed = true;
                result =  9002;
            }

            return result;
        }


    }

    /**
     * deviceInfo must be non-null here. Public callers check isConnected2 first, which is false
     * while deviceInfo is null.
     */
    private Frame sendFrame(Frame request, int timeout) {
        if (deviceInfo.getCommType() == DeviceInfo.CommType.IPC) {
            return EasyLinkClient.getInstance(context).sendWithTimeout(request, timeout);
        } else {
            return BftManager.sendCommand(comm, ecrHost, request, timeout);
        }
    }

    /**
     * The connect command carries no payload; both sendConnectCommand and retryConnect build a
     * fresh frame with it.
     */
    private Frame buildConnectCommand() {
        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_COMM_CONNECT);
        return new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode());
    }

    private void resetConnection() {
        Logger.logInfo("resetConnection");
        // disconnect, cancelRecv and reset share one try, so if disconnect throws, the other two
        // are skipped. comm is set to null either way.
        if (comm != null) {
            try {
                comm.disconnect();
                comm.cancelRecv();
                comm.reset();
            } catch (CommException e) {
                Logger.logError("resetConnection error:" + e);
            }
        }
        comm = null;
    }

    /**
     * writeKey
     *
     * @param keyInfo key to write
     * @param kcvInfo check value info
     * @param timeout unit is second
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int writeKey(KeyInfo keyInfo, KcvInfo kcvInfo, int timeout) {
        // Check connection
        if (!isConnected2()) {
            // Returns 9004 when isConnected2 is false; the argument checks come after this.
            return 9004;
        }

        // A timeout of 0 passes this check, since only negative values are rejected.
        if (keyInfo == null || kcvInfo == null || timeout < 0) {
            return 9001;
        }

        // The payload is the serialized key followed directly by the serialized check-value info.
        byte[] keyData = KeySerializer.serializeKeyInfo(keyInfo);
        byte[] kvcData = KeySerializer.serializeKcvInfo(kcvInfo);

        byte[] pktData = new byte[keyData.length + kvcData.length];
        System.arraycopy(keyData, 0, pktData, 0, keyData.length);
        System.arraycopy(kvcData, 0, pktData, keyData.length, kvcData.length);

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_WRITE_KEY);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), pktData);

        // Seconds become milliseconds before the frame is sent.
        timeout = timeout * 1000;
        Frame resp = sendFrame(request, timeout);
        return resp.getSeqNo();
    }

    /**
     * @param tikIndex     TIK index, 1 to 40
     * @param tpkKeknIndex 0 or 1
     * @param tikData      TIK data
     * @param tikTVV       10 bytes
     * @param kcvInfo      check value info
     * @param timeout unit is second
     * @return refer to {@link ResponseCode}.
     */
    public synchronized int writeTik(byte tikIndex, byte tpkKeknIndex,
                                     byte[] tikData, byte[] tikTVV, KcvInfo kcvInfo, int timeout) {
        // Check connection
        if (!isConnected2()) {
            // Returns 9004 when isConnected2 is false, before any argument is checked.
            return 9004;
        }

        // Requires a TIK index of 1 to 40, a KEK index of 0 or 1, non-null TIK data and a TVV of
        // exactly 10 bytes; otherwise 9001.
        if ((tpkKeknIndex != 0 && tpkKeknIndex != 1) || tikData == null
                || tikTVV == null || tikTVV.length != (8 + 2) || tikIndex < 1 || tikIndex > 40 || timeout < 0) {
            return 9001;
        }

        byte[] kvcData = KeySerializer.serializeKcvInfo(kcvInfo);

        // The layout is the TIK index, the KEK index, a TIK length byte, the TIK data, the 10 TVV
        // bytes and the check-value data. With 16 TIK bytes the check value starts at offset 29.
        byte[] pktData = new byte[1 + 1 + 1 + tikData.length + 10 + kvcData.length];
        pktData[0] = tikIndex;

        pktData[1] = tpkKeknIndex;

        // The TIK length is held in one byte, so only its low 8 bits are sent.
        pktData[2] = (byte) tikData.length;
        System.arraycopy(tikData, 0, pktData, 3, tikData.length);

        System.arraycopy(tikTVV, 0, pktData, 3 + tikData.length, 10);

        System.arraycopy(kvcData, 0, pktData, 3 + tikData.length + 10, kvcData.length);

        CommandSpec commandSpec = CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_WRITE_TIK);
        Frame request = new Frame(commandSpec.getCmdType(), commandSpec.getCmdCode(), pktData);

        // The timeout is given in seconds and becomes milliseconds for sendFrame.
        timeout = timeout * 1000;
        Frame resp = sendFrame(request, timeout);
        return resp.getSeqNo();
    }

}
