package storage;

import android.content.Context;

/** Numbers the payment SDK keeps in the app's preferences. */
public final class AppContextHolder {
    public static long getLong(Context context, String key) {
        return context.getSharedPreferences("app_context", Context.MODE_PRIVATE).getLong(key, 0L);
    }
}
