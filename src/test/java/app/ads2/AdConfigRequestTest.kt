/*
 * Tests the ad-space config request and the two load listeners against a LoopbackBackend rule,
 * whose backend is reached through the backend property. Each test body runs inside runBlocking,
 * so run(this) and the suspending waits can be called directly.
 */
package app.ads2

import app.ads.AdInstance
import app.ads.AdType
import error.AdapterError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigRequestTest {
    @get:Rule
    val server = LoopbackBackend()
    private val backend get() = server.backend

    @Test
    fun adSpaceConfigIsFetchedAndParsed() = runBlocking {
        // run returns a Result: getOrThrow rethrows a failure, and !! requires a non-null body.
        val data = AdConfigRequest("p_banner", AdReporter.get()).run(this).getOrThrow()!!.data
        assertEquals(listOf("banner-a", "banner-b"), data.adSpace.map { it.id })
        // Weights come back as ints in the same order as the ids.
        assertEquals(listOf(3, 1), data.adSpace.map { it.weight })
        assertEquals("banner-backup", data.backupAdSpace.single().id)
        assertEquals("1000", data.controls.first { it.key == "showBannerIntervalTime" }.value)
    }

    @Test
    fun aFailedFetchEndsInAFailure() = runBlocking {
        // The backend refuses a placement it has no ad space for, and the message carries its
        // error code and text.
        val refused = AdConfigRequest("splash_ad", AdReporter.get()).run(this).exceptionOrNull()
        assertEquals("errorCode = 1 errorMsg = no ad space for splash_ad", refused?.message)
        // With the backend stopped the request cannot connect, so it ends in a RuntimeException
        // and the reporter logs "requestAdConf:failed:" for the placement.
        backend.stop()
        val unreachable = AdConfigRequest("p_banner", AdReporter.get()).run(this).exceptionOrNull()
        assertTrue(unreachable is RuntimeException)
        assertTrue(AdReporterTest.logged(" p_banner requestAdConf:failed:"))
    }

    @Test
    fun loadListenersEndTheWaitOnceByTheFirstOutcome() = runBlocking {
        val ad = object : AdInstance {
            override fun getPlacementId() = "native-a"
            override fun getAdType() = AdType.NATIVE_AD
        }
        // FullScreenAdListener resumes with true on the start event, and the later failure leaves
        // that result unchanged.
        assertTrue(suspendCancellableCoroutine { c ->
            FullScreenAdListener(c).run { onAdStarted(ad); onAdFailed(ad, AdapterError.AD_NOT_READY) }
        })
        // AdLoadListener resumes with false on the first failure, and the load after it leaves
        // that result unchanged.
        assertFalse(suspendCancellableCoroutine { c ->
            AdLoadListener(c).run { onAdFailed(ad, AdapterError.AD_NOT_READY); onAdLoaded(ad) }
        })
    }
}
