package D;

import E1.LoadTask;
import app.ads2.AdEventListener;

/** Hands the outcome of the ad shown in an interstitial's place to a {@link LoadTask} (kind 3). */
public final class LoadTaskRelay implements AdEventListener {
    public final LoadTask task;
    public final int kind;

    public LoadTaskRelay(LoadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onLoaded() {
        task.onResult(true);
    }

    @Override
    public void onFailed() {
        task.onResult(false);
    }
}
