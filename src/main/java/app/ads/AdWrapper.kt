package app.ads

import rewardad.AdSlot

/** A reward video of the app: [api] is its slot with the ad SDK. */
class AdWrapper : AdInstance {
    @JvmField
    var api: AdSlot? = null

    override fun getPlacementId(): String = api!!.placementId

    override fun getAdType(): AdType = api!!.adType
}
