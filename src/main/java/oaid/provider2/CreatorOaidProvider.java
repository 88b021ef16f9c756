/*
 * Turns a bound IdsSupplier binder into its interface and returns that interface's OAID. It throws
 * OaidException if the binder yields no interface, and any RemoteException from the call passes
 * through to the caller.
 */
package oaid.provider2;

import android.os.IBinder;
import android.os.RemoteException;

import cn.gravity.android.oaid_v2.repeackage.com.android.creator.IdsSupplier;
import oaid.callback.OaidException;

public final class CreatorOaidProvider implements OaidProvider {

    @Override
    public final String fetchOaid(IBinder service) throws RemoteException {
        IdsSupplier anInterface = IdsSupplier.Stub.asInterface(service);
        if (anInterface == null) {
            throw new OaidException("IdsSupplier is null");
        }
        return anInterface.getOAID();
    }
}
