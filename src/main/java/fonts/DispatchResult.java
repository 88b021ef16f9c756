package fonts;

/**
 * The result of a font request (androidx.core's FontRequestWorker.TypefaceResult under another
 * name): type 0 with the Typeface as payload, or the failure code.
 */
public final class DispatchResult {
    public final int type;
    public final Object payload;

    public DispatchResult(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
