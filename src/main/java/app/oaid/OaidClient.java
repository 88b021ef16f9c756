package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oaid.provider2.GoogleAidProvider;

/**
 * Reads the device's advertising identifier for OaidHelper2. Blocks until the identifier
 * service answers, so it must not be called on the main thread. An empty string means no id.
 */
public final class OaidClient {

    private static volatile OaidClient instance;

    private final Context context;

    private OaidClient(Context context) {
        this.context = context;
    }

    public static OaidClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidClient.class) {
                if (instance == null) {
                    instance = new OaidClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String readOaid() {
        return readGoogleAid();
    }

    /** The Google advertising id, read from the Play services identifier service. */
    private String readGoogleAid() {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                OaidHelper2.logDebug("Google advertising id service not found");
                return "";
            }
            try {
                IBinder binder = binders.poll(3, TimeUnit.SECONDS);
                if (binder == null) {
                    OaidHelper2.logDebug("Google advertising id service timed out");
                    return "";
                }
                String id = new GoogleAidProvider().fetchOaid(binder);
                return id == null ? "" : id;
            } finally {
                context.unbindService(connection);
            }
        } catch (Exception e) {
            OaidHelper2.logDebug(e);
            return "";
        }
    }
}
