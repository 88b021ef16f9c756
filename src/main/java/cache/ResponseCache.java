/*
 * Keeps strings in a process-wide map, each stamped with its store time and a 24-hour lifetime;
 * get returns a value only while it is fresh and removes a stale entry when it reads one.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ResponseCache {
    // 内存缓存（单进程，全局单例）
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();

    public static String get(String key) {
        if (entries != null) {
            CacheEntry entry = (CacheEntry)entries.get(key);
            if (entry != null) {
                long stored = entry.storedAt;
                long maxAge = entry.maxAgeMillis;
                long now = System.currentTimeMillis();
                // Expiry is strict: an entry stored at 1000 and read at 86,401,000 has an age
                // equal to maxAge, so it is removed and null is returned.
                if (now - stored < maxAge && entry.value != null) return entry.value;
                entries.remove(key);
            }
        }
        return null;
    }

    public static void put(String key, String value) {
        // Null is stored as "", so get's non-null check passes for it.
        if (value == null) value = "";

        // An existing entry is reused and overwritten, which resets its timer.
        CacheEntry entry = (CacheEntry)entries.get(key);
        if (entry == null) {
            entry = new CacheEntry();
        }

        entry.value = value;
        entry.maxAgeMillis = 24L * 60L * 60L * 1000L; // 24 hours ttl
        entry.storedAt = System.currentTimeMillis();

        entries.put(key, entry);
    }
}
