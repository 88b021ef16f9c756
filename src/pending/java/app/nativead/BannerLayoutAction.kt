package app.nativead

import com.hnsy.zgxqqfds.mi.R
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda that inflates the v31 native banner layout through host each time it is
 * invoked.
 */
class BannerLayoutAction(val host: BaseNativeAd<*>) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return host.inflate(R.layout.native_banner_v31)
    }
}
