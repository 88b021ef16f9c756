/*
 * Singleton that polls connectivity on a daemon Timer every three seconds, with the first check
 * three seconds after start. Each tick reads the tracker's last resumed activity. If polling is
 * still on and that activity has no connected active network, the tick posts a ViewRunnable of
 * kind 2 to the UI thread, carrying a DialogState for that activity, and then stops itself. Calls
 * to start while running is set do nothing.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;
import java.util.TimerTask;

import app.dispatch.ViewRunnable;
import dialog.DialogState;
import dialog.Holder;
import storage.image.ActivityLifecycleTracker;

/**
 * Checks the network every few seconds while running; when it is gone, the no-network dialog is
 * shown over the resumed activity (the one the Application's {@link ActivityLifecycleTracker} saw
 * resume last, before the check started too).
 */
public final class NetworkChecker {
    private static final long PERIOD_MILLIS = 3000L;
    private static final NetworkChecker INSTANCE = new NetworkChecker();

    public boolean running;
    public Object timer;

    public static NetworkChecker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        Timer t = new Timer("NetworkChecker", true);
        timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = ActivityLifecycleTracker.getInstance().resumed;
                if (running && activity != null && !isConnected(activity)) {
                    DialogState state = new DialogState();
                    state.activity = activity;
                    Holder holder = new Holder();
                    holder.state = state;
                    activity.runOnUiThread(new ViewRunnable(holder, 2));
                    // Clearing running and cancelling this task ends polling after the first
                    // dialog. A later start call creates a fresh timer.
                    running = false;
                    cancel();
                }
            }
        }, PERIOD_MILLIS, PERIOD_MILLIS);
    }

    /**
     * A missing ConnectivityManager or no active network counts as disconnected.
     */
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
