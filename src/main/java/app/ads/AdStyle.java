package app.ads;

/** The look a channel's native ad is drawn in, as the server config names it ("adStyle"). */
public enum AdStyle {
    MULTI_STYLE("multi_style"),
    V21("v21"),
    V51("v51");

    public final String styleName;

    AdStyle(String styleName) {
        this.styleName = styleName;
    }

    /** The style named name (case ignored), or def when none matches. */
    public static AdStyle from(String name, AdStyle def) {
        for (AdStyle style : values()) {
            if (style.styleName.equalsIgnoreCase(name)) {
                return style;
            }
        }
        return def;
    }

    public static AdStyle of(String name, AdStyle def) {
        return from(name, def);
    }

    public static AdStyle parse(String name, AdStyle def) {
        return from(name, def);
    }
}
