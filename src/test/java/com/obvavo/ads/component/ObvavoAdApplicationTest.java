/*
 * Checks what ObvavoAdApplication does when attached, using the instance Robolectric builds from
 * the manifest, so its first attach has already run before each test body. The first test reads
 * the SDK init map that NativeInvoker recorded, a lock file in the cache dir, the registered
 * lifecycle callbacks and the static platform id. The second test edits the package's meta data in
 * place and attaches fresh instances to see which id each platform name gives.
 */
package com.obvavo.ads.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;


import com.sdk.api.internal.NativeInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import sdkinit.JsonUtil;
import storage.image.ActivityLifecycleTracker;

@RunWith(RobolectricTestRunner.class)
public class ObvavoAdApplicationTest {

    @Test
    public void startInitialisesSdkOnceAndReadsMetaData() throws Exception {
        // Robolectric creates the manifest's application class, so this cast holds only while the
        // manifest names ObvavoAdApplication.
        ObvavoAdApplication app = (ObvavoAdApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ObvavoAdApplication.instance);
        Map<?, ?> init = NativeInvoker.initMap;
        assertTrue(init.get("context") instanceof ObvavoAdApplication);
        // The init map passes 20 stub activity classes.
        assertEquals(20, ((Class<?>[]) init.get("stubActivity")).length);
        assertSame(JsonUtil.nativeInvoker.getClass(), NativeInvoker.class);
        assertTrue(new File(app.getCacheDir(), "request_agreement_auth.lock").exists());
        assertEquals(1, ObvavoAdApplication.getPlatformId());
        // Application keeps its callbacks in a private list with no getter, so reflection is used
        // to check that the tracker singleton was registered.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        assertTrue(((List<?>) callbacks.get(app)).contains(ActivityLifecycleTracker.getInstance()));

        // A fresh instance is attached to the same base context; the init map staying the very
        // same object shows that the init did not run again.
        new ObvavoAdApplication().attachBaseContext(app.getBaseContext());
        assertSame("a second attach skips the SDK init", init, NativeInvoker.initMap);
    }

    @Test
    public void platformIdFollowsTheMetaDataName() {
        ObvavoAdApplication app = (ObvavoAdApplication) RuntimeEnvironment.getApplication();
        // The shadow package manager hands back its own PackageInfo, so edits to this meta data
        // bundle are what the next attach reads.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle metaData = info.applicationInfo.metaData;

        // Each fresh attach rereads the name and overwrites the static id: this name gives 4,
        // while an unlisted name and a missing key both fall back to 11.
        metaData.putString("ly_ad_platform_name", "vivo");
        new ObvavoAdApplication().attachBaseContext(app.getBaseContext());
        assertEquals(4, ObvavoAdApplication.getPlatformId());

        metaData.putString("ly_ad_platform_name", "unknown");
        new ObvavoAdApplication().attachBaseContext(app.getBaseContext());
        assertEquals(11, ObvavoAdApplication.getPlatformId());

        metaData.remove("ly_ad_platform_name");
        new ObvavoAdApplication().attachBaseContext(app.getBaseContext());
        assertEquals(11, ObvavoAdApplication.getPlatformId());
    }
}
