package permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives the permission result that the game screen forwards from onRequestPermissionsResult
 * as the local broadcast "listen_on_request_permissions_result" (extras "requestCode" int,
 * "permissions" String[], "grantResults" int[]). For its own request it unregisters and runs
 * the callback when every permission was granted.
 */
public final class PermissionResultReceiver extends BroadcastReceiver {
    /** Request code per kind: 0 is the storage request of storage.image.ImageSaver. */
    private static final int[] REQUEST_CODES = {3000101};

    public final Runnable callback;
    public final int kind;

    public PermissionResultReceiver(Runnable callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("requestCode", -1) != REQUEST_CODES[kind]) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        int[] grantResults = intent.getIntArrayExtra("grantResults");
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.run();
    }
}
