/*
 * This suspend block switches to the main dispatcher and runs a LoadCoroutine for the wrapper
 * there. It returns that block's result to the caller.
 */
package app.ads2

import app.ads.AdWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadOnMainCoroutine(
    val manager: AdRepository,
    val adWrapper: AdWrapper
) : suspend (CoroutineScope) -> Any?
{

    override suspend fun invoke(scope: CoroutineScope): Any?
    {
        return withContext(Dispatchers.Main, LoadCoroutine(adWrapper))
    }

}
