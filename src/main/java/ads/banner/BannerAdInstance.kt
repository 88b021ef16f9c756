package ads.banner

import adcore.BaseBannerAd
import android.app.Activity
import app.ads.AdInstance
import app.ads.AdType
import storage.image.AdConfig
import storage.image.OptionalHolder
import java.lang.ref.Reference

/**
 * One banner of the SDK's banner listener: its options ([config], holding the app's listener), its
 * settings ([adId], reported with each event), the loaded ad and the banner view ([nativeAd]).
 */
class BannerAdInstance(
    @JvmField val activity: Activity,
    @JvmField val nativeAd: AdInstance,
    @JvmField val config: Any,
    @JvmField val adId: AdConfig
) : AdInstance {
    @JvmField
    val adHolder: OptionalHolder<Any> = OptionalHolder.empty()

    /** Set once the player or the SDK has acted on the shown banner. */
    @JvmField
    var handled = false

    fun markHandled() {
        handled = true
    }

    override fun getPlacementId(): String = adId.get("", "ad_placement_id") as String

    override fun getAdType(): AdType? = adId.get(null, "adType") as AdType?
}

/** The banner listener reads BaseBannerAd's fields under these names. */
internal val BaseBannerAd.stateRef: StateRef
    get() = StateRef(ref)

/** The banner listener's banner, held weakly; it reads it as still there. */
internal class StateRef(private val ref: Reference<Any>) {
    fun get(): BannerAdInstance = ref.get() as BannerAdInstance
}

internal val BaseBannerAd.callbackHolder: OptionalHolder<Any>
    get() = holder
