package app.ads2

import app.ads.AdType
import com.obvavo.ads.manager.AdConfigManager

/**
 * The server's mis-touch switch per ad type: on when the control "<type name>_mis_touch" is 1.
 */
class MisTouchSwitch {
    fun isMisTouchEnabled(adType: AdType?): Boolean =
        adType != null && AdConfigManager.instance.getAdControl(adType.typeName + "_mis_touch")?.value == "1"

    companion object {
        @JvmField
        val instanceLazy: Lazy<MisTouchSwitch> = lazy { MisTouchSwitch() }
    }
}
