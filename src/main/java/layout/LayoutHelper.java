package layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Finds where ad views go in an activity. */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /**
     * The activity's ad layer number kind: a frame over the whole content, added to the content
     * on first use. Null when the activity has no content view.
     */
    public static FrameLayout findContentFrame(Activity activity, int kind) {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return null;
        }
        String tag = "ad_layer_" + kind;
        View layer = content.findViewWithTag(tag);
        if (layer instanceof FrameLayout) {
            return (FrameLayout) layer;
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.setTag(tag);
        ((ViewGroup) content).addView(frame, new FrameLayout.LayoutParams(-1, -1));
        return frame;
    }
}
