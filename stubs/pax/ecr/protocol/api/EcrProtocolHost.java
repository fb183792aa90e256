// Stand-in for the PAX ECR link layer (host side): sends each message as [kind][length:2 BE][data] and answers the device's reports through IReport.
package pax.ecr.protocol.api;

import java.util.Arrays;

import pax.ecr.protocol.exception.EcrProtocolException;
import pax.ecr.protocol.icomm.IProtoComm;

public class EcrProtocolHost {
    /** Message kinds: a command or its response, a device report, the answer to a report, a cancel. */
    public static final byte DATA = 'D', REPORT = 'R', REPORT_ANSWER = 'A', CANCEL = 'C';
    private static final int PACK_SIZE = 8192;
    private static final int ERR_NOT_CONNECTED = -1;
    private static final int ERR_NO_DATA = -2;

    private final IProtoComm comm;
    private final IReport report;
    private byte[] pending = new byte[0];

    public EcrProtocolHost(IProtoComm comm, IReport report) {
        this.comm = comm;
        this.report = report;
    }

    public int getPackSize() {
        return PACK_SIZE;
    }

    public void send(byte[] data) throws EcrProtocolException {
        pending = new byte[0];
        write(DATA, data);
    }

    /** Asks the device to stop the running command. */
    public void cancel() throws EcrProtocolException {
        write(CANCEL, new byte[0]);
    }

    /**
     * The next response; reports that come before it are answered on the way. Throws when no
     * whole response has come yet.
     */
    public byte[] recv() throws EcrProtocolException {
        if (!comm.isConnected()) {
            throw new EcrProtocolException(ERR_NOT_CONNECTED, "not connected");
        }
        while (true) {
            int len = pending.length < 3 ? -1 : ((pending[1] & 0xFF) << 8) | (pending[2] & 0xFF);
            if (len < 0 || pending.length < 3 + len) {
                byte[] got = comm.recv(PACK_SIZE);
                if (got == null || got.length == 0) {
                    throw new EcrProtocolException(ERR_NO_DATA, "no response yet");
                }
                byte[] joined = Arrays.copyOf(pending, pending.length + got.length);
                System.arraycopy(got, 0, joined, pending.length, got.length);
                pending = joined;
                continue;
            }
            byte kind = pending[0];
            byte[] message = Arrays.copyOfRange(pending, 3, 3 + len);
            pending = Arrays.copyOfRange(pending, 3 + len, pending.length);
            if (kind != REPORT) {
                return message;
            }
            byte[] answer = report.handleReport(message);
            write(REPORT_ANSWER, answer != null ? answer : new byte[0]);
        }
    }

    private void write(byte kind, byte[] data) throws EcrProtocolException {
        if (!comm.isConnected()) {
            throw new EcrProtocolException(ERR_NOT_CONNECTED, "not connected");
        }
        byte[] packet = new byte[3 + data.length];
        packet[0] = kind;
        packet[1] = (byte) (data.length >> 8);
        packet[2] = (byte) data.length;
        System.arraycopy(data, 0, packet, 3, data.length);
        comm.send(packet);
    }
}
