/*
 * A coroutine body that asks the preloader to load a native icon ad into the activity, with the
 * given frame layout params, the fixed argument 1 and the optional listener.
 */
package app.ads2

import android.app.Activity
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope

class FrameAdShowCoroutine(
    private val preloader: AdPreloader,
    private val activity: Activity,
    private val params: FrameLayout.LayoutParams,
    private val listener: AdEventListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preloader.loadNativeIcon(activity, params, 1, listener)
    }
}
