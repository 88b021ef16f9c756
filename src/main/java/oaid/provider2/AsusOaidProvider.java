/*
 * Reads the OAID from a bound Asus SupplementaryDID service binder. It throws OaidException when
 * the binder gives no interface or the service reports that it has no support.
 */
package oaid.provider2;

import android.os.IBinder;
import android.os.RemoteException;

import cn.gravity.android.oaid_v2.repeackage.com.asus.msa.SupplementaryDID.IDidAidlInterface;
import oaid.callback.OaidException;

public final class AsusOaidProvider implements OaidProvider {

    @Override
    public final String fetchOaid(IBinder service) throws RemoteException {
        IDidAidlInterface anInterface = IDidAidlInterface.Stub.asInterface(service);
        if (anInterface == null) {
            throw new OaidException("IDidAidlInterface is null");
        }
        // The ID is read only after isSupport() returns true. Otherwise the call ends in an
        // OaidException instead of returning null.
        if (anInterface.isSupport()) {
            return anInterface.getOAID();
        }
        throw new OaidException("IDidAidlInterface#isSupport return false");
    }
}
