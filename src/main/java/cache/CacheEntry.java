/*
 * One cached string with the time it was stored and its lifetime in milliseconds.
 */
package cache;

public final class CacheEntry {
    public String value;
    public long storedAt;
    public long maxAgeMillis;
}
