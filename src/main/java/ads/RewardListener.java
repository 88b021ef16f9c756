/*
 * Callbacks for a reward ad's click, close and show outcome events.
 */
package ads;

public interface RewardListener {
    void onClicked();

    void onClosed();

    void onShowFailure(AdError adError);

    void onShowSuccess();
}
