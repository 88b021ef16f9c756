package recreator;

import android.app.Activity;

/**
 * Recreation of an activity (androidx.core's ActivityRecreator under another name).
 */
public final class ActivityRecreator {
    private ActivityRecreator() {
    }

    /** True while the activity is already being destroyed to be created again. */
    public static boolean isPendingRecreation(Activity activity) {
        return activity.isChangingConfigurations();
    }
}
