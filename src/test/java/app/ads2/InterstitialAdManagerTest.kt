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

@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    private lateinit var backend: MakerBackend
    private val events = mutableListOf<String>()
    private val callback = object : AdLifecycleListener {
        override fun onLoaded() { events.add("closed") }
        override fun onFailed() { events.add("failed") }
        override fun show() { events.add("shown") }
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
        backend.stop()
        backend = MakerBackend.start("src/test/resources/backend/inters_backup_only.json")
        System.setProperty("obvavo.api.host", backend.url())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = InterstitialAdManager()
        manager.showAds(activity, null, callback)
        assertTrue(until { events == listOf("shown") })
        assertEquals("inters-backup", NativeInvoker.showing.last().placementName)
        manager.showAds(activity, null, callback)
        assertTrue(until { events == listOf("shown", "failed") })
    }
}
