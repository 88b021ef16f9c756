// Stand-in for the Alipay SDK's statistics call (an internal class under another name): logs it.
package storage;

import android.util.Log;

import event.ActivityEvent;

public final class AppNotifier {
    private AppNotifier() {
    }

    public static void AppNotifier(ActivityEvent event, String category, String name, String detail) {
        Log.i("AlipayStat", category + "/" + name + " " + detail);
    }
}
