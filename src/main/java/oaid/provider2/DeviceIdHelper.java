package oaid.provider2;

import ads.scheduler.GameLogoHelper;
import ads.scheduler.ResourceWrapper;
import platformnames.AdPlatformNames;
import app.ads.GameAdManager;
import report.AdConfigHolder;
import android.view.inputmethod.InputConnection;
import app.listener.CallbackListener;
import app.lookup.IdLookup;
import app.state.StateSource;
import app.status.OaidState;
import app.status.StatusListener;
import app.store.MemoryStore;
import app.window.WindowFlags;
import common.Disposable;
import oaid.callback.OaidCallback;
import oaid.callback.OaidException;
import oaid.identifier.IdentifierManager;
import oaid.meizu.MeizuHelper;
import oaid.meizu.MeizuResult;
import oaid.openid.OpenIdHelper;
import oaid.samsung.SamsungConnection;
import oaid.samsung.SamsungIdService;
import oaid.samsung.SamsungInterfaces;
import storage.image.AdConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.emoji2.text.EmojiSpan;
import androidx.fragment.app.FragmentManagerOwner;
import androidx.fragment.app.FragmentStateViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;

import cn.gravity.android.DistinctIdCallback;
import cn.gravity.android.SendDryRunResultCallback;
import cn.gravity.android.utils.GELog;

import com.google.gson.internal.ObjectConstructor;
import com.google.zxing.datamatrix.encoder.DataMatrixEncoder;
import com.google.zxing.datamatrix.encoder.DataMatrixEncoderContext;
import com.google.zxing.datamatrix.encoder.HighLevelEncoderAccess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.cocos2dx.okhttp3.CookieJar;
import org.cocos2dx.okhttp3.HttpUrl;
import org.cocos2dx.okhttp3.internal.http2.ErrorCode;
import org.cocos2dx.okhttp3.internal.http2.PushObserver;
import org.cocos2dx.okhttp3.internal.io.FileSystem;
import org.cocos2dx.okio.BufferedSource;
import org.cocos2dx.okio.Okio;
import org.cocos2dx.okio.Sink;
import org.cocos2dx.okio.Source;

