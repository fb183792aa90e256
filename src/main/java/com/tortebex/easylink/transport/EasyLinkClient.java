/*
 * Client for a bound Android service that relays command frames, kept as one lazily created
 * instance tied to the first context given. connect starts the service app's activity, binds with
 * retries, waits until the ServiceLink callback stores the service, then sends the connect command
 * within the time left. Every command goes through sendWithTimeout, which runs exchangeMessage on
 * one shared single-thread executor and waits with a bound. exchangeMessage checks the reply's
 * length prefix and XOR check byte before parsing it. Results are reported as int codes or as the
 * seqNo of the returned Frame.
 */
package com.tortebex.easylink.transport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.aidl.ClientInfo;
import com.tortebex.easylink.aidl.IEasyLinkService;
import com.tortebex.easylink.packet.CommandSpec;
import com.tortebex.easylink.packet.Frame;
import com.tortebex.easylink.protocol.EasyLinkUtils;
import com.tortebex.easylink.protocol.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EasyLinkClient {
    private Context context;
    private static EasyLinkClient instance;
    private ServiceConnection connection;
    /**
     * Set and cleared by the ServiceLink callbacks and by unbindService; methods read it before
     * use and report 9004 when it is null.
     */
    private IEasyLinkService service;
    private ClientInfo clientInfo;
    /**
     * Shared by all calls, so exchanges run one at a time and a new one waits behind any still
     * running.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();


    private EasyLinkClient(Context act) {
        context = act;
        clientInfo = new ClientInfo();
        clientInfo.setPackageName(context.getPackageName());
        clientInfo.setClientName(context.getPackageName());
    }

    /**
     * Only the first call's context is kept; later contexts are ignored once the instance exists.
     */
    public static EasyLinkClient getInstance(Context act) {
        if (instance == null) {
            initInstance(act);
        }

        return instance;
    }

    private static synchronized void initInstance(Context act) {
        if (instance == null) {
            instance = new EasyLinkClient(act);
        }
    }

    /**
     * Returns 9002 if the service intent cannot be resolved or time runs out, 9006 if no reply
     * frame comes back, and otherwise the reply's seqNo; timeout is in milliseconds and covers
     * both binding and the connect command.
     */
    public int connect(int timeout) {
        Intent intent = EasyLinkUtils.resolveServiceIntent(this.context, "com.pax.easylinkserver.EasyService");
        // Also the result when the service is connected but bindService never returned true.
        int errCode = 9002;
        if (intent == null) {
            return 9002;
        } else {
            Intent activityIntent = new Intent();
            activityIntent.setClassName("com.pax.easylinkserver", "com.pax.easylinkserver.service.ServiceActivity");
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            this.connection = new ServiceLink();
            long start = System.currentTimeMillis();
            boolean result;
            long bindEnd;
            while (true) {
                // Flag 1 is Context.BIND_AUTO_CREATE; binding is retried once per second until
                // accepted or the timeout passes.
                result = this.context.bindService(intent, this.connection, 1);
                bindEnd = System.currentTimeMillis();
                if (result || bindEnd - start > (long)timeout) {
                    break;
                }
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    Logger.logErrorWithException("", e);
                }
            }
            // Can be negative when binding overran: timeout 5000 with binding taking 6000 gives
            // remaining -1000, so the first check below returns 9002.
            long remaining = (long)timeout - (bindEnd - start);
            long startService = System.currentTimeMillis();
            // wait for the service connection, then send the connect command with the time left
            while (true) {
                long elapsed = System.currentTimeMillis() - startService;
                if (elapsed > remaining) {
                    return 9002;
                }

                // The service field is filled asynchronously by onServiceConnected, so it is
                // polled every 500 ms.
                IEasyLinkService temp = this.service;
                if (temp != null) {
                    long left = remaining - elapsed;
                    if (left < 0) {
                        return 9002;
                    }

                    if (result && temp != null) {
                        CommandSpec connectCmdSpec = (CommandSpec)CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_COMM_CONNECT);
                        // For example, timeout 10000, binding done after 1000 and service ready
                        // 2000 ms later gives remaining 9000 and left 7000.
                        Frame ret = this.sendWithTimeout(new Frame(connectCmdSpec.getCmdType(), connectCmdSpec.getCmdCode()), left);
                        if (ret == null) {
                            return 9006;
                        }

                        errCode = ret.getSeqNo();
                        // Reply code 1005 triggers disconnect, which also unbinds the service.
                        if (errCode == 1005) {
                            this.disconnect();
                        }
                    }

                    return errCode;
                }

                try {
                    Thread.sleep(500L);
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
            }
        }
    }

    /**
     * False when not bound or when the remote call throws.
     */
    public boolean register() {
        boolean result = false;
        IEasyLinkService current = this.service;
        if (current != null) {
            try {
                result = current.registerClient(this.clientInfo);
            } catch (Exception e) {
                Logger.logErrorWithException("", e);
            }
        }

        return result;
    }

    /**
     * Returns 9004 without sending anything if registration fails; otherwise sends the disconnect
     * command with a 5000 ms budget and unbinds whatever the reply.
     */
    public int disconnect() {
        if (!this.register()) {
            this.unbindService();
            return 9004;
        } else {
            CommandSpec disconnectCmdSpec = (CommandSpec)CommandSpec.getCommandMap().get(CommandSpec.CommandCode.CMD_COMM_DISCONNECT);
            Frame ret = this.sendWithTimeout(new Frame(disconnectCmdSpec.getCmdType(), disconnectCmdSpec.getCmdCode()), 5000L);
            this.unbindService();
            return ret.getSeqNo();
        }
    }

    /**
     * After this, sendWithTimeout reports 9004 until connect binds again.
     */
    private void unbindService() {
        ServiceConnection current = this.connection;
        if (current != null) {
            try {
                this.context.unbindService(current);
            } catch (Exception e) {
                Logger.logException(e);
            }

            this.connection = null;
        }

        this.service = null;
    }

    /**
     * Never returns null: seqNo 9004 when not bound, 9001 for a null frame, 3007 when the wait is
     * interrupted, the exchange throws or it times out. The wait is timeout plus 150000 ms, so
     * 5000 waits up to 155000 ms, including time queued on the executor.
     */
    public Frame sendWithTimeout(final Frame frame, final long timeout) {
        Frame result = new Frame();
        if (this.service == null) {
            result.setSeqNo(9004);
        } else if (frame == null) {
            result.setSeqNo(9001);
        } else {
            FutureTask<Frame> recvResponseFuture = new FutureTask<>(new Callable<Frame>() {
                @Override
                public Frame call() {
                    return this.sendFrame();
                }

                public Frame sendFrame() {
                    return EasyLinkClient.this.exchangeMessage(frame);
                }
            });
            executor.execute(recvResponseFuture);

            try {
                result = (Frame)recvResponseFuture.get(timeout + 150000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                Logger.logError(e.toString());
                // Interrupts the worker thread if the exchange is still running, so the next
                // queued exchange can start.
                recvResponseFuture.cancel(true);
                result = new Frame();
                result.setSeqNo(3007);
            }
        }

        return result;
    }

    /**
     * Returns an empty Frame when the frame encodes to no bytes, the remote call throws, the reply
     * is too short, or the length or check byte does not match.
     */
    private Frame exchangeMessage(Frame frame) {
        Frame result = new Frame();
        byte[] recvData = null;
        byte[] sendData = frame.toBytes();
        if (sendData != null && sendData.length > 0) {
            Logger.logInfo(Convert.bcdToStr(sendData));
            byte[] val = EasyLinkUtils.buildFrame(sendData);

            try {
                recvData = this.service.exchange(this.clientInfo, val);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // A valid reply needs 2 length bytes, at least 1 payload byte and 1 check byte.
            if (recvData == null || recvData.length <= 3) {
                return result;
            }

            // response layout: 2-byte big-endian length, payload, 1-byte XOR check
            byte[] lenByte = new byte[2];
            System.arraycopy(recvData, 0, lenByte, 0, 2);
            short lenInt = Convert.shortFromByteArray(lenByte, 0, Convert.EEndian.BIG_ENDIAN);
            byte[] responsePayload = new byte[recvData.length - 3];
            System.arraycopy(recvData, 2, responsePayload, 0, recvData.length - 3);
            // The check byte is the XOR of both length bytes and every payload byte. For reply 00
            // 01 41 40: length 1, payload 41, check 00^01=01, then 01^41=40, which matches the
            // last byte, so it is parsed.
            byte lcr = (byte)(lenByte[0] ^ lenByte[1]);

            int i;
            for(i = 0; i < responsePayload.length; ++i) {
                lcr ^= responsePayload[i];
            }

            // The length is read as a signed short, so it must equal the payload size exactly for
            // the reply to be parsed.
            if (lenInt == responsePayload.length && lcr == recvData[recvData.length - 1]) {
                Logger.logInfo(Convert.bcdToStr(responsePayload));
                result.parse(responsePayload);
            }
        }

        return result;
    }

    private class ServiceLink implements ServiceConnection {
        private ServiceLink() {
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder boundService) {
            // Storing the interface here is what connect's polling loop waits for.
            EasyLinkClient.this.service = IEasyLinkService.IEasyLinkServiceStub.asInterface(boundService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Called when the connection is lost without an unbind; later sends then report 9004.
            EasyLinkClient.this.service = null;
        }
    }
}
