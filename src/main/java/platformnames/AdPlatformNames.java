package platformnames;

/** The name that the manifest's ly_ad_platform_name gives each platform id. */
public final class AdPlatformNames {
    private static final String[] NAMES = {"xiaomi", "oppo", "huawei", "vivo", "vivo_mini", "xiaomi_mini",
            "honor", "4399", "taptap", "douyin", "default"};

    private AdPlatformNames() {
    }

    public static String getName(int id) {
        return id >= 1 && id <= NAMES.length ? NAMES[id - 1] : "";
    }

    /** The builder's text followed by value and tail. */
    public static String appendTail(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** prefix followed by the number. */
    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
