package app.ads2

import app.ads.GameAdManager
import ads.scheduler.ResourceWrapper
import com.obvavo.ads.BannerAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BannerLoadCoroutine(
    val ad: BannerAd,
    val controller: ResourceWrapper
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // With cooldown active, the result is false immediately. Otherwise the continuation goes
        // to AdLoadCallback, which supplies the result.
        return suspendCancellableCoroutine { c ->
            // 冷却中不加载，直接返回 false
            if (GameAdManager.instance
                    .isInCooldown(ad.adType, ad.placementId, false)
            ) {
                c.resume(false)
            } else {
                val builder = ad.adapter.getAdBuilder()
                // The callback is attached before ad.adapter.load(), so a result reported during
                // that call still reaches the continuation.
                builder.listener.value = BannerLoadListener(c, controller)
                ad.adapter.load()
            }
        }
    }
}
