/*
 * Stand-in: the Stub of the Samsung device id service's binder interface (SamsungIdService), as
 * repackaged by the analytics SDK. A plain AIDL-style Stub for a service and Proxy for a client.
 */
package oaid.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SamsungInterfaces extends Binder implements SamsungIdService {
    static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

    public SamsungInterfaces() {
        attachInterface(this, DESCRIPTOR);
    }

    public static SamsungIdService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof SamsungIdService) {
            return (SamsungIdService) local;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            reply.writeString(getOaid());
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    static final class Proxy implements SamsungIdService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
