package app.ads2

import android.app.Activity
import android.os.Looper
import backend.MakerBackend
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
class AdPreloaderTest {
    private lateinit var backend: MakerBackend
    private val events = mutableListOf<String>()
    private val listener = object : AdEventListener {
        override fun onLoaded() { events.add("loaded") }
        override fun onFailed() { events.add("failed") }
    }

    @Before
    fun startBackend() = serve(null)

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("obvavo.api.host")
    }

    private fun serve(data: String?) {
        backend = if (data == null) MakerBackend.start() else MakerBackend.start(data)
        System.setProperty("obvavo.api.host", backend.url())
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
    fun anIconIsPickedByWeightAndShownInTheActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdPreloader()
        manager.showNativeIcon(activity, listener)
        assertTrue(until { manager.loadedAds[activity]?.ad?.isShowing() == true })
        assertEquals("icon-a", manager.loadedAds[activity]!!.getPlacementId())
    }

    @Test
    fun anEmptyMainPoolFallsBackToTheBackupAndTheIntervalHoldsTheNextIcon() {
        backend.stop()
        serve("src/test/resources/backend/backup_only.json")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdPreloader()
        manager.showNativeIcon(activity, listener)
        assertTrue(until { manager.loadedAds[activity]?.ad?.isShowing() == true })
        val shown = manager.loadedAds[activity]!!
        assertEquals("icon-backup", shown.getPlacementId())
        events.clear()
        manager.showNativeIcon(activity, listener)
        assertTrue(until { events == listOf("failed") })
        assertTrue(manager.loadedAds[activity] === shown)
    }
}
