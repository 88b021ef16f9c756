package androidx.appcompat.widget;

import android.app.Activity;
import android.graphics.Typeface;

import app.ads.GameAdManager;
import app.ads2.AdListener;

/**
 * A font-load callback of appcompat's text helper (an R8 name that no library serves), written
 * with the members its callers use; also the idle-ad reward listener: after each reward video the
 * rest of the configured count is shown, and the idle-ad count goes up at the end.
 */
public class FontOrAdCallback implements AdListener {
    private final GameAdManager manager;
    private final Activity activity;
    private final int mode;
    private final int count;

    public FontOrAdCallback() {
        this(null, null, 0, 0);
    }

    public FontOrAdCallback(GameAdManager manager, Activity activity, int mode, int count) {
        this.manager = manager;
        this.activity = activity;
        this.mode = mode;
        this.count = count;
    }

    /** The font could not be loaded; the text keeps its typeface. */
    public void onFontRetrievalFailed() {
    }

    /** The font was loaded. */
    public void onFontRetrieved(Typeface typeface) {
    }

    @Override
    public void onResult(boolean result) {
        manager.showEnterAds(activity, mode, count - 1);
    }

    @Override
    public void onFailed() {
        manager.showEnterAds(activity, mode, 0);
    }
}
