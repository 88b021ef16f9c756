package androidx.recyclerview.widget;

import android.app.Activity;

import app.ads.GameAdManager;
import app.ads2.AdListener;

/**
 * A RecyclerView task under an R8 name that no library serves; its step b is not known from
 * any caller and does nothing. Also the listener of the delayed reward video, whose outcome
 * needs nothing more.
 */
public class DelayedRewardListener implements AdListener {
    private final GameAdManager manager;
    private final Activity activity;

    public DelayedRewardListener() {
        this(null, null);
    }

    public DelayedRewardListener(GameAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public static void b(DelayedRewardListener task) {
    }

    @Override
    public void onResult(boolean result) {
    }

    @Override
    public void onFailed() {
    }
}
