package reward

import app.ads.AdInstance
import app.ads2.AdListener
import app.ads2.RewardAdListener
import app.model.AdError

/**
 * Tells the caller of a reward video whether the reward is given: when the ad is closed after the
 * video was watched to its end (the SDK's reward, [onAdShown]), or whenever it is closed if
 * [rewardOnClose] (the server's "rewardAdGetRewardSwitch") is on; a failed load or show is a failure.
 */
class RewardCallbackWrapper(private val listener: AdListener?, private val rewardOnClose: Boolean) : RewardAdListener() {
    override fun onAdShown(ad: AdInstance) {
        super.onAdShown(ad)
        rewardEarned = true
    }

    override fun onAdClosed(ad: AdInstance) {
        listener?.onResult(rewardEarned || rewardOnClose)
    }

    override fun onAdLoadFailed(ad: AdInstance, error: AdError) {
        super.onAdLoadFailed(ad, error)
        listener?.onFailed()
    }

    override fun onAdShowFailed(ad: AdInstance, error: AdError) {
        listener?.onFailed()
    }
}
