package oaid.provider;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback binder handed to the Honor OAID service: transaction 2 brings the result
 * (a code, then a bundle holding "oa_id_flag"). It stores the OAID on the provider, or the error,
 * and marks done.
 */
final class OaidCallbackStub extends Binder {
    private final OaidProvider provider;
    private final boolean[] done;
    private final Throwable[] error;

    OaidCallbackStub(OaidProvider provider, boolean[] done, Throwable[] error) {
        this.provider = provider;
        this.done = done;
        this.error = error;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        try {
            int result = data.readInt();
            android.os.Bundle bundle = data.readBundle(getClass().getClassLoader());
            if (result == 0 && bundle != null) {
                provider.oaid = bundle.getString("oa_id_flag");
                provider.status = 0;
            } else {
                provider.status = 2;
                provider.message = "oaid callback code " + result;
            }
        } catch (RuntimeException e) {
            error[0] = e;
        }
        if (reply != null) {
            reply.writeNoException();
        }
        done[0] = true;
        return true;
    }
}
