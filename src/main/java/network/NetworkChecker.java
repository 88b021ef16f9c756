package network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.obvavo.ads.component.ObvavoAdApplication;

import java.util.Timer;
import java.util.TimerTask;

import app.dispatch.ViewRunnable;
import dialog.DialogState;
import dialog.Holder;

/**
 * Checks the network every few seconds while running; when it is gone, the no-network dialog is
 * shown over the resumed activity.
 */
public final class NetworkChecker implements Application.ActivityLifecycleCallbacks {
    private static final long PERIOD_MILLIS = 3000L;
    private static final NetworkChecker INSTANCE = new NetworkChecker();

    public boolean running;
    public Object timer;
    private Activity resumed;
    private Application registered;

    public static NetworkChecker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        Application app = ObvavoAdApplication.instance;
        if (registered != app) {
            registered = app;
            app.registerActivityLifecycleCallbacks(this);
        }
        Timer t = new Timer("NetworkChecker", true);
        timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = resumed;
                if (running && activity != null && !isConnected(activity)) {
                    DialogState state = new DialogState();
                    state.activity = activity;
                    Holder holder = new Holder();
                    holder.state = state;
                    activity.runOnUiThread(new ViewRunnable(holder, 2));
                    running = false;
                    cancel();
                }
            }
        }, PERIOD_MILLIS, PERIOD_MILLIS);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
