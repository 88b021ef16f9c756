package core;

import android.view.View;

/**
 * View helpers (androidx.core's ViewCompat under another name).
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
