package androidx.recyclerview.widget;

/**
 * A RecyclerView task under an R8 name that no library serves; its step b is not known from
 * any caller and does nothing.
 */
public class F0_2 {
    public static void b(F0_2 task) {
    }
}
