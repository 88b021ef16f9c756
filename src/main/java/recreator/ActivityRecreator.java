package recreator;

import android.app.Activity;
import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Recreation of an activity (androidx.core's ActivityRecreator under another name).
 */
public final class ActivityRecreator {
    /** ActivityThread.performStopActivity(IBinder, boolean, String), where the platform has it. */
    public static final Method stopWithReason = findStop(IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean), the older form. */
    public static final Method stopLegacy = findStop(IBinder.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Method findStop(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    /** True while the activity is already being destroyed to be created again. */
    public static boolean isPendingRecreation(Activity activity) {
        return activity.isChangingConfigurations();
    }
}
