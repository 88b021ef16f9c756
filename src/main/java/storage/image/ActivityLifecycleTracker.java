package storage.image;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** The process-wide activity lifecycle tracker that the Application registers. */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /** Told when a screen comes to the front. */
    public final java.util.List<app.ads2.ActivityFocusListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The screen in front: set when one resumes, cleared when it pauses. */
    public volatile Activity resumed;

    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    /** Runs [task] for [activity] on the main thread, unless the activity is finishing by then. */
    public void track(Activity activity, Runnable task) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                task.run();
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
        for (app.ads2.ActivityFocusListener listener : listeners) {
            listener.onFocusChanged(activity, true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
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
