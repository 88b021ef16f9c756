package app.ads;

/**
 * The kinds of ad event. The first commit names none of them: only EnumSwitchMaps sizes a table
 * by this enum, and nothing reads that table.
 */
public enum AdEvent {
}
