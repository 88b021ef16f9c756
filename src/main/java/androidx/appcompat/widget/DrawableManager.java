package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Appcompat's drawable manager (an R8 name that no library serves), written with the members its
 * callers use: {@code get()} is the shared manager and its {@code lookup} finds drawables through
 * appcompat's resource manager.
 */
public final class DrawableManager {
    private static DrawableManager instance;

    public final Lookup lookup = new Lookup();

    public static synchronized DrawableManager get() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    public static final class Lookup {
        public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
            return ResourceManagerInternal.get().getDrawable(context, resId, failIfNotKnown);
        }
    }
}
