/*
 * Show events routed by CallbackDispatcher type 0; onShowSuccess receives the event's payload map.
 */
package ads;

import java.util.Map;

public interface FullScreenListener {
    void onClicked();

    void onClosed();

    void onDestroy();

    void onReward();

    void onShowFailure(AdError adError);

    void onShowSuccess(Map<String, Object> map);
}
