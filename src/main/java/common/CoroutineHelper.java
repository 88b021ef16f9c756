/*
 * Static pass-throughs that let Java callers use appcompat's drawable lookup and Kotlin's lazy
 * value; neither adds behaviour of its own.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Helpers: appcompat's drawable lookup and the stdlib's lazy value. */
public final class CoroutineHelper {
    private CoroutineHelper() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        // With no mode given, the lazy is synchronized, so the initializer runs at most once
        // across threads.
        return LazyKt.lazy(initializer);
    }
}
