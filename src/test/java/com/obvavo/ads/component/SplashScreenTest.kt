/*
 * Runs the splash flow against LoopbackBackend, a JUnit rule that serves the control values each
 * test sets. Shown ads are followed through NativeInvoker.showing and load requests through
 * NativeInvoker.loads. Two paths are checked for how many splashes their extra-count control makes
 * them show: a cold start through the splash screen, and a game screen brought back to the front.
 */
package com.obvavo.ads.component

import app.ads2.LoopbackBackend
import com.obvavo.ads.manager.AdConfigHolder
import com.obvavo.cocosplayer.bridge.BridgeContainer
import com.obvavo.cocosplayer.component.GameV2Activity
import com.sdk.api.internal.NativeInvoker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @get:Rule
    val backend = LoopbackBackend()

    /** Runs the app's clock on with the real one until [done] holds, 4 s at most (short of the 5 s splash timeout). */
    private fun run(done: () -> Boolean): Boolean {
        // Each of the 400 rounds moves the looper clock on by 10 ms and then sleeps 10 ms of real
        // time, so work on other threads can finish too; the condition is checked after idling and
        // before the sleep.
        repeat(400) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Shows [count] splash ads of [id] one after another, the player closing each. */
    private fun closeSplashes(id: String, count: Int, before: () -> Unit = {}) = repeat(count) {
        // Waits for a splash of id to show, runs before while it is on screen, then closes the
        // first matching ad; a wait that times out fails the test.
        assertTrue(run { NativeInvoker.showing.any { it.placementName == id } })
        before()
        NativeInvoker.showing.first { it.placementName == id }.close()
    }

    @Test
    fun coldStartShowsTheSplashItsCountThenOpensTheGame() {
        // An extra count of 1 adds to the first splash, so two splash-a ads show, and the game
        // screen must not have been started while either of them is up.
        backend.serve(controls = """{"key":"gameStartExtraShowSplashAdCounts","value":"1"}""")
        val splash = Robolectric.buildActivity(ObvavoSplashActivity::class.java).setup().get()
        closeSplashes("splash-a", 2) { assertNull(shadowOf(splash).nextStartedActivity) }
        assertEquals(GameV2Activity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun theGameBackInFrontShowsTheHotStartCountUnlessItSentThePlayerAway() {
        backend.serve(controls = """{"key":"gameHotStartExtraShowSplashAdCounts","value":"1"}""")
        val loads = NativeInvoker.loads.size
        val game = Robolectric.buildActivity(GameV2Activity::class.java).setup()
        // Waits for the served controls to reach AdConfigHolder, so the return to the front below
        // sees the hot-start count.
        assertTrue(run { AdConfigHolder.get().controls.isNotEmpty() })
        // A full background-and-back cycle brings the hot-start splashes: one plus the extra one,
        // two in all.
        game.pause().stop().restart().start().resume()
        closeSplashes("splash-hot-a", 2)
        // After jumpLeisureSubject, the next return to the front loads no splash, so the loads
        // made since the test began still total 2 for splash-hot-a.
        BridgeContainer.jumpLeisureSubject()
        game.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(2, NativeInvoker.loads.drop(loads).count { it["placementName"] == "splash-hot-a" })
    }
}
