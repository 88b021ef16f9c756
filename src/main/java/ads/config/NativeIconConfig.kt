package ads.config

import app.ads.AdBuilder
import listener.NativeAdListener
import storage.image.OptionalHolder

/** Request options of a native icon ad: its listener. */
class NativeIconConfig : AdBuilder() {
    @JvmField
    val listener: OptionalHolder<NativeAdListener> = OptionalHolder.empty()
}
