package oaid.meizu;

/**
 * One answer of the Meizu OpenID provider: the id, when it expires (ms) and the provider's code
 * (1000 when the id is valid).
 */
public final class MeizuResult {
    public String id;
    public long expiry;
    public int code;
}
