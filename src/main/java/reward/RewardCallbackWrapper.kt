package reward

import app.ads.AdInstance
import app.ads2.AdListener
import app.ads2.RewardAdListener
import app.model.AdError

/**
 * Tells the caller of a reward video whether the reward is given: when the ad is closed after the
 * reward was earned, or whenever it is closed if [rewardOnClose] (the server's
 * "rewardAdGetRewardSwitch") is on; a failed load or show is a failure.
 */
class RewardCallbackWrapper(private val listener: AdListener?, private val rewardOnClose: Boolean) : RewardAdListener() {
    override fun onAdClosed(ad: AdInstance) {
        listener?.onResult(rewardGranted || rewardOnClose)
    }

    override fun onAdLoadFailed(ad: AdInstance, error: AdError) {
        super.onAdLoadFailed(ad, error)
        listener?.onFailed()
    }

    override fun onAdShowFailed(ad: AdInstance, error: AdError) {
        listener?.onFailed()
    }
}
