package app.ads2

import android.os.Looper
import app.ads.GameAdManager
import backend.MakerBackend
import com.google.gson.JsonParser
import com.obvavo.ads.manager.AdConfigHolder
import com.sdk.api.internal.NativeInvoker
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The ad-manager tests' backend: before each test the loopback stand-in serves maker_config.json, the app
 * points at it, no SDK ad is on screen and no placement is in its cooldown; each time a server starts, and after the test, the game-control
 * config the app fetched is dropped, so that the server now running serves it again.
 */
class LoopbackBackend : ExternalResource() {
    lateinit var backend: MakerBackend

    override fun before() {
        NativeInvoker.showing.clear()
        clearCooldowns()
        serve()
    }

    override fun after() {
        backend.stop()
        dropConfig()
    }

    private fun dropConfig() = AdConfigHolder::class.java.run {
        getDeclaredField("controls").apply { isAccessible = true }
            .set(getDeclaredField("shared").apply { isAccessible = true }.get(null), emptyList<Any>())
    }

    /** Serves [data], with [controls] (JSON objects) added to its controls, in place of the running server. */
    fun serve(data: String = "stubs/backend/maker_config.json", controls: String = "") {
        if (this::backend.isInitialized) backend.stop()
        var file = data
        if (controls.isNotEmpty()) {
            val config = JsonParser.parseString(File(data).readText()).asJsonObject
            config.getAsJsonArray("controls").addAll(JsonParser.parseString("[$controls]").asJsonArray)
            file = File.createTempFile("config", ".json").apply { deleteOnExit(); writeText(config.toString()) }.path
        }
        backend = MakerBackend.start(file)
        System.setProperty("obvavo.api.host", backend.url())
        // A config fetched from the server before (by an earlier test's work going on) would hide this one's.
        dropConfig()
    }
}

/** Runs the main looper until [done] holds, for about 4 s at most; tells whether it came to hold. */
fun until(done: () -> Boolean): Boolean {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}

/** Forgets the placements' last show times (their cooldowns) that earlier tests left in the shared GameAdManager. */
fun clearCooldowns() = (GameAdManager::class.java.getDeclaredField("lastShowTimes").apply { isAccessible = true }
    .get(GameAdManager.instance) as MutableMap<*, *>).clear()
