/*
 * Wraps one MMKV instance, chosen by name, behind typed getters and setters. open initialises MMKV
 * before the lookup, while get and of only look the instance up. When MMKV is not yet initialised,
 * the lookup's IllegalStateException is swallowed and the handle stays empty. Every read then
 * returns its default (getString gives "") and every write is skipped.
 */
package storage.image;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * A named key-value store of the app ("obvavoConf") over MMKV. Before MMKV is initialised the
 * handle is empty: reads give the defaults and writes are dropped.
 */
public final class ConfigStore {
    public final OptionalHolder<MMKV> handle;

    private ConfigStore(MMKV mmkv) {
        this.handle = OptionalHolder.of(mmkv);
    }

    /**
     * Initialising here is what lets this and later get calls find a real MMKV instance rather
     * than an empty handle.
     */
    public static ConfigStore open(Context context, String name) {
        MMKV.initialize(context);
        return get(name);
    }

    public static ConfigStore get(String name) {
        MMKV mmkv = null;
        try {
            mmkv = MMKV.mmkvWithID(name);
        } catch (IllegalStateException notInitialised) {
        }
        return new ConfigStore(mmkv);
    }

    public static ConfigStore of(String name) {
        return get(name);
    }

    public String getString(String key) {
        MMKV mmkv = handle.value;
        return mmkv == null ? "" : mmkv.decodeString(key, "");
    }

    public void putString(String key, String value) {
        MMKV mmkv = handle.value;
        // A write is also dropped when its key is null or empty, not only when MMKV is missing.
        if (!TextUtils.isEmpty(key) && mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public long getLong(String key, long def) {
        MMKV mmkv = handle.value;
        return mmkv == null ? def : mmkv.decodeLong(key, def);
    }

    public void putLong(String key, long value) {
        MMKV mmkv = handle.value;
        if (!TextUtils.isEmpty(key) && mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    /** Value first, then key, as the callers pass them. */
    public void putInt(int value, String key) {
        MMKV mmkv = handle.value;
        if (!TextUtils.isEmpty(key) && mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    /** Default first, then key, as the callers pass them. */
    public int getInt(int def, String key) {
        MMKV mmkv = handle.value;
        return mmkv == null ? def : mmkv.decodeInt(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        MMKV mmkv = handle.value;
        return mmkv == null ? def : mmkv.decodeStringSet(key, def);
    }

    public void putStringSet(String key, Set<String> value) {
        MMKV mmkv = handle.value;
        if (!TextUtils.isEmpty(key) && mmkv != null) {
            try {
                // Any failure while encoding the set is ignored, so the caller cannot tell whether
                // the write happened.
                mmkv.encode(key, value);
            } catch (Throwable ignored) {
            }
        }
    }
}
