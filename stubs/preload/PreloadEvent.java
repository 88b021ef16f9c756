// Stand-in for an Alipay SDK internal class under another name: holds the pay-entrance activity
// state.
package preload;

import event.ActivityEvent;

public final class PreloadEvent {
    public final ActivityEvent FlutterActivityState = new ActivityEvent();
}
