/*
 * Tests the native icon preloader against a LoopbackBackend. showNativeIcon picks an icon from the
 * served pool, shows it in the activity and records it in loadedAds under that activity. The
 * listener records load and failure events. until() comes from the same package.
 */
package app.ads2

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdPreloaderTest {
    @get:Rule
    val server = LoopbackBackend()
    private val events = mutableListOf<String>()
    private val listener = object : AdEventListener {
        override fun onLoaded() { events.add("loaded") }
        override fun onFailed() { events.add("failed") }
    }

    @Test
    fun anIconIsPickedByWeightAndShownInTheActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdPreloader()
        manager.showNativeIcon(activity, listener)
        // Waits until the activity's entry holds an ad that is showing.
        assertTrue(until { manager.loadedAds[activity]?.ad?.isShowing() == true })
        // Under the default served config the pick lands on icon-a.
        assertEquals("icon-a", manager.loadedAds[activity]!!.getPlacementId())
    }

    @Test
    fun anEmptyMainPoolFallsBackToTheBackupAndTheIntervalHoldsTheNextIcon() {
        // This file serves only backup entries, so the pick has to come from the backup pool.
        server.serve("src/test/resources/backend/backup_only.json")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AdPreloader()
        manager.showNativeIcon(activity, listener)
        assertTrue(until { manager.loadedAds[activity]?.ad?.isShowing() == true })
        val shown = manager.loadedAds[activity]!!
        assertEquals("icon-backup", shown.getPlacementId())
        // Drops the events of the first show, so only the second request's outcome is compared.
        events.clear()
        manager.showNativeIcon(activity, listener)
        assertTrue(until { events == listOf("failed") })
        // The interval holds the second icon back: the listener gets only a failure, and the very
        // same entry object stays for the activity.
        assertTrue(manager.loadedAds[activity] === shown)
    }
}
