/*
 * Reads the advertising ID from a bound IAdvertisingIdService binder and refuses with
 * OaidException when limit-ad-tracking is on.
 */
package oaid.provider2;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.OaidHelper2;
import cn.gravity.android.oaid_v2.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;
import oaid.callback.OaidException;

public final class GoogleAidProvider implements OaidProvider {

    @Override
    public final String fetchOaid(IBinder service) throws RemoteException {
        IAdvertisingIdService anInterface = IAdvertisingIdService.Stub.asInterface(service);
        // When the service reports that tracking is limited, a debug line is logged and an
        // exception is thrown, so no ID is returned.
        if (anInterface.isLimitAdTrackingEnabled(true)) {
            OaidHelper2.logDebug("User has disabled advertising identifier");
            throw new OaidException("AAID acquire failed");
        }
        return anInterface.getId();
    }
}
