package ads.scheduler;

/**
 * A cached value under a key, valid until expiry (ms since the epoch).
 */
public class GameLogoHelper {
    public Object key;
    public Object value;
    public long expiry;
}
