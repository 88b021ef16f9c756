package androidx.appcompat.widget;

/**
 * A font-load callback of appcompat's text helper (an R8 name that no library serves), written
 * with the members its callers use.
 */
public class K_2 {
}
