/*
 * This suspend block, once launched in a scope, asks the loader to clear its holders for the given
 * game activity.
 */
package app.ads2

import com.obvavo.cocosplayer.component.GameV2Activity
import kotlinx.coroutines.CoroutineScope

class GameLaunchCoroutine(
    val owner: NativeExpressLoader,
    val activity: GameV2Activity
) : suspend (CoroutineScope) -> Unit
{

    override suspend fun invoke(scope: CoroutineScope)
    {
        owner.clearHolders(activity)
    }

}
