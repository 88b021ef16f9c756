package F1;

import app.ads2.AdLifecycleListener;
import app.ads2.AdListener;
import app.gamecallback.InterstitialAdHandler;
import app.gamecallback.RewardVideoTask;
import com.obvavo.cocosplayer.component.GameV2Activity;

/**
 * Sends the game the outcome of an ad it asked for: kind 1 an interstitial (as the interstitial
 * handler does), kind 2 a reward video (the reward result, on the UI thread).
 */
public final class AdResultCallback implements AdLifecycleListener, AdListener {
    public final GameV2Activity activity;
    public final int kind;

    public AdResultCallback(GameV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLoaded() {
        new InterstitialAdHandler(activity, kind).onLoaded();
    }

    @Override
    public void onFailed() {
        if (kind == 2) {
            onResult(false);
            return;
        }
        new InterstitialAdHandler(activity, kind).onFailed();
    }

    @Override
    public void show() {
    }

    @Override
    public void onResult(boolean result) {
        activity.runOnUiThread(new RewardVideoTask(activity, result));
    }
}
