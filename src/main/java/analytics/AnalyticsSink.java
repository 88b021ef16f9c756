package analytics;

/** An analytics provider that the app's events are handed to. */
public interface AnalyticsSink {
    void init();

    void onEvent(String key);
}
