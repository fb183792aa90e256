/*
 * Sends one encoded frame through the ECR protocol host and waits for a single reply frame, each
 * phase bounded by the same caller-given time budget. The send phase retries until a send does not
 * throw or its deadline passes. The receive phase starts a fresh deadline and polls until one
 * receive does not throw. The comm object is used only to set its send and receive timeouts. A
 * reply seqNo of -1 marks a send or receive that ran out of time.
 */
package com.tortebex.easylink.transport;

import com.pax.gl.commhelper.IComm;
import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.packet.Frame;
import com.tortebex.easylink.protocol.Logger;

import pax.ecr.protocol.api.EcrProtocolHost;
import pax.ecr.protocol.exception.EcrProtocolException;

public class BftManager {

    /**
     * Returns null if comm, host, sendFrame or its encoded bytes are null; otherwise always
     * returns a new Frame. The budget is applied twice, so timeoutMs 3000 can take about 6000 ms
     * plus one last call.
     */
    public static Frame sendCommand(IComm comm, EcrProtocolHost host, Frame sendFrame, int timeoutMs) {
        Frame recvFrame = null;
        if (host != null && sendFrame != null && comm != null) {
            byte[] sendValue = sendFrame.toBytes();
            if (sendValue != null) {
                Logger.logInfo("BFTManager,sendValue:" + Convert.bcdToStr(sendValue));
                boolean isSendSucc = false;
                byte[] receiveValue = null;
                Logger.logInfo("BFTManager,send cmd timeoutMs:" + timeoutMs);
                recvFrame=new Frame();

                // Absolute deadline for the send phase, checked before each attempt.
                long timeOutTmp = System.currentTimeMillis() + (long)timeoutMs;
                comm.setSendTimeout(timeoutMs);
                comm.setRecvTimeout(500);

                // keep retrying the send until it succeeds or the deadline passes
                while(true) {
                    if (System.currentTimeMillis() > timeOutTmp) {
                        break;
                    }

                    try {
                        host.send(sendValue);
                        isSendSucc = true;
                        break;
                    } catch (EcrProtocolException e) {
                        // The failure is only logged and the loop retries at once, with no pause
                        // between attempts.
                        Logger.logError(" send cmd failed: error code:" + e.getExceptionCode() + "\n message:" + e.getMessage() + "\n cause:" + e.getCause());
                    }
                }

                Logger.logDebug("send cmd isSendSucc=" + isSendSucc);
                if (isSendSucc) {
                    // The receive phase gets a new full budget counted from the successful send.
                    timeOutTmp = System.currentTimeMillis() + (long)timeoutMs;
                    Logger.logInfo("timeoutMs:"+timeoutMs+", timeoutTmp:"+timeOutTmp);
                    comm.setRecvTimeout(100);

                    while(true) {
                        if (System.currentTimeMillis() > timeOutTmp) {
                            // Marks a receive timeout on the returned frame.
                            recvFrame.setSeqNo(-1);
                            break;
                        }
                        Logger.logDebug("currentTime:"+System.currentTimeMillis()+", timeoutTmp:"+timeOutTmp);

                        try {
                            receiveValue = host.recv();
                            if (receiveValue != null) {
                                Logger.logInfo("BFTManager,recvValue:" + Convert.bcdToStr(receiveValue));
                            }
                            // Parse runs even when recv returned null, and the loop ends after the
                            // first recv that does not throw.
                            recvFrame.parse(receiveValue);
                            break;
                        } catch (EcrProtocolException e) {
                            Logger.logError("recv data failed: error code:" + e.getExceptionCode() + "\n message:" + e.getMessage() + "\n cause:" + e.getCause());
                        }
                    }
                }else{
                    // No send succeeded before the deadline.
                    recvFrame.setSeqNo(-1);
                }
            }
        }

        return recvFrame;
    }
}
