/*
 * Defines the binder interface of the terminal service and its stub and proxy. A caller turns a
 * service IBinder into this interface with asInterface. Within one process it gets the stub
 * itself; otherwise it gets a Proxy, which writes each call into a Parcel and sends it. The stub's
 * onTransact reads the same layout and calls registerClient or exchange. Both sides must agree on
 * DESCRIPTOR, the transaction codes and the order of fields: an interface token, a null flag, the
 * ClientInfo, then for exchange the byte array.
 */
package com.tortebex.easylink.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The terminal service's interface (AIDL): a client registers, then exchanges framed commands.
 */
public interface IEasyLinkService extends IInterface {
    boolean registerClient(ClientInfo clientInfo) throws RemoteException;

    byte[] exchange(ClientInfo clientInfo, byte[] data) throws RemoteException;

    abstract class IEasyLinkServiceStub extends Binder implements IEasyLinkService {
        /**
         * Checked on every call by enforceInterface, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.tortebex.easylink.aidl.IEasyLinkService";
        private static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_exchange = IBinder.FIRST_CALL_TRANSACTION + 1;

        public IEasyLinkServiceStub() {
            // Registers this object so that queryLocalInterface in the same process finds it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IEasyLinkService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Within one process, calls go straight to the stub with no parceling.
            return local instanceof IEasyLinkService ? (IEasyLinkService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes, such as the standard interface query, fall to Binder's default
            // handling.
            if (code != TRANSACTION_registerClient && code != TRANSACTION_exchange) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // A leading 0 marks a null ClientInfo; any other value means one follows.
            ClientInfo clientInfo = data.readInt() != 0 ? ClientInfo.CREATOR.createFromParcel(data) : null;
            if (code == TRANSACTION_registerClient) {
                boolean result = registerClient(clientInfo);
                // The no-exception marker must come before the result, because the proxy's
                // readException reads it first.
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
            } else {
                byte[] result = exchange(clientInfo, data.createByteArray());
                reply.writeNoException();
                reply.writeByteArray(result);
            }
            return true;
        }

        private static class Proxy implements IEasyLinkService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean registerClient(ClientInfo clientInfo) throws RemoteException {
                Parcel reply = call(TRANSACTION_registerClient, clientInfo, null);
                try {
                    // Any value other than 0 counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public byte[] exchange(ClientInfo clientInfo, byte[] data) throws RemoteException {
                Parcel reply = call(TRANSACTION_exchange, clientInfo, data);
                try {
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * On success the caller owns the returned reply and must recycle it; the call methods
             * above do so in finally.
             */
            private Parcel call(int code, ClientInfo clientInfo, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(clientInfo != null ? 1 : 0);
                    if (clientInfo != null) {
                        clientInfo.writeToParcel(data, 0);
                    }
                    if (code == TRANSACTION_exchange) {
                        // Only exchange sends the byte array; registerClient sends only the
                        // client.
                        data.writeByteArray(bytes);
                    }
                    remote.transact(code, data, reply, 0);
                    // Rethrows here any exception the service wrote into the reply.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // The reply never reaches a caller on failure, so it is recycled here.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
