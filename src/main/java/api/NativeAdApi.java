package api;

/** A native ad as the app drives it. */
public interface NativeAdApi {
    void load();

    void show();

    void close();

    boolean isShowing();

    /** Loaded and not shown yet. */
    boolean isReady();

    /** Its options: where it goes on screen and its listener. */
    request.AdRequestBuilder getAdBuilder();
}
