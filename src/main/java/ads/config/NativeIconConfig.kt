package ads.config

import app.ads.AdBuilder
import listener.NativeAdListener
import storage.image.OptionalHolder

/** Request options of a native icon ad: its listener, whether it shows by itself. */
class NativeIconConfig : AdBuilder() {
    @JvmField
    val listener: OptionalHolder<NativeAdListener> = OptionalHolder.empty()

    @JvmField
    var autoShow: Boolean = true
}
