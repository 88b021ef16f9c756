/*
 * Callbacks for a banner's click, close and show outcome events.
 */
package ads;

public interface BannerListener {
    void onClicked();

    void onClosed();

    void onShowFailure(AdError adError);

    void onShowSuccess();
}
