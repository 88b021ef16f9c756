// Stand-in for an internal class of the GravityEngine analytics SDK (an R8 name): its frame
// callback, which counts the frames drawn.
package cn.gravity.android.utils;

import android.view.Choreographer;

public final class k_2 implements Choreographer.FrameCallback {
    public int frames;

    @Override
    public void doFrame(long frameTimeNanos) {
        frames++;
    }
}
