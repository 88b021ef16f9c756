package androidx.recyclerview.widget;

/**
 * A full-span item of a staggered grid's span lookup (under its compiled name): its position.
 */
public class FullSpanItem {
    public int position;
}
