package storage;

import android.content.Context;

import java.util.LinkedHashMap;

import support.TaskHolder;

/**
 * The font faces cached for this process, by name (value: a LinkedHashMap of name to face file).
 */
public final class FontCache {
    private static TaskHolder cache;

    private FontCache() {
    }

    public static synchronized TaskHolder load(Context context) {
        if (cache == null) {
            cache = new TaskHolder(context.getApplicationContext(), 0);
            cache.value = new LinkedHashMap<String, String>();
        }
        return cache;
    }
}