public final class DeviceIdHelper implements
        OaidCallback,
        CallbackListener,
        ViewModelProvider.Factory,
        StateSource,
        IdLookup,
        FileSystem,
        StatusListener,
        DistinctIdCallback,
        SendDryRunResultCallback,
        ObjectConstructor,
        DataMatrixEncoder,
        Disposable,
        CookieJar,
        PushObserver
{
    public final int mode;

    public DeviceIdHelper(int mode) {
        this.mode = mode;
    }

    public static String packChars(StringBuilder stringBuilder) {
        int length = stringBuilder.length();
        if (length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        } else {
            int n = stringBuilder.charAt(0) << 18;
            n += (length >= 2 ? stringBuilder.charAt(1) : '\u0000') << 12;
            n += (length >= 3 ? stringBuilder.charAt(2) : '\u0000') << 6;
            n += length >= 4 ? stringBuilder.charAt(3) : '\u0000';

            char c0 = (char)(n >> 16 & 255);
            char c1 = (char)(n >> 8 & 255);
            char c2 = (char)(n & 255);

            StringBuilder packed = new StringBuilder(3);
            packed.append(c0);
            if (length >= 2) {
                packed.append(c1);
            }

            if (length >= 3) {
                packed.append(c2);
            }

            return packed.toString();
        }
    }

    public static boolean deleteEmojiAtSelection(InputConnection batchEditor, Editable editable, int n, int n1, boolean inCodePoints) {
        if (editable != null && n >= 0 && n1 >= 0) {
            int n4;
            int n5;
            int n2;
            int n3;
            label141: {
                n2 = Selection.getSelectionStart(editable);
                n3 = Selection.getSelectionEnd(editable);
                if (n2 != -1 && n3 != -1) {
                    if (n2 != n3) {
                        return false;
                    }

                    int n6;
                    int n7;
                    if (inCodePoints) {
                        n5 = Math.max(n, 0);
                        n6 = editable.length();
                        n7 = n2;
                        if (n2 >= 0 && n6 >= n2 && n5 >= 0) {
                            int n8 = 0;

                            while(true) {
                                if (n5 == 0) {
                                    n = n7;
                                    break;
                                }

                                if (--n7 < 0) {
                                    n = 0;
                                    if (n8 != 0) {
                                        n = -1;
                                    }
                                    break;
                                }

                                n6 = editable.charAt(n7);
                                if (n8 != 0) {
                                    if (!Character.isHighSurrogate((char)n6)) {
                                        n = -1;
                                        break;
                                    }
                                    n8 = 0;
                                    --n5;
                                } else if (!Character.isSurrogate((char)n6)) {
                                    --n5;
                                } else {
                                    if (Character.isHighSurrogate((char)n6)) {
                                        n = -1;
                                        break;
                                    }

                                    n8 = 1;
                                }
                            }
                        } else {
                            n = -1;
                        }

                        n6 = Math.max(n1, 0);
                        n5 = editable.length();
                        n1 = n3;
                        if (n3 >= 0 && n5 >= n3 && n6 >= 0) {
                            n7 = 0;

                            while(true) {
                                if (n6 == 0) {
                                    n1 = n3;
                                    break;
                                }

                                if (n3 >= n5) {
                                    n1 = n3;
                                    if (n7 != 0) {
                                        n1 = -1;
                                    }
                                    break;
                                }

                                n4 = editable.charAt(n3);
                                if (n7 != 0) {
                                    if (!Character.isLowSurrogate((char)n4)) {
                                        n1 = -1;
                                        break;
                                    }
                                    n7 = 0;
                                    --n6;
                                    ++n3;
                                } else if (!Character.isSurrogate((char)n4)) {
                                    --n6;
                                    ++n3;
                                } else {
                                    if (Character.isLowSurrogate((char)n4)) {
                                        n1 = -1;
                                        break;
                                    }

                                    n7 = 1;
                                    ++n3;
                                }
                            }
                        } else {
                            n1 = -1;
                        }

                        if (n == -1 || n1 == -1) {
                            return false;
                        }
                    } else {
                        n = Math.max(n2 - n, 0);
                        n1 = Math.min(n3 + n1, editable.length());
                    }

                    EmojiSpan[] spans = editable.getSpans(n, n1, EmojiSpan.class);
                    if (spans != null && spans.length > 0) {
                        n3 = spans.length;
                        n4 = 0;
                        n5 = n;
                        n = n1;

                        while(true) {
                            n1 = n5;
                            if (n4 >= n3) {
                                break label141;
                            }

                            EmojiSpan span = spans[n4];
                            n6 = editable.getSpanStart(span);
                            int spanEnd = editable.getSpanEnd(span);
                            n5 = Math.min(n6, n5);
                            n = Math.max(spanEnd, n);
                            ++n4;
                        }
                    }
                }

                return false;
            }

            n5 = Math.min(n, editable.length());
            batchEditor.beginBatchEdit();
            editable.delete(Math.max(n1, 0), n5);
            batchEditor.endBatchEdit();
            return true;
        } else {
            return false;
        }
    }

    public static void reportVivoFailure() {
        AdConfig adConfig = new AdConfig();
        adConfig.put("adAction", "report:failed");
        Object defaultValue = GameAdManager.defaultValue;
        AdConfigHolder.open().reportAdExposure("vivo_report", adConfig);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void dispatch(ResourceWrapper resource) {
        resource.reportError(new OaidException("Unsupported"));
    }

    @Override
    public Sink appendingSink(File file) throws FileNotFoundException {
        try {
            return Okio.appendingSink(file);
        } catch (FileNotFoundException e) {
            file.getParentFile().mkdirs();
            return Okio.appendingSink(file);
        }
    }

    @Override
    public void onStateChanged(OaidState state, boolean x) {
    }

    @Override
    public void encode(DataMatrixEncoderContext context) {
        int length = 0;
        StringBuilder buffer;
        int lookAheadTest;
        char c;
        switch (this.mode) {
            case 22:
                StringBuilder buffer1 = new StringBuilder();
                buffer1.append('\u0000');
                int c1;
                while (context.hasMoreCharacters()) {
                    buffer1.append(context.getCurrentChar());
                    context.pos++;
                    lookAheadTest = HighLevelEncoderAccess.lookAheadTest(context.msg, context.pos, 5);
                    if (lookAheadTest != 5) {
                        context.newEncoding = lookAheadTest;
                        break;
                    }
                }

                length = buffer1.length() - 1;
                lookAheadTest = context.codewords.length() + length + 1;
                context.updateSymbolInfo(lookAheadTest);
                boolean dataCodewords = context.symbolInfo.getDataCapacity() - lookAheadTest > 0;

                if (context.hasMoreCharacters() || dataCodewords) {
                    if (length <= 249) {
                        buffer1.setCharAt(0, (char) length);
                    } else {
                        if (length <= 249 || length > 1555) {
                            throw new IllegalStateException(AdPlatformNames.format(length, "Message length not in valid ranges: "));
                        }

                        buffer1.setCharAt(0, (char) (length / 250 + 249));
                        buffer1.insert(1, (char) (length % 250));
                    }
                }

                c1 = buffer1.length();
                for (int i = 0; i < c1; i++) {
                    int state = buffer1.charAt(i) +
                            (149 * (context.codewords.length() + 1) % 255) + 1;
                    if (state > 255) {
                        state -= 256;
                    }
                    context.writeCodeword((char) state);
                }
                break;
            default:
                buffer = new StringBuilder();
                while (context.hasMoreCharacters()) {
                    c = context.getCurrentChar();
                    if (c >= ' ' && c <= '?') {
                        buffer.append(c);
                    } else if (c >= '@' && c <= '^') {
                        buffer.append((char) (c - 64));
                    } else {
                        HighLevelEncoderAccess.illegalCharacter(c);
                    }

                    ++context.pos;

                    if (buffer.length() >= 4) {
                        context.codewords.append(packChars(buffer));
                        buffer.delete(0, 4);
                        if (HighLevelEncoderAccess.lookAheadTest(context.msg, context.pos, 4) != 4) {
                            context.newEncoding = 0;
                            break;
                        }
                    }
                }

                buffer.append('\u001f');
                boolean restartLatch;

                try {
                    lookAheadTest = buffer.length();
                    if (lookAheadTest == 0) {
                        context.newEncoding = 0;
                        return;
                    }

                    if (lookAheadTest == 1) {
                        context.updateSymbolInfo(context.codewords.length());
                        int available = context.symbolInfo.getDataCapacity() - context.codewords.length();
                        if (context.msg.length() - context.skipAtEnd - context.pos == 0 && available <= 2) {
                            context.newEncoding = 0;
                            return;
                        }
                    }

                    int count;
                    String codes;

                    if (lookAheadTest > 4) {
                        throw new IllegalStateException("Count must not exceed 4");
                    }

                    count = lookAheadTest - 1;
                    codes = packChars(buffer);

                    if (!(!context.hasMoreCharacters() && count <= 2)) {
                        restartLatch = false;
                    } else {
                        restartLatch = true;
                    }

                    if (count <= 2) {
                        context.updateSymbolInfo(context.codewords.length() + count);
                        if (context.symbolInfo.getDataCapacity() - context.codewords.length() >= 3) {
                            context.updateSymbolInfo(context.codewords.length() + codes.length());
                            restartLatch = false;
                        }
                    }

                    if (!restartLatch) {
                        context.codewords.append(codes);
                    } else {
                        context.symbolInfo = null;
                        context.pos -= count;
                    }

                    context.newEncoding = 0;
                    return;
                } catch (Throwable t) {
                    context.newEncoding = 0;
                    throw t;
                }
        }
    }

    @Override
    public Object construct() {
        switch (this.mode) {
            case 17:
                return new ConcurrentHashMap<>();
            case 18:
                return new LinkedHashMap();
            case 19:
                return new TreeSet();
            case 20:
                return new ArrayDeque();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }

    @Override
    public boolean isSkipped(OaidState state) {
        return false;
    }

    @Override
    public void delete(File file) throws IOException {
        if (!file.delete() && file.exists()) {
            throw new IOException("failed to delete " + file);
        }
    }

    @Override
    public void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + directory);
        }

        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete " + file);
            }
        }
    }

    @Override
    public void applyFullscreenFlags(Activity activity) {
        switch (this.mode) {
            case 4:
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                WindowFlags.apply(layoutParams);
                window.setAttributes(layoutParams);
                window.getDecorView().setSystemUiVisibility(1280);
                break;
            default:
                try {
                    Window.class.getMethod("addExtraFlags", int.class)
                            .invoke(activity.getWindow(), 0x700);
                } catch (Exception ignored) {
                }
                break;
        }
    }

    @Override
    public boolean exists(File file) {
        return file.exists();
    }

    @Override
    public void prepare() {
        ResourceWrapper.cachedInstance.openLeisureSubject();
    }

    @Override
    public List loadForRequest(HttpUrl url) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void onComplete(String distinctId, String source) {
        GELog.d("GravityGameEngineAPI", "getDistinctId completed: " + distinctId + " source " + source);
    }

    @Override
    public boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException {
        source.skip(byteCount);
        return true;
    }

    @Override
    public void onFailed(String message) {
        Log.d("GravityEngineSDK", "send dry run result failed");
    }

    @Override
    public boolean onHeaders(int streamId, List responseHeaders, boolean last) {
        return true;
    }

    @Override
    public boolean onRequest(int streamId, List requestHeaders) {
        return true;
    }

    @Override
    public void onReset(int streamId, ErrorCode errorCode) {
    }

    @Override
    public void onSuccess() {
        Log.d("GravityEngineSDK", "dry run postback result send success");
    }

    @Override
    public void rename(File from, File to) throws IOException {
        delete(to);
        if (!from.renameTo(to)) {
            throw new IOException("failed to rename " + from + " to " + to);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List cookies) {
    }

    @Override
    public Sink sink(File file) throws FileNotFoundException {
        try {
            return Okio.sink(file);
        } catch (FileNotFoundException e) {
            file.getParentFile().mkdirs();
            return Okio.sink(file);
        }
    }

    @Override
    public long size(File file) {
        return file.length();
    }

    @Override
    public Source source(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    public DeviceIdHelper(FragmentManagerOwner owner) {
        this.mode = 12;
    }

    @Override
    public Boolean isStringOrNull(Object value) {
        if (this.mode != 6) {
            return value instanceof String || value == null;
        }
        return value instanceof String || value == null;
    }

    @Override
    public String getOaidFromContext(Context context) {
        String id = null;
        switch (mode) {
            case 24:
                if (context == null) {
                    return id;
                }
                Context currentApplication = null;
                try {
                    if (OpenIdHelper.currentApplicationMethod == null) {
                        OpenIdHelper.currentApplicationMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                        OpenIdHelper.currentApplicationMethod.setAccessible(true);
                    }
                    currentApplication = (Context) OpenIdHelper.currentApplicationMethod.invoke(null);
                } catch (Exception e) {
                    Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
                }

                if (currentApplication == null || !MeizuHelper.getInstance().checkSupported(currentApplication, false)) {
                    return id;
                }

                MeizuHelper instance = MeizuHelper.getInstance();
                Context applicationContext = context.getApplicationContext();
                GameLogoHelper entry = (GameLogoHelper) instance.cache;

                if (entry.expiry > System.currentTimeMillis()) {
                    return (String) entry.value;

                } else if (!instance.checkSupported(applicationContext, true)) {
                    return id;

                } else {
                    final Uri parse = Uri.parse("content://com.meizu.flyme.openidsdk/");
                    Cursor query = null;

                    try {
                        query = applicationContext.getContentResolver().query(
                                parse, null, null,
                                new String[]{(String) entry.key}, null);

                        if (query != null) {
                            MeizuResult result = MeizuHelper.parse(query);
                            id = result.id;
                            entry.value = result.id;
                            entry.expiry = result.expiry;

                            if (result.code != 1000) {
                                instance.requestUpdate(applicationContext);

                                if (instance.checkSupported(applicationContext, false)) {
                                    return id;
                                }

                                boolean supported = instance.checkSupported(applicationContext, true);
                                "not support, forceQuery isSupported: ".concat(String.valueOf(supported));
                                return id;
                            }

                        } else if (instance.checkSupported(applicationContext, false)) {
                            boolean supported = instance.checkSupported(applicationContext, true);
                            "forceQuery isSupported : ".concat(String.valueOf(supported));
                            return id;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        if (query != null) {
                            query.close();
                        }
                    }
                    return id;
                }

            case 25:
                SamsungConnection connection = new SamsungConnection(1);
                Intent register = new Intent();
                register.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                if (!context.bindService(register, connection, 1)) {
                    return null;
                }

                try {
                    SamsungIdService samsungIdService = (SamsungIdService) SamsungInterfaces.asInterface(connection.getBinder());
                    return samsungIdService.getOaid();
                } catch (Exception e) {
                    return null;
                } finally {
                    context.unbindService(connection);
                }

            default:
                if (context == null || IdentifierManager.managerClass == null || IdentifierManager.managerInstance == null) {
                    return id;
                }

                if (IdentifierManager.managerInstance == null) {
                    return id;
                }

                if (IdentifierManager.getIdMethod == null) {
                    return id;
                }

                try {
                    Object invoked = IdentifierManager.getIdMethod.invoke(IdentifierManager.managerInstance, context);
                    if (invoked != null) {
                        id = (String) invoked;
                    }
                } catch (Exception e) {
                    Log.e("IdentifierManager", "invoke exception!", e);
                }
                return id;
        }
    }

    @Override
    public ViewModel create(Class modelClass) {
        switch (mode) {
            case 3:
                return new MemoryStore();
            default:
                return new FragmentStateViewModel(true);
        }
    }
}
