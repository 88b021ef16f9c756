package androidx.collection;

/**
 * An LRU cache under an R8 name that no library serves: {@code a} gets and {@code b} puts.
 */
public final class f_2 extends LruCache<Object, Object> {
    public f_2(int maxSize) {
        super(maxSize);
    }

    public Object a(Object key) {
        return get(key);
    }

    public Object b(Object key, Object value) {
        return put(key, value);
    }
}
