package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Appcompat's drawable manager (an R8 name that no library serves), written with the members its
 * callers use: {@code a()} is the shared manager and its {@code a} looks drawables up through
 * appcompat's resource manager.
 */
public final class s_2 {
    private static s_2 instance;

    public final Lookup a = new Lookup();

    public static synchronized s_2 a() {
        if (instance == null) {
            instance = new s_2();
        }
        return instance;
    }

    public static final class Lookup {
        public Drawable g(Context context, int resId, boolean failIfNotKnown) {
            return ResourceManagerInternal.get().getDrawable(context, resId, failIfNotKnown);
        }
    }
}
