/*
 * Like RewardListener, plus onReward for when the reward event arrives.
 */
package ads;

public interface RewardedListener {
    void onClicked();

    void onClosed();

    void onReward();

    void onShowFailure(AdError adError);

    void onShowSuccess();
}
