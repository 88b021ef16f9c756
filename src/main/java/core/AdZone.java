package core;

import java.util.HashMap;
import java.util.Map;

/** A map of named values handed to and from the ad SDK (load params, show params, errors). */
public final class AdZone {
    public final int kind;
    public final HashMap<String, Object> values;

    public AdZone(int kind) {
        this.kind = kind;
        this.values = new HashMap<>();
    }

    public AdZone(int kind, Map map) {
        this.kind = kind;
        this.values = new HashMap<>(map);
    }

    public void put(String key, Object value) {
        synchronized (this.values) {
            this.values.put(key, value);
        }
    }

    public String getString(String key, String def) {
        Object value;
        synchronized (this.values) {
            value = this.values.get(key);
        }
        return value != null ? String.valueOf(value) : def;
    }
}
