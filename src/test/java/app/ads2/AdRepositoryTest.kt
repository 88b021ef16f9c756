/*
 * Tests the reward-video repository through a LoopbackBackend. showRewardAd picks a video from the
 * served pool, shows it through the SDK and reports the outcome to a listener wrapped in a
 * RewardCallbackWrapper. The second test cancels the repository while a show waits on the main
 * thread and checks that its busy flag clears.
 */
package app.ads2

import android.app.Activity
import com.sdk.api.internal.NativeInvoker
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reward.RewardCallbackWrapper

@RunWith(RobolectricTestRunner::class)
class AdRepositoryTest {
    @get:Rule
    val server = LoopbackBackend()
    private val backend get() = server.backend
    private val events = mutableListOf<String>()
    private val listener = object : AdListener {
        override fun onFailed() { events.add("failed") }
        override fun onResult(rewarded: Boolean) { events.add("rewarded=$rewarded") }
    }

    @Test
    fun aRewardVideoIsPickedByWeightShownThroughTheSdkAndRewarded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdRepository()
        manager.showRewardAd(activity, RewardCallbackWrapper(listener, false))
        assertTrue(until { NativeInvoker.showing.any { it.placementName == "reward-a" } })
        val ad = NativeInvoker.showing.last()
        // Reward, click and close in that order: the listener gets one "rewarded=true", and the
        // backend records one reward for reward-a.
        ad.reward()
        ad.click()
        ad.close()
        assertTrue(until { events == listOf("rewarded=true") && backend.rewards.size == 1 })
        assertEquals("reward-a", backend.rewards[0]["placementId"])
        // The interval holds the next video.
        manager.showRewardAd(activity, RewardCallbackWrapper(listener, false))
        // The second request ends in "failed", added after the first result.
        assertTrue(until { events == listOf("rewarded=true", "failed") })
    }

    @Test
    fun aShowCancelledOnItsWayToTheMainThreadHoldsNoLaterAdBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdRepository()
        manager.showRewardAd(activity, RewardCallbackWrapper(listener, false))
        // The main thread stands still here, so the show waits for it to make the video.
        repeat(400) { if (!manager.isLoadingOrClosing.get()) Thread.sleep(10) }
        assertTrue(manager.isLoadingOrClosing.get())
        // cancel is the kotlinx extension that cancels the repository's coroutine scope. The flag
        // must clear even though the video was never made.
        manager.cancel()
        assertTrue(until { !manager.isLoadingOrClosing.get() })
    }
}
