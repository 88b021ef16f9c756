/*
 * A Drawable that paints nothing and reports translucent opacity. setRunning only records a flag
 * for other code to read, and alpha and colour-filter calls are ignored.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A progress indicator drawable that can be started and stopped.
 */
public class ProgressDrawable extends Drawable {
    public boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Tells the view system that what lies behind may show through, so this drawable is never
        // treated as an opaque cover.
        return PixelFormat.TRANSLUCENT;
    }
}
