package graphics;

/**
 * Per-thread text-bounds rects (androidx.core's PaintCompat cache under another name).
 */
public final class TextPaintCache {
    public static final ThreadLocal<Object> boundsCache = new ThreadLocal<>();

    private TextPaintCache() {
    }
}
