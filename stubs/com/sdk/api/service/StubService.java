// Stand-in for the native SDK shell's stub service: a placeholder that binds nothing.
package com.sdk.api.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class StubService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
