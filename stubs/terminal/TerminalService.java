// Stands in for the terminal's EasyLink service app (action com.pax.easylinkserver.EasyService): the bound service behind EasyLinkClient, answering from a Terminal.
package terminal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tortebex.easylink.aidl.ClientInfo;
import com.tortebex.easylink.aidl.IEasyLinkService;
import com.tortebex.easylink.protocol.EasyLinkUtils;

import java.io.IOException;
import java.util.Arrays;

public class TerminalService extends Service {
    private final Terminal terminal = new Terminal();

    @Override
    public IBinder onBind(Intent intent) {
        return new IEasyLinkService.IEasyLinkServiceStub() {
            @Override
            public boolean registerClient(ClientInfo clientInfo) {
                return clientInfo != null;
            }

            /** Takes and gives [length: 2 BE][frame][XOR check]; a frame that fails its check gets no answer. */
            @Override
            public byte[] exchange(ClientInfo clientInfo, byte[] data) throws RemoteException {
                if (data == null || data.length < 3) {
                    return null;
                }
                byte[] frame = Arrays.copyOfRange(data, 2, data.length - 1);
                if (!Arrays.equals(EasyLinkUtils.buildFrame(frame), data)) {
                    return null;
                }
                try {
                    return EasyLinkUtils.buildFrame(terminal.answer(frame, null));
                } catch (IOException e) {
                    throw new RemoteException(e.toString());
                }
            }
        };
    }
}
