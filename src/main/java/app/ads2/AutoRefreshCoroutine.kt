/*
 * Waits one refresh interval, refreshes the banner manager, and shows its ad if allowed and not
 * already showing. It then launches a new copy of itself and stores it as refreshJob, so the
 * refreshes repeat as a chain.
 */
package app.ads2

import android.app.Activity
import com.obvavo.ads.manager.AdConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoRefreshCoroutine(
    private val manager: BannerAdManager,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val extraDelay = AdConfigManager.instance.getExtraDelayMillis()
        // The interval is in seconds and the extra delay in milliseconds, so 30 s plus 500 ms
        // extra waits 30500 ms.
        delay(manager.refreshIntervalSec.get() * 1000L + extraDelay)
        manager.refresh(activity)
        if (manager.canShow(activity) && !manager.isShowing.get()) {
            manager.show(activity)
        }
        // Schedule the next round
        manager.refreshJob = manager.launch(block = AutoRefreshCoroutine(manager, activity))
    }
}
