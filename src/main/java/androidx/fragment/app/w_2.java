package androidx.fragment.app;

/**
 * A screen on the {@link androidx.activity.g} base (an R8 name that no library serves).
 */
public class w_2 extends androidx.activity.g {
}
