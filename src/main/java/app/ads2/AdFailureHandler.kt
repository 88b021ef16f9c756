/*
 * Runs as a one-argument function when an ad ends, taking whether the user earned the reward. It
 * calls the cooldown check for the channel's ad type, then records the failure time on the
 * repository. It removes the wrapper from that activity's list and reports the flag to the
 * optional callback. Finally it schedules a follow-up AdTask with the activity's lifecycle
 * tracker.
 */
package app.ads2

import ads.scheduler.AdTask
import android.app.Activity
import app.ads.AdType
import app.ads.GameAdManager
import app.ads.AdWrapper
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlin.jvm.internal.Lambda
import storage.image.ActivityLifecycleTracker

/**
 * 广告失败回调处理
 */
class AdFailureHandler(
    val channelDto: AdChannelGameDTO,
    val adManager: AdRepository,
    val activity: Activity,
    val adWrapper: AdWrapper,
    val callback: AdListener?,
    val adList: List<*>
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(rewarded: Boolean) {
        val adType = AdType.from(channelDto.adType, AdType.FAILED_AD)
        // The !! throws NullPointerException if the channel has no id, before any state changes.
        val channelId = channelDto.id!!
        GameAdManager.instance.isInCooldown(adType, channelId, true)
        // The failure time is recorded before the wrapper is dropped from this activity's list and
        // rewarded is passed to callback.
        adManager.lastFailTime.set(System.currentTimeMillis())
        adManager.activityLists[activity]?.remove(adWrapper)
        callback?.onResult(rewarded)
        ActivityLifecycleTracker.getInstance().track(activity, AdTask(adManager, activity, adList, 6))
    }
}
