/*
 * Immutable error value that ad listeners receive. Four shared constants cover failures raised by
 * the adapter itself. Any other error is built through the public constructor, and toString prints
 * all four fields.
 */
package error;

/** An ad error as the app's listeners get it: a code, a message, where it came from and extras. */
public final class AdapterError {
    /**
     * The adapter's own errors use codes -1001 to -1004 and the source "adapter", and they carry
     * no extra.
     */
    public static final AdapterError AD_NOT_READY = new AdapterError(-1001, "ad not ready", "adapter", null);
    public static final AdapterError AD_SHOWING = new AdapterError(-1002, "ad is showing", "adapter", null);
    public static final AdapterError CONTAINER_MISSING = new AdapterError(-1003, "container missing", "adapter", null);
    public static final AdapterError INACTIVATED = new AdapterError(-1004, "inactivated", "adapter", null);

    public final int code;
    public final String message;
    public final String source;
    public final String extra;

    public AdapterError(int code, String message, String source, String extra) {
        this.code = code;
        this.message = message;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null rather than throwing.
        return "AdapterError{code=" + code + ", message=" + message + ", source=" + source + ", extra=" + extra + "}";
    }
}
