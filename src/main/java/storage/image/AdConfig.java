package storage.image;

import java.util.HashMap;

/** A bag of named ad options and report parameters. */
public final class AdConfig {
    public final HashMap<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        this.values.put(key, value);
    }

    public void setParam(String key, Object value) {
        this.values.put(key, value);
    }

    /** The option under key, or def when it is not set. */
    public Object get(Object def, String key) {
        Object value = this.values.get(key);
        return value != null ? value : def;
    }

    public Object getOption(Object def, String key) {
        return get(def, key);
    }
}
