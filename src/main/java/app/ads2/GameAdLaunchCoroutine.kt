/*
 * A coroutine body that runs the manager's awaitInitAndPreloadAds for a game activity, so that
 * startup sequence can be passed to launch.
 */
package app.ads2

import com.obvavo.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.CoroutineScope

class GameAdLaunchCoroutine(
    private val host: InterstitialAdManager,
    private val activity: GameV2Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.awaitInitAndPreloadAds(activity)
    }
}
