package app.dispatch;

import ads.scheduler.ResourceWrapper;
import app.compat.AppCompatHelper;
import androidx.core.content.ContextCompat;
import config.AppConfig;
import config.MiitAsyncRunnable;
import event.ActivityEvent;
import logging.ErrorReporter;
import oaid.provider.LegacyOaidProvider;
import oaid.provider.OaidProvider;
import oaid.provider2.SupplierAsyncListener;
import oaid.provider2.SupplierListener;
import oaid.core.OaidService;
import oaid.callback.OaidCallback;
import preload.PreloadEvent;
import preload.ResultFactory;
import recreator.ActivityCallback;
import recreator.ActivityRecreator;
import storage.AppNotifier;
import storage.FontCache;
import storage.FontChecker;
import support.TaskHolder;
import support.ViewCompatCallback;
import web.JsBridge;
import web.JsResultCallback;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.Window;

import androidx.appcompat.widget.FontOrAdCallback;

import cn.gravity.android.utils.GELog;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxDownloader;
import org.cocos2dx.lib.p_2;

/**
 * 以 `type` 字段为标记的统一 Runnable。
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch of run(); each value expects specific runtime types in target and arg,
     * and a mismatch fails with ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object arg;

    public SwitchRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Every branch casts target and arg to the types it needs, so the values passed at
        // construction must match the chosen type.
        switch (type) {
            case 0: {
                FontOrAdCallback popupLayout = (FontOrAdCallback) ((ViewCompatCallback) target).view;
                // A null view is skipped, so the typeface is only applied once the view exists.
                if (popupLayout != null) {
                    popupLayout.onFontRetrieved((Typeface) arg);
                }
                break;
            }
            case 1: {
                ((ValueConsumer) target).accept(arg);
                break;
            }
            case 2: {
                Log.d("robin", "postMessage2~~~~~");
                ((JsBridge) arg).webView
                        .evaluateJavascript("javascript:" + ((String) target), new JsResultCallback());
                break;
            }
            case 3: {
                ActivityEvent activityEvent = ((PreloadEvent) arg).FlutterActivityState;
                // The error path runs only when the activity was never created; otherwise this
                // branch does nothing.
                if (!activityEvent.created) {
                    AppNotifier.AppNotifier(activityEvent, "biz", "ErrActNotCreated", "");
                    // notified is set before onResult so the state already shows the notification
                    // when the callback runs.
                    if (AppConfig.getInstance().enabled) {
                        ((PreloadEvent) arg).FlutterActivityState.notified = true;
                        String result = ResultFactory.create();
                        ((OaidCallback) target).onResult(result);
                    }
                }
                break;
            }
            case 4: {
                ConditionVariable gate = (ConditionVariable) arg;
                try {
                    ((MiitAsyncRunnable) target).run();
                } finally {
                    // Opening the gate in finally releases any thread blocked on the
                    // ConditionVariable even when run() throws.
                    gate.open();
                }
                break;
            }
            // 按 apiLevel 绑定对应厂商的设备标识服务，失败时记录错误并回调。
            case 5: {
                // One callback is shared by all vendors; every failure path sets status 2 and the
                // error before invoking it.
                TaskHolder resultCallback = new TaskHolder(this, 9);
                AppCompatHelper helper = (AppCompatHelper) target;
                switch (helper.kind) {
                    // Each kind N binds with an AppCompatHelper built with code N - 1, for
                    // example 7 uses 6 and 21 uses 20.
                    case 7: {
                        // === ASUS ===
                        LegacyOaidProvider listener = (LegacyOaidProvider) helper.secondary;
                        try {
                            listener.connection = new OaidService(new AppCompatHelper(helper, resultCallback, 6, false));
                            Intent baseIntent1 = new Intent();
                            baseIntent1.setAction("com.asus.msa.action.ACCESS_DID");
                            baseIntent1.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                            ((OaidService) listener.connection).bind((Context) helper.primary, baseIntent1, "com.asus.msa.SupplementaryDID.IDidAidlInterface");
                            // On success the result arrives later through the bound connection, so
                            // nothing is reported here.
                            return;
                        } catch (Exception e) {
                            listener.status = 2;
                            listener.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    case 9: {
                        // === Coolpad ===
                        LegacyOaidProvider listener2 = (LegacyOaidProvider) helper.secondary;
                        try {
                            listener2.connection = new OaidService(new AppCompatHelper(helper, resultCallback, 8, false));
                            Intent baseIntent2 = new Intent();
                            baseIntent2.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
                            ((OaidService) listener2.connection).bind((Context) helper.primary, baseIntent2, "com.coolpad.deviceidsupport.IDeviceIdManager");
                            return;
                        } catch (Exception e) {
                            listener2.status = 2;
                            listener2.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    case 11: {
                        // === com.android.creator ===
                        LegacyOaidProvider listener3 = (LegacyOaidProvider) helper.secondary;
                        try {
                            listener3.connection = new OaidService(new AppCompatHelper(helper, resultCallback, 10, false));
                            Intent baseIntent3 = new Intent("android.service.action.msa");
                            baseIntent3.setPackage("com.android.creator");
                            ((OaidService) listener3.connection).bind((Context) helper.primary, baseIntent3, "com.android.creator.IdsSupplier");
                            return;
                        } catch (Exception e) {
                            listener3.status = 2;
                            listener3.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    case 13: {
                        // === 荣耀(Honor) ===
                        OaidProvider listener4 = (OaidProvider) helper.secondary;
                        try {
                            listener4.service = new OaidService(new AppCompatHelper(helper, resultCallback, 12, false));
                            Intent baseIntent4 = new Intent("com.hihonor.id.HnOaIdService");
                            baseIntent4.setPackage("com.hihonor.id");
                            listener4.service.bind((Context) helper.primary, baseIntent4, "com.hihonor.cloudservice.oaid.IOAIDService");
                            return;
                        } catch (Exception e) {
                            listener4.status = 2;
                            listener4.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    case 15: {
                        // === OpenDeviceIdentifierService ===
                        Context context = (Context) helper.primary;
                        OaidProvider listener5 = (OaidProvider) helper.secondary;
                        try {
                            listener5.service = new OaidService(new AppCompatHelper(helper, resultCallback, 14, false));
                            Intent baseIntent5 = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                            baseIntent5.setPackage(listener5.findOaidPackage(context));
                            listener5.service.bind(context, baseIntent5, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                            return;
                        } catch (Exception e) {
                            listener5.status = 2;
                            listener5.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    case 17: {
                        // === MSA(com.mdid.msa) ===
                        Context context = (Context) helper.primary;
                        LegacyOaidProvider listener6 = (LegacyOaidProvider) helper.secondary;
                        try {
                            Intent baseIntent6 = new Intent("com.bun.msa.action.start.service");
                            baseIntent6.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                            baseIntent6.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                            // Below API 26 a plain startService is used; from 26 on the start goes
                            // through ServiceCompat.startForegroundCompat. The service is started
                            // before the bind.
                            if (Build.VERSION.SDK_INT < 26) {
                                context.startService(baseIntent6);
                            } else {
                                ContextCompat.startForegroundService(context, baseIntent6);
                            }
                            listener6.connection = new OaidService(new AppCompatHelper(helper, resultCallback, 16, false));
                            Intent intent = new Intent("com.bun.msa.action.bindto.service");
                            intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                            intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                            ((OaidService) listener6.connection).bind(context, intent, "com.bun.lib.MsaIdInterface");
                            return;
                        } catch (Exception e) {
                            listener6.status = 2;
                            listener6.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    case 19: {
                        // === 厂商扩展(oplus/coloros/heytap) ===
                        OaidProvider listener7 = (OaidProvider) helper.secondary;
                        boolean isOplus;
                        try {
                            listener7.service = new OaidService(new AppCompatHelper(helper, resultCallback, 18, false));
                            // Creating the connection is in its own try, so a failure there
                            // reports the error before any intent is built.
                            isOplus = "com.oplus.stdid".equals(listener7.cachedOaid);
                        } catch (Exception e) {
                            listener7.status = 2;
                            listener7.error = e;
                            resultCallback.invoke();
                            return;
                        }
                        Context context = (Context) helper.primary;
                        try {
                            if (isOplus) {
                                Intent intent2 = new Intent();
                                intent2.setAction("action.com.oplus.stdid.ID_SERVICE");
                                intent2.setComponent(new ComponentName("com.oplus.stdid", "com.oplus.stdid.IdentifyService"));
                                listener7.service.bind(context, intent2, "com.oplus.stdid.IStdID");
                            } else if ("com.coloros.mcs".equals(listener7.cachedOaid)) {
                                Intent intent3 = new Intent();
                                intent3.setAction("action.com.oplus.stdid.ID_SERVICE");
                                intent3.setComponent(new ComponentName("com.coloros.mcs", "com.oplus.stdid.IdentifyService"));
                                listener7.service.bind(context, intent3, "com.oplus.stdid.IStdID");
                            } else if ("com.heytap.openid".equals(listener7.cachedOaid)) {
                                Intent intent4 = new Intent();
                                intent4.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                                intent4.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                                listener7.service.bind(context, intent4, "com.heytap.openid.IOpenID");
                            }
                            // If cachedOaid matches none of the three packages, nothing is bound
                            // and resultCallback is not invoked.
                            return;
                        } catch (Exception e) {
                            listener7.status = 2;
                            listener7.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    case 21: {
                        // === 三星(Samsung) ===
                        LegacyOaidProvider listener8 = (LegacyOaidProvider) helper.secondary;
                        try {
                            listener8.connection = new OaidService(new AppCompatHelper(helper, resultCallback, 20, false));
                            Intent baseIntent6 = new Intent();
                            baseIntent6.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                            ((OaidService) listener8.connection).bind((Context) helper.primary, baseIntent6, "com.samsung.android.deviceidservice.IDeviceIdService");
                            return;
                        } catch (Exception e) {
                            listener8.status = 2;
                            listener8.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                    // Any kind not listed above falls into this branch.
                    default: {
                        // === ZUI ===
                        LegacyOaidProvider listener9 = (LegacyOaidProvider) helper.secondary;
                        try {
                            listener9.connection = new OaidService(new AppCompatHelper(helper, resultCallback, 22, false));
                            Intent baseIntent7 = new Intent();
                            baseIntent7.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                            ((OaidService) listener9.connection).bind((Context) helper.primary, baseIntent7, "com.zui.deviceidservice.IDeviceidInterface");
                            return;
                        } catch (Exception e) {
                            listener9.status = 2;
                            listener9.error = e;
                            resultCallback.invoke();
                            return;
                        }
                    }
                }
            }
            case 6:
                try {
                    Window window = ((Activity) target).getWindow();
                    if (window != null) {
                        // A null window makes this a no-op, and any exception from the cast or the
                        // call is ignored.
                        window.setSoftInputMode(((Integer) arg).intValue());
                        break;
                    }
                } catch (Exception unused) {
                    break;
                }
                break;
            case 7: {
                ((SupplierListener) arg).onSupplied((ResourceWrapper) target);
                break;
            }
            case 8: {
                ((SupplierAsyncListener) arg).onSupplied((ResourceWrapper) target);
                break;
            }
            // 依次向各 NTP 服务器查询时钟偏移，取第一个成功的结果。
            case 9: {
                // Servers in state.c are tried in order; the first reply wins, and if every server
                // fails, state is left unchanged.
                cn.gravity.android.utils.e_2 state = (cn.gravity.android.utils.e_2) arg;
                for (String s : state.c) {
                    cn.gravity.android.utils.g offsetHolder = (cn.gravity.android.utils.g) target;
                    DatagramSocket socket = null;
                    try {
                        socket = new DatagramSocket();
                        // A 3 s receive timeout keeps one silent server from blocking the loop.
                        socket.setSoTimeout(3000);
                        InetAddress address = InetAddress.getByName(s);
                        byte[] outgoingBuffer = new byte[48];
                        DatagramPacket outgoing = new DatagramPacket(outgoingBuffer, 48, address, 123);
                        // 48 bytes is the NTP header size; the first byte 27 marks a client
                        // request.
                        System.arraycopy(new byte[]{27}, 0, outgoingBuffer, 0, 1);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Wall time and monotonic time are taken together so the arrival time can
                        // be derived without reading the wall clock again.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        cn.gravity.android.utils.g.b(outgoingBuffer, currentTimeMillis);
                        socket.send(outgoing);
                        socket.receive(new DatagramPacket(outgoingBuffer, 48));
                        // The arrival time is the send wall time plus the monotonic round trip, so
                        // a wall-clock change during the request does not distort it.
                        long arrivalTime = (SystemClock.elapsedRealtime() - elapsedRealtime) + currentTimeMillis;
                        // Offsets 24, 32 and 40 are read into the originate, receive and transmit
                        // timestamps.
                        long originate = cn.gravity.android.utils.g.c(24, outgoingBuffer);
                        long receive = cn.gravity.android.utils.g.c(32, outgoingBuffer);
                        long transmit = cn.gravity.android.utils.g.c(40, outgoingBuffer);
                        // Offset is ((receive - originate) + (transmit - arrival)) / 2; for
                        // example originate 1000, receive 1100, transmit 1105 and arrival 1015
                        // give (100 + 90) / 2 = 95 ms.
                        offsetHolder.a = ((receive - originate) + (transmit - arrivalTime)) / 2;
                    } catch (Exception unused2) {
                        // A failed server only closes its socket and moves on to the next one.
                        if (socket != null) {
                            socket.close();
                        }
                        continue;
                    } catch (Throwable th) {
                        if (socket != null) {
                            socket.close();
                        }
                        // Non-Exception throwables still close the socket before propagating.
                        throw th;
                    }
                    socket.close();
                    GELog.i("GravityEngine.NTP", "NTP offset from " + s + " is: " + offsetHolder.a);
                    // Corrected wall time and the matching elapsedRealtime are stored as a pair,
                    // so later readings can add the elapsed delta.
                    state.a = System.currentTimeMillis() + offsetHolder.a;
                    state.b = SystemClock.elapsedRealtime();
                    return;
                }
                break;
            }
            case 10: {
                Handler handler = (Handler) target;
                cn.gravity.android.utils.k_2 callback = (cn.gravity.android.utils.k_2) arg;
                // The runnable re-posts itself every 500 ms and posts one frame callback each
                // time; nothing in this branch stops the repetition.
                handler.postDelayed(this, 500L);
                Choreographer.getInstance().postFrameCallback(callback);
                break;
            }
            case 11: {
                try {
                    AppCompatHelper.lastReport = ((DataReportService) ((AppCompatHelper) arg).secondary)
                            .reportData((DataReportRequest) target);
                } catch (Throwable e) {
                    // Any failure, including Errors, still leaves lastReport set to a result
                    // marked unsuccessful, with the stack trace in resultCode.
                    DataReportResult dataReportResult = new DataReportResult();
                    AppCompatHelper.lastReport = dataReportResult;
                    dataReportResult.success = false;
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    dataReportResult.resultCode = "static data rpc upload error, " + sw.toString();
                    StringWriter sw2 = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw2));
                    sw2.toString();
                }
                break;
            }
            case 12: {
                p_2 downloadTask = (p_2) arg;
                Cocos2dxDownloader cocos2dxDownloader = downloadTask.h;
                cocos2dxDownloader.nativeOnFinish(Cocos2dxDownloader.b(cocos2dxDownloader),
                        downloadTask.j, 0, (String) target, null);
                break;
            }
            case 13: {
                ActivityCallback activityCallback = (ActivityCallback) target;
                activityCallback.activity = arg;
                break;
            }
            case 14: {
                Application application = (Application) target;
                ActivityCallback activityLifecycleCallbacks = (ActivityCallback) arg;
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                break;
            }
            // 通过反射调用 performStopActivity。
            case 15: {
                try {
                    // The method taking a reason string is preferred; the two-argument form is the
                    // fallback when it is null.
                    Method method = ActivityRecreator.stopWithReason;
                    if (method != null) {
                        method.invoke(target, arg, false, "AppCompat recreation");
                    } else {
                        ActivityRecreator.stopLegacy.invoke(target, arg, false);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other RuntimeExceptions are dropped without logging.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                break;
            }
            case 16:
                ((FontOrAdCallback) target).onFontRetrieved((Typeface) arg);
                break;
            default:
                // A non-empty target naming a font that hasChecker rejects ends the run before the
                // cache is read.
                if (!TextUtils.isEmpty((String) target) && !FontChecker.hasFont((Context) arg, (String) target)) {
                    return;
                }
                // At most four passes are made; any pass that finds no usable cached font ends the
                // run.
                for (int i = 0; i < 4; i++) {
                    Context context = (Context) arg;
                    String fontFace = null;
                    // 取缓存中的第一项
                    synchronized (FontCache.class) {
                        // A null context leaves fontFace null, which ends the run at the check
                        // below.
                        if (context != null) {
                            TaskHolder cache = FontCache.load(context);
                            if (!((LinkedHashMap) cache.value).isEmpty()) {
                                try {
                                    fontFace = (String) ((Map.Entry) ((LinkedHashMap) cache.value).entrySet()
                                            .iterator().next()).getValue();
                                } catch (Throwable e) {
                                    // A failure reading the entry is reported and leaves fontFace
                                    // null.
                                    ErrorReporter.report(e);
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(fontFace) || !FontChecker.hasFont((Context) arg, fontFace)) {
                        return;
                    }
                }
                break;
        }
    }

    /**
     * NTP form: type 9 with a fresh holder as target, which receives the computed offset.
     */
    public SwitchRunnable(cn.gravity.android.utils.e_2 ntpSyncState) {
        this.type = 9;
        this.arg = ntpSyncState;
        this.target = new cn.gravity.android.utils.g();
    }

    /**
     * arg comes before target here, the reverse of the first constructor; the boolean is ignored.
     */
    public SwitchRunnable(Object arg, Object target, int type, boolean unused) {
        this.type = type;
        this.arg = arg;
        this.target = target;
    }
}
