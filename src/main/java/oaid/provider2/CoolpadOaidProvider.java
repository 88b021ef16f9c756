/*
 * Reads the OAID from a Coolpad device-ID service binder, passing this app's package name, taken
 * from the held context, to getOAID.
 */
package oaid.provider2;

import android.os.IBinder;
import android.os.RemoteException;

import cn.gravity.android.oaid_v2.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;
import oaid.callback.OaidException;

public final class CoolpadOaidProvider implements OaidProvider {

    /**
     * Supplies the context whose package name is sent with the request. It must hold a non-null
     * context whenever fetchOaid runs.
     */
    public final ContextHolder holder;

    public CoolpadOaidProvider(ContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public final String fetchOaid(IBinder service) throws RemoteException {
        IDeviceIdManager anInterface = IDeviceIdManager.Stub.asInterface(service);
        if (anInterface == null) {
            throw new OaidException("IDeviceIdManager is null");
        }
        return anInterface.getOAID(holder.context.getPackageName());
    }
}
