/*
 * Picks an advertising id source from the upper-cased manufacturer name. HONOR, HUAWEI and the
 * OPPO group go through readSource, which drives an OaidProvider through its bind and status
 * fields. MEIZU, SAMSUNG and XIAOMI ask a DeviceIdHelper directly, and other makers get null.
 * readOaid falls back to the Google id whenever the vendor answer is null or empty. The waits in
 * readSource and readGoogleAid are each bounded by about three seconds.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oaid.core.OaidSource;
import oaid.provider.OaidProvider;
import oaid.provider2.DeviceIdHelper;
import oaid.provider2.GoogleAidProvider;
import support.TaskHolder;

/**
 * Reads the device's advertising identifier for OaidHelper2. Blocks until the identifier
 * service answers, so it must not be called on the main thread. An empty string means no id.
 */
public final class OaidClient {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile OaidClient instance;

    private final Context context;

    private OaidClient(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context counts, and only its application context is kept, so no
     * activity is held.
     */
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

    /** The OAID of the phone maker's service (by Build.MANUFACTURER), else the Google id. */
    public String readOaid() {
        // A null manufacturer becomes the empty string, which takes the default branch and so goes
        // straight to the Google id.
        String oaid = readVendorOaid(Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase());
        return TextUtils.isEmpty(oaid) ? readGoogleAid() : oaid;
    }

    private String readVendorOaid(String manufacturer) {
        switch (manufacturer) {
            case "HONOR":
                return readSource(new OaidProvider(0));
            case "HUAWEI":
                return readSource(new OaidProvider(1));
            case "OPPO":
            case "ONEPLUS":
            case "REALME":
                return readSource(new OaidProvider(2));
            case "MEIZU":
                return new DeviceIdHelper(24).getOaidFromContext(context);
            case "SAMSUNG":
                return new DeviceIdHelper(25).getOaidFromContext(context);
            case "XIAOMI":
                return new DeviceIdHelper(26).getOaidFromContext(context);
            default:
                return null;
        }
    }

    /**
     * Runs one source's lookup. When it binds the vendor service, waits for the bind task to finish
     * (connected or failed), then reads the OAID from the service. A failure is logged with its
     * status and message.
     */
    private String readSource(OaidProvider source) {
        try {
            if (!source.isSupported(context)) {
                return null;
            }
            source.loadOaid(context);
            long end = System.currentTimeMillis() + 3000;
            // Polls every 10 ms for up to 3 s, until the source either reports a status of 0 or
            // above or has started binding its service.
            while (source.status < 0 && source.service == null && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // While still pending with a service, waits out the rest of the 3 s window for the
            // bind task, then reads the id by vendor; vendor 2 queries synchronously and marks
            // success itself.
            if (source.status < 0 && source.service != null) {
                ((TaskHolder) source.service.backend.primary).await(end - System.currentTimeMillis());
                if (source.service != null && source.service.isConnected()) {
                    if (source.vendor == 0) {
                        OaidProvider.waitForOaidCallback(source);
                    } else if (source.vendor == 2) {
                        source.oaid = OaidProvider.queryOaidFromService(source, context);
                        source.status = 0;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An absent vendor package means no id, and it is returned without logging.
            return null;
        } catch (Exception e) {
            // Any other exception counts as failure status 3, which the log below reports.
            source.status = 3;
            source.message = e.getMessage();
            source.error = e;
        }
        if (source.status > 0) {
            OaidHelper2.logDebug(source.getVendorName() + " OAID failed: status " + source.status + ", " + source.message);
        }
        // Only status 0 yields the id; a source that is still pending or has failed gives null,
        // which sends readOaid to the Google id.
        return source.status == 0 ? source.oaid : null;
    }

    /** The Google advertising id, read from the Play services identifier service. */
    private String readGoogleAid() {
        // Capacity one: the connection callback hands over the binder, and the reading thread
        // blocks on it below.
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
                // Waits up to 3 s for onServiceConnected; null means the service never connected
                // in time.
                IBinder binder = binders.poll(3, TimeUnit.SECONDS);
                if (binder == null) {
                    OaidHelper2.logDebug("Google advertising id service timed out");
                    return "";
                }
                String id = new GoogleAidProvider().fetchOaid(binder);
                return id == null ? "" : id;
            } finally {
                // Unbinds on every path once the bind has succeeded, including timeout and fetch
                // errors.
                context.unbindService(connection);
            }
        } catch (Exception e) {
            OaidHelper2.logDebug(e);
            return "";
        }
    }
}
