/*
 * Callbacks for an interstitial's click, close, destroy and show outcome events.
 */
package ads;

public interface InterstitialListener {
    void onClicked();

    void onClosed();

    void onDestroy();

    void onShowFailure(AdError adError);

    void onShowSuccess();
}
