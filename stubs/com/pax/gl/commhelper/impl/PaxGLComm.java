// Stand-in for PAX GLComm: makes the TCP, Bluetooth, USB-host and serial-port links and the Bluetooth scanner on Android's own APIs.
package com.pax.gl.commhelper.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.pax.gl.commhelper.IBtScanner;
import com.pax.gl.commhelper.IComm;
import com.pax.gl.commhelper.ICommUsbHost;
import com.pax.gl.commhelper.exception.CommException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class PaxGLComm {
    /** The USB vendor id the library lists as its terminals' (DeviceConnection2.listUsbDevices). */
    private static final int PAX_VENDOR_ID = 0x2FB8;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;

    private PaxGLComm(Context context) {
        this.context = context;
    }

    public static PaxGLComm getInstance(Context context) {
        return new PaxGLComm(context.getApplicationContext());
    }

    public IComm createTcpClient(String ip, int port) {
        return new StreamComm() {
            private Socket socket;

            @Override
            void open() throws IOException {
                socket = new Socket();
                socket.connect(new InetSocketAddress(ip, port), connectTimeout);
                socket.setTcpNoDelay(true);
                in = socket.getInputStream();
                out = socket.getOutputStream();
            }

            @Override
            void close() throws IOException {
                socket.close();
            }
        };
    }

    public IComm createBt(String mac) {
        return new StreamComm() {
            private BluetoothSocket socket;

            @Override
            void open() throws IOException {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                in = socket.getInputStream();
                out = socket.getOutputStream();
            }

            @Override
            void close() throws IOException {
                socket.close();
            }
        };
    }

    /** The line settings (attr, e.g. "115200,8,e,1") are left as the system has set the port. */
    public IComm createSerialPort(String port, String attr) {
        return new StreamComm() {
            private RandomAccessFile file;

            @Override
            void open() throws IOException {
                file = new RandomAccessFile(port, "rw");
                in = new FileInputStream(file.getFD());
                out = new FileOutputStream(file.getFD());
            }

            @Override
            void close() throws IOException {
                file.close();
            }
        };
    }

    public ICommUsbHost createUsbHost() {
        return new UsbHost((UsbManager) context.getSystemService(Context.USB_SERVICE));
    }

    public IBtScanner getBtScanner() {
        return new BtScanner();
    }

    /** A link over an input and an output stream; recv polls until the receive timeout. */
    private abstract static class StreamComm implements IComm {
        int connectTimeout = 20000;
        private int recvTimeout = 20000;
        InputStream in;
        OutputStream out;
        private volatile boolean cancelled;

        abstract void open() throws IOException;

        abstract void close() throws IOException;

        @Override
        public void setConnectTimeout(int timeoutMs) {
            connectTimeout = timeoutMs;
        }

        @Override
        public void setSendTimeout(int timeoutMs) {
            // writes to a stream block until the bytes are taken
        }

        @Override
        public void setRecvTimeout(int timeoutMs) {
            recvTimeout = timeoutMs;
        }

        @Override
        public void connect() throws CommException {
            try {
                open();
            } catch (IOException e) {
                in = null;
                throw new CommException(e.toString());
            }
        }

        @Override
        public void disconnect() throws CommException {
            if (in == null) {
                return;
            }
            in = null;
            out = null;
            try {
                close();
            } catch (IOException e) {
                throw new CommException(e.toString());
            }
        }

        @Override
        public void reset() {
            try {
                if (in != null) {
                    in.skip(in.available());
                }
            } catch (IOException ignored) {
                // nothing left to drop
            }
        }

        @Override
        public void cancelRecv() {
            cancelled = true;
        }

        @Override
        public void send(byte[] data) throws CommException {
            if (out == null) {
                throw new CommException("not connected");
            }
            try {
                out.write(data);
                out.flush();
            } catch (IOException e) {
                throw new CommException(e.toString());
            }
        }

        @Override
        public byte[] recv(int expLen) throws CommException {
            InputStream input = in;
            if (input == null) {
                throw new CommException("not connected");
            }
            cancelled = false;
            long end = System.currentTimeMillis() + recvTimeout;
            try {
                while (input.available() == 0) {
                    if (cancelled || System.currentTimeMillis() >= end) {
                        return new byte[0];
                    }
                    Thread.sleep(5);
                }
                byte[] buf = new byte[Math.min(expLen, input.available())];
                return Arrays.copyOf(buf, input.read(buf));
            } catch (IOException | InterruptedException e) {
                throw new CommException(e.toString());
            }
        }

        @Override
        public EConnectStatus getConnectStatus() {
            return in != null ? EConnectStatus.CONNECTED : EConnectStatus.DISCONNECTED;
        }
    }

    /** Bulk transfers on the chosen interface of a device on the USB host port. */
    private static class UsbHost implements ICommUsbHost {
        private final UsbManager manager;
        private UsbDevice device;
        private IUsbPermissionListener listener;
        private int interfaceIndex;
        private UsbDeviceConnection connection;
        private UsbInterface usbInterface;
        private UsbEndpoint endpointIn;
        private UsbEndpoint endpointOut;
        private int sendTimeout = 20000;
        private int recvTimeout = 20000;

        UsbHost(UsbManager manager) {
            this.manager = manager;
        }

        @Override
        public ArrayList<IUsbDeviceInfo> getPeerDevice() {
            ArrayList<IUsbDeviceInfo> list = new ArrayList<>();
            for (UsbDevice usbDevice : manager.getDeviceList().values()) {
                list.add(new IUsbDeviceInfo() {
                    @Override
                    public UsbDevice getDevice() {
                        return usbDevice;
                    }

                    @Override
                    public boolean isPaxDevice() {
                        return usbDevice.getVendorId() == PAX_VENDOR_ID;
                    }
                });
            }
            return list;
        }

        @Override
        public void setUsbDevice(UsbDevice device, IUsbPermissionListener listener, int interfaceIndex) {
            this.device = device;
            this.listener = listener;
            this.interfaceIndex = interfaceIndex;
        }

        @Override
        public void setConnectTimeout(int timeoutMs) {
            // opening a USB device does not wait
        }

        @Override
        public void setSendTimeout(int timeoutMs) {
            sendTimeout = timeoutMs;
        }

        @Override
        public void setRecvTimeout(int timeoutMs) {
            recvTimeout = timeoutMs;
        }

        @Override
        public void connect() throws CommException {
            boolean granted = device != null && manager.hasPermission(device);
            if (listener != null) {
                listener.onPermissionResult(granted);
            }
            if (!granted) {
                throw new CommException("no USB permission");
            }
            usbInterface = device.getInterface(interfaceIndex);
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        endpointIn = endpoint;
                    } else {
                        endpointOut = endpoint;
                    }
                }
            }
            connection = manager.openDevice(device);
            if (connection == null || endpointIn == null || endpointOut == null || !connection.claimInterface(usbInterface, true)) {
                disconnect();
                throw new CommException("cannot open USB device " + device.getDeviceName());
            }
        }

        @Override
        public void disconnect() {
            if (connection != null) {
                connection.releaseInterface(usbInterface);
                connection.close();
                connection = null;
            }
        }

        @Override
        public void reset() {
            // bulk transfers keep nothing on this side
        }

        @Override
        public void cancelRecv() {
            // a bulk read ends at its timeout
        }

        @Override
        public void send(byte[] data) throws CommException {
            if (connection == null || connection.bulkTransfer(endpointOut, data, data.length, sendTimeout) < 0) {
                throw new CommException("USB send failed");
            }
        }

        @Override
        public byte[] recv(int expLen) throws CommException {
            if (connection == null) {
                throw new CommException("not connected");
            }
            byte[] buf = new byte[expLen];
            int n = connection.bulkTransfer(endpointIn, buf, expLen, recvTimeout);
            return n > 0 ? Arrays.copyOf(buf, n) : new byte[0];
        }

        @Override
        public EConnectStatus getConnectStatus() {
            return connection != null ? EConnectStatus.CONNECTED : EConnectStatus.DISCONNECTED;
        }
    }

    /** Bluetooth discovery: reports each device found, and finishes after the given time. */
    private class BtScanner implements IBtScanner {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private BroadcastReceiver receiver;
        private Runnable finish;

        @Override
        public void start(IBtScannerListener listener, int timeoutSec) {
            stop();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    listener.onDiscovered(new IBtDevice() {
                        @Override
                        public String getName() {
                            return device.getName();
                        }

                        @Override
                        public String getIdentifier() {
                            return device.getAddress();
                        }
                    });
                }
            };
            context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            finish = () -> {
                stop();
                listener.onFinished();
            };
            handler.postDelayed(finish, timeoutSec * 1000L);
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
        }

        @Override
        public void stop() {
            if (receiver != null) {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                context.unregisterReceiver(receiver);
                handler.removeCallbacks(finish);
                receiver = null;
            }
        }
    }
}
