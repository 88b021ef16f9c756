package app.listener;

import android.app.Activity;

/**
 * Puts an activity into full screen.
 */
public interface CallbackListener {
    void applyFullscreenFlags(Activity activity);
}
