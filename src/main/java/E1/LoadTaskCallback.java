package E1;

import app.ads2.AdLifecycleListener;
import app.ads2.AdListener;

/**
 * Hands an ad's outcome to a {@link LoadTask}: kind 0 as the interstitial callback, kind 1 as the
 * reward listener.
 */
public final class LoadTaskCallback implements AdLifecycleListener, AdListener {
    public final int kind;
    public final LoadTask task;

    public LoadTaskCallback(int kind, LoadTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onLoaded() {
        task.onResult(true);
    }

    @Override
    public void onFailed() {
        task.onResult(false);
    }

    @Override
    public void show() {
    }

    @Override
    public void onResult(boolean result) {
        task.onResult(result);
    }
}
