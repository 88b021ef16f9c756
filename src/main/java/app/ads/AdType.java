package app.ads;

/** The kinds of ad the app places; {@link #typeName} is the name the server config uses. */
public enum AdType {
    BANNER_AD("banner_ad"),
    FAILED_AD("failed_ad"),
    // The cooldown groups' types (GameAdManager.isInCooldown) come before the channel types whose
    // names they share, so that a channel's cooldown is recorded and asked under its group's type.
    FLOAT_VIEW_AD("float_ad"),
    FLOAT_AD("float_ad"),
    INQUIRY_BANNER_AD("inquiry_banner_ad"),
    INTERS_AD("interstitial_ad"),
    INTERSTITIAL_AD("interstitial_ad"),
    INTERSTITIAL_VIDEO_AD("interstitial_video_ad"),
    NATIVE_AD("native_ad"),
    NATIVE_AD_EX("native_ad_ex"),
    NATIVE_BANNER_AD("native_banner_ad"),
    NATIVE_FLOAT_AD("native_float_ad"),
    NATIVE_ICON_AD("native_icon_ad"),
    NATIVE_INTERS_AD("native_inters_ad"),
    NATIVE_INTERS_VIDEO_AD("native_inters_video_ad"),
    NATIVE_SMALL_ICON_AD("native_small_icon_ad"),
    NATIVE_SPLASH_AD("native_splash_ad"),
    NATIVE_SPLASH_HOT_START_AD("native_splash_hot_start_ad"),
    NATIVE_TEMPLATE_AD("native_template_ad"),
    NATIVE_TEMPLATE_BANNER_AD("native_template_banner_ad"),
    NATIVE_TEMPLATE_INTERS_AD("native_template_inters_ad"),
    NATIVE_VIDEO_AD("native_video_ad"),
    NATIVE_VIDEO_AD_EX("native_video_ad_ex"),
    P_BANNER("p_banner"),
    P_INTERS("p_inters"),
    P_NATIVE("p_native"),
    REWARD_VIDEO_AD("reward_video_ad"),
    SPLASH_AD("splash_ad"),
    SPLASH_HOT_START_AD("splash_hot_start_ad");

    public final String typeName;

    AdType(String typeName) {
        this.typeName = typeName;
    }

    /** The first type whose name is name (case ignored), or def when none matches. */
    public static AdType from(String name, AdType def) {
        for (AdType type : values()) {
            if (type.typeName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return def;
    }
}
