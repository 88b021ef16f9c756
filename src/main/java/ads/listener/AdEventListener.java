package ads.listener;

import analytics.AnalyticsSink;

/** Base of an analytics provider that listens to the app's ad events; both steps do nothing here. */
public class AdEventListener implements AnalyticsSink {
    @Override
    public void init() {
    }

    @Override
    public void onEvent(String key) {
    }
}
