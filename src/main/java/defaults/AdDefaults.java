package defaults;

/** The ad code's defaults. */
public enum AdDefaults {
    DEFAULT
}
