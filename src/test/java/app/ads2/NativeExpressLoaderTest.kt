package app.ads2

import android.os.Looper
import android.widget.FrameLayout
import com.obvavo.cocosplayer.component.GameV2Activity
import com.sdk.api.internal.NativeInvoker
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeExpressLoaderTest {
    @get:Rule
    val server = LoopbackBackend()
    private val backend get() = server.backend

    private fun game() = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()

    private fun shown(placement: String) = NativeInvoker.showing.lastOrNull { it.placementName == placement }

    @Test
    fun anAdLoadedAheadByWeightIsPlacedThroughTheSdkAndReported() {
        val activity = game()
        val manager = NativeExpressLoader()
        val loads = NativeInvoker.loads.size
        manager.launch { manager.loadPool(true); manager.load(activity) }
        assertTrue(until { manager.cache[activity]?.size == 1 })
        manager.scheduleLoad(activity, FrameLayout.LayoutParams(300, 200), 0, 1f)
        assertTrue(until { shown("native-a") != null })
        assertEquals(loads + 1, NativeInvoker.loads.size)
        shown("native-a")!!.click()
        assertTrue(until { backend.clicks.size == 1 && backend.shows.size == 1 })
        assertEquals("native-a", backend.shows[0]["placementId"])
        assertEquals("native-a", backend.clicks[0]["placementId"])
    }

    @Test
    fun aFloatIconIsLoadedByWeightShownThroughTheSdkAndReported() {
        val activity = game()
        val loader = FloatIconLoader()
        loader.launch { loader.load(activity) }
        assertTrue(until { shown("float-a") != null })
        assertTrue(loader.activityAds[activity]!!.isShowing())
        shown("float-a")!!.click()
        assertTrue(until { backend.clicks.size == 1 && backend.shows.size == 1 })
        assertEquals("float-a", backend.clicks[0]["placementId"])
    }

    @Test
    fun aBannerIsPickedByWeightShownThroughTheSdkAndReported() {
        val activity = game()
        val manager = BannerAdManager()
        manager.showBanner(activity)
        assertTrue(until { shown("banner-a") != null && manager.isBannerShowing(activity) })
        shown("banner-a")!!.click()
        assertTrue(until { backend.clicks.size == 1 && backend.shows.size == 1 })
        assertEquals("banner-a", backend.clicks[0]["placementId"])
    }

    @Test
    fun aBannerFallsBackToTheBackupAndTheIntervalHoldsTheNextOne() {
        server.serve("src/test/resources/backend/native_backup_only.json")
        val activity = game()
        val manager = BannerAdManager()
        manager.showBanner(activity)
        assertTrue(until { shown("banner-backup") != null })
        val loads = NativeInvoker.loads.size
        manager.showBanner(activity)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertEquals(loads, NativeInvoker.loads.size)
    }

    @Test
    fun anEmptyMainPoolFallsBackToTheBackupAndTheIntervalHoldsTheNextAd() {
        server.serve("src/test/resources/backend/native_backup_only.json")
        val activity = game()
        val manager = NativeExpressLoader()
        manager.scheduleLoad(activity, FrameLayout.LayoutParams(300, 200), 0, 1f)
        assertTrue(until { shown("native-backup") != null })
        val loads = NativeInvoker.loads.size
        val held = manager.launch { manager.loadNativeAd(activity, FrameLayout.LayoutParams(300, 200), 0, 1f) }
        assertTrue(until { held.isCompleted })
        assertEquals(loads, NativeInvoker.loads.size)
    }
}
