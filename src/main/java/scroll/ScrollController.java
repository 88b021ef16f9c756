package scroll;

import android.view.View;
import android.widget.ListView;

/**
 * Auto-scroll of a list while a drag rests near its edge (androidx.core's
 * ListViewAutoScrollHelper): its state and whether the list can still move.
 */
public final class ScrollController {
    public boolean active;
    public boolean needsStart;
    public boolean needsCancel;
    public final FlingScroller scroller = new FlingScroller();
    public View view;
    public ListView listView;

    /** The list can scroll on in the direction of the scroller's speed. */
    public boolean canScroll() {
        int direction = (int) Math.signum(scroller.scrollFactor);
        return direction != 0 && listView.canScrollList(direction);
    }
}
