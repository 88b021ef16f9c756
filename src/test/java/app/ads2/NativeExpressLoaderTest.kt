/*
 * Exercises the native-style loaders NativeExpressLoader, FloatIconLoader and BannerAdManager
 * against the LoopbackBackend rule. The loaders are coroutine scopes, so tests start work with
 * launch and wait on job completion. They also wait on NativeInvoker's showing and loads lists and
 * read the backend's recorded show and click reports. The cases cover the weighted pick, backup
 * pools, the show interval, placement cooldowns, the float icon's adMode and preload switches, and
 * the 60 s refill of an idle float icon slot.
 */
package app.ads2

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ads.AdType
import app.ads.GameAdManager
import com.google.gson.Gson
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.ads.manager.AdConfigHolder
import com.obvavo.ads.manager.AdConfigManager
import com.obvavo.cocosplayer.component.GameV2Activity
import com.sdk.api.internal.NativeInvoker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NativeExpressLoaderTest {
    @get:Rule
    val server = LoopbackBackend()
    private val backend get() = server.backend

    private fun game() = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()

    /**
     * Gives the most recent showing entry for a placement, or null if none has appeared yet.
     */
    private fun shown(placement: String) = NativeInvoker.showing.lastOrNull { it.placementName == placement }

    @Test
    fun anAdLoadedAheadByWeightIsPlacedThroughTheSdkAndReported() {
        val activity = game()
        val manager = NativeExpressLoader()
        // Loads from earlier tests stay in the list, so counts are taken relative to this size.
        val loads = NativeInvoker.loads.size
        manager.launch { manager.loadPool(true); manager.load(activity) }
        assertTrue(until { manager.cache[activity]?.size == 1 })
        manager.scheduleLoad(activity, FrameLayout.LayoutParams(300, 200), 0, 1f)
        assertTrue(until { shown("native-a") != null })
        // Only one SDK load happened in all: scheduleLoad placed the preloaded cached ad instead
        // of loading again.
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
        // The banner round has finished once the scope has no child jobs left.
        assertTrue(until { shown("banner-backup") != null && manager.coroutineContext.job.children.none() })
        manager.showBanner(activity)
        // The check runs straight after the call, and a round held by the interval starts no child
        // job at all.
        assertTrue("no banner round starts", manager.coroutineContext.job.children.none())
    }

    @Test
    fun aPlacementInItsCooldownIsSkippedByTheBannerAndDroppedByTheNativeExpressLoader() {
        // The third and fourth cooldown values are 60000 ms; the first two are zero.
        server.serve(controls = """{"key":"singleAdCDTime","value":"0+0+60000+60000"}""")
        assertTrue(until { AdConfigHolder.get().findControl("singleAdCDTime") != null })
        // These calls, with true as the last argument, come before any pick so that banner-a and
        // native-a count as cooling down; the rule's clearCooldowns empties GameAdManager's last
        // show times before each test.
        GameAdManager.instance.isInCooldown(AdType.BANNER_AD, "banner-a", true)
        GameAdManager.instance.isInCooldown(AdType.NATIVE_AD, "native-a", true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loads = NativeInvoker.loads.size
        val banner = BannerAdManager()
        banner.showBanner(activity)
        assertTrue(until { banner.resultsByActivity[activity]?.placementId == "banner-b" })
        val native = NativeExpressLoader()
        val job = native.launch { native.loadPool(true); native.load(activity) }
        assertTrue(until { job.isCompleted })
        assertEquals(null, native.cache[activity])
        // drop(loads) limits the check to loads made after the count was taken.
        assertTrue(NativeInvoker.loads.drop(loads).none { it["placementName"] in setOf("banner-a", "native-a") })
    }

    private fun controls(adMode: String, floatIconPLS: String) = AdConfigManager.instance.update(Gson().fromJson(
        """{"data":{"controls":[{"key":"adMode","value":"$adMode"},{"key":"floatIconPLS","value":"$floatIconPLS"}]}}""",
        ObvavoAdNetworkConf::class.java))

    @Test
    fun theFloatIconLoadsNothingInAdMode3OrWithItsPreloadSwitchOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = FloatIconLoader()
        val loads = NativeInvoker.loads.size
        try {
            controls("3", "1")
            val inMode3 = loader.launch { loader.load(activity) }
            assertTrue(until { inMode3.isCompleted })
            controls("0", "0")
            val switchedOff = loader.launch { loader.load(activity) }
            assertTrue(until { switchedOff.isCompleted })
        } finally {
            // Runs even when an assertion fails, putting adMode 0 and floatIconPLS 1 back in the
            // shared config manager.
            controls("0", "1")
        }
        // Neither pass reached the SDK.
        assertEquals(loads, NativeInvoker.loads.size)
    }

    @Test
    fun theFloatIconsSlotLeftIdleIsFilledAgainFromTheBackupPoolEvery60s() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = FloatIconLoader()
        // The loader's coroutines run on the main looper, whose clock the test moves, in place of 60 real seconds.
        BannerAdBase::class.java.getDeclaredField("coroutineContext").apply { isAccessible = true }
            .set(loader, SupervisorJob() + Dispatchers.Main)
        loader.launch { loader.load(activity) }
        assertTrue(until { shown("float-a") != null })
        // Schedules the slot's release 60000 ms ahead on the main looper clock.
        loader.scheduleRelease(60000, activity)
        shown("float-a")!!.close()
        // After 59 s of looper time the slot is empty but the backup is not shown; one more second
        // makes 60 s and the backup icon appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        // until succeeds once activityAds loses the entry; the backup check is made once, after
        // that.
        assertTrue(until { loader.activityAds[activity] == null } && shown("float-backup") == null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(until { shown("float-backup") != null })
        // Cancels the loader's scope so its coroutines on the main dispatcher stop with this test.
        loader.cancel()
    }

    @Test
    fun anEmptyMainPoolFallsBackToTheBackupAndTheIntervalHoldsTheNextAd() {
        server.serve("src/test/resources/backend/native_backup_only.json")
        val activity = game()
        val manager = NativeExpressLoader()
        manager.scheduleLoad(activity, FrameLayout.LayoutParams(300, 200), 0, 1f)
        assertTrue(until { shown("native-backup") != null })
        val loads = NativeInvoker.loads.size
        // Calling loadNativeAd directly right after the backup was shown makes no SDK load, as the
        // interval holds it.
        val held = manager.launch { manager.loadNativeAd(activity, FrameLayout.LayoutParams(300, 200), 0, 1f) }
        assertTrue(until { held.isCompleted })
        assertEquals(loads, NativeInvoker.loads.size)
    }
}
