package androidx.recyclerview.widget;

/**
 * A full-span item of a staggered grid's span lookup (under its compiled name): its position a.
 */
public class y0 {
    public int a;
}
