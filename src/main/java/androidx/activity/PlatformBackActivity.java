package androidx.activity;

import android.app.Activity;

/**
 * The activity base whose back press falls back to the platform's (ComponentActivity's role, an
 * R8 name that no library serves). superOnBackPressed runs Activity.onBackPressed, skipping any
 * override.
 */
public class PlatformBackActivity extends Activity {
    public static void superOnBackPressed(PlatformBackActivity activity) {
        activity.platformBackPressed();
    }

    private void platformBackPressed() {
        super.onBackPressed();
    }
}
