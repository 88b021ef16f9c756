package tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import analytics.AnalyticsSink;

/** The analytics providers by name ("umeng"); every logged event is handed to each of them. */
public final class AnalyticsRegistry {
    public static final AnalyticsRegistry instance = new AnalyticsRegistry();

    public final Map<String, AnalyticsSink> providers = new ConcurrentHashMap<>();

    public void dispatch(String key) {
        for (AnalyticsSink sink : providers.values()) {
            sink.onEvent(key);
        }
    }
}
