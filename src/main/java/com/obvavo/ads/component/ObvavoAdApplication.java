package com.obvavo.ads.component;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sdk.api.activity.StubActivity;
import com.sdk.api.activity.StubActivity10;
import com.sdk.api.activity.StubActivity11;
import com.sdk.api.activity.StubActivity12;
import com.sdk.api.activity.StubActivity13;
import com.sdk.api.activity.StubActivity14;
import com.sdk.api.activity.StubActivity15;
import com.sdk.api.activity.StubActivity16;
import com.sdk.api.activity.StubActivity17;
import com.sdk.api.activity.StubActivity18;
import com.sdk.api.activity.StubActivity19;
import com.sdk.api.activity.StubActivity2;
import com.sdk.api.activity.StubActivity20;
import com.sdk.api.activity.StubActivity3;
import com.sdk.api.activity.StubActivity4;
import com.sdk.api.activity.StubActivity5;
import com.sdk.api.activity.StubActivity6;
import com.sdk.api.activity.StubActivity7;
import com.sdk.api.activity.StubActivity8;
import com.sdk.api.activity.StubActivity9;
import com.sdk.api.internal.NativeInvoker;
import com.sdk.api.provider.StubProvider;
import com.sdk.api.service.StubService;

import sdkinit.JsonUtil;

import app.ads.GameAdManager;
import ads.scheduler.UserDataUploader;
import kotlin.Lazy;

import platformnames.AdPlatformNames;

import storage.image.ActivityLifecycleTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import platform.AdPlatformTypes;

import metadata.CoroutineHelper;

/**
 * Static state is set in attachBaseContext, so it is ready before onCreate runs.
 */
public class ObvavoAdApplication extends Application {

    public static ObvavoAdApplication instance;
    public static boolean debugEnabled = false;
    /**
     * Stays 11 unless the metadata names a matching platform.
     */
    public static int platformId = 11;
    public static synchronized int getPlatformId() {
        return platformId;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // One-time initialisation of the native SDK
        if (!JsonUtil.initialized) {
            // The flag is set before the native calls, so a second attach skips them, even if
            // loading fails.
            JsonUtil.initialized = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("context", this);
            map.put("isChina", Boolean.TRUE);
            map.put("isDebug", Boolean.FALSE);
            map.put("appClassLoader", JsonUtil.class.getClassLoader());
            map.put("stubActivity",
                    new Class[]{StubActivity.class, StubActivity2.class, StubActivity3.class, StubActivity4.class,
                    StubActivity5.class, StubActivity6.class, StubActivity7.class, StubActivity8.class,
                    StubActivity9.class, StubActivity10.class, StubActivity11.class, StubActivity12.class,
                    StubActivity13.class, StubActivity14.class, StubActivity15.class, StubActivity16.class,
                    StubActivity17.class, StubActivity18.class, StubActivity19.class, StubActivity20.class});
            map.put("stubService", new Class[]{StubService.class});
            map.put("stubProvider", new Class[]{StubProvider.class});
            map.put("nativeCall", NativeInvoker.class.getName());
            // The map is put into the process-wide system properties before the library loads, and
            // the same map is also passed to init.
            System.getProperties().put("sdkNativeInit", map);
            // An UnsatisfiedLinkError here is not caught and ends attachBaseContext.
            System.loadLibrary("xxqxavdq");
            (JsonUtil.nativeInvoker = new NativeInvoker()).apply(new Object[]{"init", new Object[]{map}});
        }
        try {
            // Creates the lock file once in the cache directory. A failure is only printed.
            File lock = new File(getCacheDir(), "request_agreement_auth.lock");
            if (!lock.exists()) {
                lock.createNewFile();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        instance = this;
        try {
            // Missing or mistyped metadata ends this block early. debugEnabled and platformId then
            // keep their earlier values.
            debugEnabled = (boolean) CoroutineHelper.getMetaData(this, "ly_game_debug_flag_name");
            String adpName = (String) CoroutineHelper.getMetaData(this, "ly_ad_platform_name");
            int platform = 11;
            // An absent, empty or unmatched name leaves the platform at 11. The first matching id
            // wins.
            if (adpName != null && !"".equals(adpName)) {
                for (int i : AdPlatformTypes.getTypeIds(11)) {
                    if (AdPlatformNames.getName(i).equals(adpName)) {
                        platform = i;
                        break;
                    }
                }
            }
            platformId = platform;
            ((Boolean) CoroutineHelper.getMetaData(this, "ly_game_log_debug_flag_name")).booleanValue();
        } catch (Throwable ignored) {
        }
        getPlatformId();
        // Registered on every attach, with the same shared tracker.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());

    }

    /**
     * Android 9.0的Webview适配方案：非主进程使用单独的 WebView 数据目录
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        int sdkInt = Build.VERSION.SDK_INT;
        // Application.getProcessName needs API 28, and setDataDirectorySuffix exists only from
        // that level.
        if (sdkInt >= Build.VERSION_CODES.P) {
            String processName;
            if (sdkInt >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                    BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
                    processName = mBufferedReader.readLine().trim();
                    mBufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    processName = "";
                }

                if (TextUtils.isEmpty(processName)) {
                    String reflectedName = "";
                    // ActivityThread is an internal API, so it is reached through reflection
                    try {
                        Field loadedApkField = this.getClass().getField("mLoadedApk");
                        loadedApkField.setAccessible(true);
                        Object loadedApk = loadedApkField.get(this);
                        Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                        activityThreadField.setAccessible(true);
                        Object activityThread = activityThreadField.get(loadedApk);
                        reflectedName = (String) activityThread.getClass().getDeclaredMethod("getProcessName").invoke(activityThread);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(reflectedName)) {
                        processName = reflectedName;
                    } else {
                        processName = null;
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
                        if (infos != null && !infos.isEmpty()) {
                            for (ActivityManager.RunningAppProcessInfo info : infos) {
                                if (info.pid == android.os.Process.myPid()) {
                                    processName = info.processName;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Only a process whose name differs from the package gets a suffix. A null or empty
            // name gets none. The call throws once WebView is in use in the process, and that is
            // caught.
            if (!TextUtils.isEmpty(processName) && !processName.equals(getPackageName())) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Throwable ignored) {}
            }
        }
        // The ad stack starts with the app; the vivo uploader keeps the install's id and reports
        // the activation where the platform takes one.
        GameAdManager.getInstance().init2(this, null);
        ((UserDataUploader) ((Lazy<?>) UserDataUploader.startupValue).getValue()).uploadTask.report();
    }
}
