package ads.scheduler;

/** A listener with nothing to implement. */
public interface BaseListener {
}
