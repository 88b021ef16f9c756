package oaid.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.compat.AppCompatHelper;
import oaid.callback.OaidException;
import support.TaskHolder;

/**
 * The connection to one vendor's OAID service. {@link #backend} is the bind task's connection
 * callback (an AppCompatHelper of kind 6 to 22): told when the bind fails or the service goes away.
 * Once connected, {@link #remote} is the service's binder and the bind task's result callback is run.
 */
public final class OaidService implements ServiceConnection {

    public final AppCompatHelper backend;
    public String descriptor;
    public IBinder remote;

    public OaidService(AppCompatHelper backend) {
        this.backend = backend;
    }

    public boolean isConnected() {
        return remote != null;
    }

    /** Binds the service of intent whose interface is descriptor. */
    public void bind(Context context, Intent intent, String descriptor) {
        this.descriptor = descriptor;
        boolean bound;
        try {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            backend.onConnectionFailed(e);
            return;
        }
        if (!bound) {
            backend.onConnectionFailed(new OaidException("bind " + descriptor + " failed"));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.remote = service;
        ((TaskHolder) backend.primary).invoke();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.remote = null;
        backend.clearCallback();
    }
}
