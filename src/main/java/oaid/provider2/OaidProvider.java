package oaid.provider2;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the OAID from a connected vendor service's binder.
 */
public interface OaidProvider {

    String fetchOaid(IBinder service) throws RemoteException;
}
