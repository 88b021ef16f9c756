package scroll;

/**
 * The clock of an auto-scroll (androidx.core AutoScrollHelper's ClampedScroller): the speed
 * ramps up to half over 500 ms after the start, and from stopValue down after a stop request,
 * over slop ms.
 */
public final class FlingScroller {
    private static final int RAMP_UP_MILLIS = 500;

    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int slop;
    public float scrollFactor;

    public float interpolate(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return 0.5f * clamp((now - startTime) / (float) RAMP_UP_MILLIS);
        }
        return (1 - stopValue) + stopValue * clamp((now - stopTime) / (float) slop);
    }

    private static float clamp(float value) {
        return value > 1f ? 1f : value < 0f ? 0f : value;
    }
}
