/*
 * Stand-in: the Samsung device id service's binder interface, as repackaged by the analytics SDK
 * (not served on Maven Central). Implemented by SamsungInterfaces (Stub) and its Proxy.
 */
package oaid.samsung;

import android.os.IInterface;
import android.os.RemoteException;

public interface SamsungIdService extends IInterface {

    String getOaid() throws RemoteException;
}
