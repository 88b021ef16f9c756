package api;

/** An interstitial as the app drives it. */
public interface InterstitialAdApi {
    void load();

    void show();

    boolean isShowing();
}
