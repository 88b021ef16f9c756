package geometry;

import android.graphics.Rect;

/**
 * Two text-bounds rects reused by one thread.
 */
public final class TextBoundsHolder {
    public final Rect first;
    public final Rect second;

    public TextBoundsHolder(Rect first, Rect second) {
        this.first = first;
        this.second = second;
    }
}
