package androidx.viewpager.widget;

/**
 * ViewPager's end-of-scroll step, which uses members that ViewPager keeps to its package.
 */
public final class ViewPagerScroll {
    private ViewPagerScroll() {
    }

    public static void setScrollState(ViewPager pager, int state) {
        pager.setScrollState(state);
    }

    public static void populate(ViewPager pager) {
        pager.populate();
    }
}
