package app.ads2

import android.app.Activity
import android.os.Looper
import backend.MakerBackend
import com.sdk.api.internal.NativeInvoker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reward.RewardCallbackWrapper

@RunWith(RobolectricTestRunner::class)
class AdRepositoryTest {
    private lateinit var backend: MakerBackend
    private val events = mutableListOf<String>()
    private val listener = object : AdListener {
        override fun onFailed() { events.add("failed") }
        override fun onResult(rewarded: Boolean) { events.add("rewarded=$rewarded") }
    }

    @Before
    fun startBackend() {
        backend = MakerBackend.start()
        System.setProperty("obvavo.api.host", backend.url())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("obvavo.api.host")
    }

    private fun until(done: () -> Boolean): Boolean {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun aRewardVideoIsPickedByWeightShownThroughTheSdkAndRewarded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdRepository()
        manager.showRewardAd(activity, RewardCallbackWrapper(listener, false))
        assertTrue(until { NativeInvoker.showing.any { it.placementName == "reward-a" } })
        val ad = NativeInvoker.showing.last()
        ad.reward()
        ad.click()
        ad.close()
        assertTrue(until { events == listOf("rewarded=true") && backend.rewards.size == 1 })
        assertEquals("reward-a", backend.rewards[0]["placementId"])
        // The interval holds the next video.
        manager.showRewardAd(activity, RewardCallbackWrapper(listener, false))
        assertTrue(until { events == listOf("rewarded=true", "failed") })
    }
}
