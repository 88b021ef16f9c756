package app.ads

/** The interstitial kinds the game names by number; any other number asks for no kind in particular. */
object InterstitialAdType {
    private val kinds = arrayOf(
        AdType.INTERSTITIAL_AD,
        AdType.INTERSTITIAL_VIDEO_AD,
        AdType.NATIVE_INTERS_AD,
        AdType.NATIVE_INTERS_VIDEO_AD,
        AdType.NATIVE_TEMPLATE_INTERS_AD
    )

    @JvmStatic
    fun from(number: Int): AdType? = kinds.getOrNull(number)
}
