/*
 * Exercises InterstitialAdManager.showAds against the LoopbackBackend rule, which gives each test
 * a fresh backend and cleared cooldowns. The listener turns callbacks into the events list,
 * NativeInvoker.showing holds the SDK ads a test can click or close, and the backend records the
 * show and click reports. All of this happens asynchronously, so every check polls with until. The
 * cases cover the weighted pick, the backup pool, the show interval, a placement cooldown, a
 * cancelled load pass and auto-refresh on the game screen.
 */
package app.ads2

import android.app.Activity
import com.google.gson.Gson
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.ads.manager.AdConfigHolder
import com.obvavo.ads.manager.AdConfigManager
import com.obvavo.cocosplayer.component.GameV2Activity
import com.sdk.api.internal.NativeInvoker
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import storage.image.WeightedPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    @get:Rule
    val server = LoopbackBackend()
    private val backend get() = server.backend
    /**
     * Each callback appends one word, and tests compare the whole list, so an extra or missing
     * callback fails the assertion.
     */
    private val events = mutableListOf<String>()
    private val callback = object : AdLifecycleListener {
        override fun onLoaded() { events.add("closed") }
        override fun onFailed() { events.add("failed") }
        override fun show() { events.add("shown") }
    }

    @Test
    fun anInterstitialIsPickedByWeightShownThroughTheSdkAndReported() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = InterstitialAdManager()
        manager.showAds(activity, null, callback)
        assertTrue(until { events == listOf("shown") })
        val ad = NativeInvoker.showing.last()
        assertEquals("inters-a", ad.placementName)
        ad.click()
        ad.close()
        assertTrue(until { events == listOf("shown", "closed") && backend.clicks.size == 1 && backend.shows.size == 1 })
        assertEquals("inters-a", backend.shows[0]["placementId"])
        assertEquals("inters-a", backend.clicks[0]["placementId"])
    }

    @Test
    fun anEmptyMainPoolFallsBackToTheBackupAndTheIntervalHoldsTheNextShow() {
        server.serve("src/test/resources/backend/inters_backup_only.json")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = InterstitialAdManager()
        manager.showAds(activity, null, callback)
        assertTrue(until { events == listOf("shown") })
        assertEquals("inters-backup", NativeInvoker.showing.last().placementName)
        // The second call comes right after the first show, so the show interval turns it into an
        // onFailed callback instead of a second ad.
        manager.showAds(activity, null, callback)
        assertTrue(until { events == listOf("shown", "failed") })
    }

    @Test
    fun aClosedInterstitialsPlacementIsSkippedWithinItsCooldownAndTheNextChannelShows() {
        // Only the first of the four singleAdCDTime values is non-zero, and a zero
        // showIntersIntervalTime lets the second show go ahead, so inters-a's 30000 ms cooldown is
        // what steers the next pick to inters-b.
        server.serve(controls = """{"key":"singleAdCDTime","value":"30000+0+0+0"},{"key":"showIntersIntervalTime","value":"0"}""")
        // Serving drops the config the app had fetched, so this waits until the app has fetched
        // the new controls from the restarted backend.
        assertTrue(until { AdConfigHolder.get().findControl("singleAdCDTime") != null })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = InterstitialAdManager()
        manager.showAds(activity, null, callback)
        assertTrue(until { events == listOf("shown") })
        NativeInvoker.showing.last().apply { assertEquals("inters-a", placementName) }.close()
        assertTrue(until { events == listOf("shown", "closed") })
        manager.showAds(activity, null, callback)
        assertTrue(events.toString(), until { events == listOf("shown", "closed", "shown") })
        assertEquals("inters-b", NativeInvoker.showing.last().placementName)
    }

    @Test
    fun aPassCancelledOnItsWayToTheMainThreadLeavesTheNextShowFree() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = InterstitialAdManager()
        runBlocking {
            manager.loadPool(true)
            launch {
                cancel()
                // The child cancels itself before loadAds runs, so the pass meets cancellation on
                // its way; runBlocking still returns because a cancelled child does not fail its
                // parent.
                LoadAdsCoroutine(manager, Ref.ObjectRef<WeightedPicker<AdChannelGameDTO>>().apply { element = manager.adPool }, null, null, activity, callback).loadAds()
            }
        }
        manager.showAds(activity, null, callback)
        assertTrue(events.toString(), until { events == listOf("shown") })
    }

    private fun autoRefresh(millis: String) = AdConfigManager.instance.update(Gson().fromJson(
        """{"data":{"controls":[{"key":"autoRefreshIntersIntervalTime","value":"$millis"}]}}""", ObvavoAdNetworkConf::class.java))

    @Test
    fun theGameScreenPreloadsInterstitialsAndShowsOneEachAutoRefreshInterval() {
        // This is the shared instance, so the finally block has to switch auto-refresh off and
        // cancel its job to keep its shows out of later tests.
        val manager = InterstitialAdManager.instance
        autoRefresh("1500")
        try {
            val game = Robolectric.buildActivity(GameV2Activity::class.java).setup().get()
            assertTrue(until { manager.adCache[game]?.isNotEmpty() == true })
            assertTrue(until { NativeInvoker.showing.any { it.placementName.startsWith("inters") } })
        } finally {
            autoRefresh("-1")
            manager.autoRefreshEnabled.set(false)
            manager.refreshJob?.cancel()
        }
    }
}
