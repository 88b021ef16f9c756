package oaid.samsung;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oaid.callback.OaidException;

/**
 * A connection to the Samsung device id service whose binder is waited for; not for the main
 * thread, which delivers the connection.
 */
public final class SamsungConnection implements ServiceConnection {

    public final int kind;
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    public SamsungConnection(int kind) {
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** The service's binder, once connected; an OaidException after three seconds without. */
    public IBinder getBinder() throws InterruptedException {
        IBinder binder = binders.poll(3, TimeUnit.SECONDS);
        if (binder == null) {
            throw new OaidException("Samsung device id service not connected");
        }
        return binder;
    }
}
