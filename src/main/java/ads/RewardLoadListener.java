/*
 * Receives either one loaded RewardAd or the AdError describing a failure.
 */
package ads;

public interface RewardLoadListener {
    void onFailure(AdError adError);

    void onLoaded(RewardAd rewardAd);
}
