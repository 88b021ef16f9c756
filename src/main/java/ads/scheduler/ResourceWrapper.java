/*
 * Three-slot holder whose primary, secondary and tertiary objects each method casts differently,
 * so a method works only on an instance built for its role. The roles are: a Context with a
 * TypedArray for attribute reads, a MiUserCenter with LoginInfo and UserInfo for login, two
 * BitMatrix objects for module reads, an OptionalHolder with a result class and an ApiClient for
 * OkHttp replies, a latch with result arrays for blocking waits, and tertiary-linked chains for
 * banner config and teardown. Calling a method on an instance built for another role fails with
 * ClassCastException. The login methods answer from cached data, or post an AdTask to MainHandler
 * when the data is missing.
 */
package ads.scheduler;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.FontOrAdCallback;
import androidx.core.content.ContextCompat;

import app.inputcontent.ContentInfoSource;
import app.account.LoginInfo;
import app.dispatch.LoginEvent;
import app.dispatch.SwitchRunnable;
import app.gamecallback.LoginResultHandler;
import app.ads2.BannerAdManager;
import app.ui.GameBridge;
import storage.image.MainHandler;
import storage.image.OptionalHolder;
import common.CoroutineHelper;
import app.ads.GameAdManager;
import shared.TypefaceLoader;
import fonts.FontFamilyEntry;
import fonts.FontXmlParser;
import app.event.GameEvent;
import events.UserInfo;
import network.ApiClient;
import network.ResultCallback;

import cn.gravity.android.GravityEngineSDK;

import com.google.zxing.common.BitMatrix;
import com.obvavo.ads.component.ObvavoAdApplication;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.obvavo.cocosplayer.component.GameV2Activity;
import com.obvavo.core.net.Result;
import com.obvavo.xiaomiAdapter.usercenter.MiUserCenter;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class ResourceWrapper implements ContentInfoSource, Callback, cn.gravity.android.o_2 {
    // The meaning of these fields depends on the role this instance plays
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public static ResourceWrapper cachedInstance;
    public static ResourceWrapper pendingInstance;

    public ResourceWrapper(Object p, Object s, Object t) {
        primary = p;
        secondary = s;
        tertiary = t;
    }

    public static ResourceWrapper obtain(Context c, AttributeSet attrs, int[] styleable, int defRes) {
        // defRes is passed as the default style attribute and the default style resource is 0. The
        // TypedArray is held until recycleTypedArray.
        TypedArray ta = c.obtainStyledAttributes(attrs, styleable, defRes, 0);
        return new ResourceWrapper(c, ta);
    }

    @Override
    public ClipDescription getDescription() {
        // In the content role, secondary holds the ClipDescription, primary the content Uri and
        // tertiary the link Uri. getInfo always returns null and requestPermission does nothing.
        return (ClipDescription) secondary;
    }

    @Override
    public Object getInfo() {
        return null;
    }

    @Override
    public Uri getContentUri() {
        return (Uri) primary;
    }

    @Override
    public void requestPermission() {
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) tertiary;
    }

    @Override
    public void f(GravityEngineSDK sdk) {
        if (!sdk.isAutoTrackEnabled()) return;
        String token = (String) primary;
        // An empty primary token tracks for any SDK instance. A token "abc" against an SDK token
        // "xyz" skips tracking. Event name and properties come from secondary and tertiary.
        if (!TextUtils.isEmpty(token) && !sdk.getToken().equals(token)) return;
        sdk.track((String) secondary, (JSONObject) tertiary);
    }

    // Stores the error and releases the waiting thread
    public void reportError(Exception e) {
        ((Exception[]) tertiary)[0] = e;
        ((CountDownLatch) secondary).countDown();
    }

    // Stores the result and releases the waiting thread
    public void reportResult(String json) {
        ((String[]) primary)[0] = json;
        ((CountDownLatch) secondary).countDown();
    }

    // Uses the stored login info when complete, otherwise schedules a signature request
    public void requestLogin(GameV2Activity act, UserCenterCallback callback) {
        MiUserCenter userCenter = (MiUserCenter) primary;
        if (userCenter == null) {
            // A missing user center fails at once with code -1000.
            callback.onFailure(new LoginEvent("not support", -1000));
            return;
        }
        LoginInfo info = (LoginInfo) secondary;
        if (info == null || !info.isComplete()) {
            // Incomplete info posts a task and returns without calling the callback here.
            AdTask signatureTask = new AdTask(this, act, callback, 2);
            MainHandler.post(signatureTask);
            return;
        }
        // Complete info succeeds with the info's JSON and code 1000, and only then is the login
        // reported to GameAdManager.
        callback.onSuccess(new LoginEvent(info.toJson(), 1000));

        GameAdManager.getInstance().reportLogin(act, true);
    }

    // Resolves color state lists through ContextCompat when possible
    public ColorStateList getColorStateListAttr(int index) {
        TypedArray ta = (TypedArray) secondary;
        // A resource reference goes through ContextCompat. An inline value such as a literal color
        // has resource id 0, so it falls through to the TypedArray, as does a reference that
        // ContextCompat cannot resolve.
        if (ta.hasValue(index)) {
            int resId = ta.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList csl = ContextCompat.getColorStateList((Context) primary, resId);
                if (csl != null) return csl;
            }
        }
        return ta.getColorStateList(index);
    }

    // TypedArray.getDrawable(int index)
    public Drawable getDrawableAttr(int index) {
        TypedArray ta = (TypedArray) secondary;
        if (ta.hasValue(index)) {
            int resId = ta.getResourceId(index, 0);
            if (resId != 0) {
                // References resolve through CoroutineHelper with the held Context, and inline
                // values come straight from the TypedArray.
                return CoroutineHelper.getDrawable((Context) primary, resId);
            }
        }
        return ta.getDrawable(index);
    }

    // Returns the drawable only when the attribute references a known resource
    public Drawable getCachedDrawable(int index) {
        TypedArray ta = (TypedArray) secondary;
        if (ta.hasValue(index)) {
            int resId = ta.getResourceId(index, 0);
            if (resId != 0) {
                androidx.appcompat.widget.DrawableManager cache = androidx.appcompat.widget.DrawableManager.get();
                Context ctx = (Context) primary;
                synchronized (cache) {
                    // The lookup holds the shared manager's monitor. Unlike getDrawableAttr, an
                    // absent or non-reference attribute yields null here.
                    return cache.lookup.getDrawable(ctx, resId, true);
                }
            }
        }
        return null;
    }


    /**
     * Loads the font an attribute references. Id 0 or a restricted context returns null without
     * any callback. A found typeface is returned and also posted to the callback on the main
     * looper, and failures call callback.onFontRetrievalFailed() and return null.
     */
    public Typeface loadFont(int index, int style, final FontOrAdCallback callback) {
        TypedArray styled = (TypedArray) secondary;
        int resourceId = styled.getResourceId(index, 0);
        if (resourceId == 0) return null;

        // tertiary serves as a reusable scratch TypedValue, so in this role it must be null or a
        // TypedValue.
        if (tertiary == null) {
            tertiary = new TypedValue();
        }
        TypedValue value = (TypedValue) tertiary;

        Context context = (Context) primary;
        if (context.isRestricted()) return null;

        Resources resources = context.getResources();
        // Passing true follows reference chains to the final value.
        resources.getValue(resourceId, value, true);

        CharSequence path = value.string;
        // A resource with no string path, such as a color, throws NotFoundException here instead
        // of calling the callback.
        if (path == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" (" + Integer.toHexString(resourceId) + ") is not a Font: " + value);
        }

        final String filePath = path.toString();
        // Only paths under "res/" can be loaded, and any other path fails through the callback.
        if (!filePath.startsWith("res/")) {
            callback.onFontRetrievalFailed();
            return null;
        } else {
            androidx.collection.LruCache<String, Typeface> cache = TypefaceLoader.cache;
            // The key includes the style, so one font resource in two styles takes two cache
            // entries.
            String cacheKey = TypefaceLoader.cacheKey(resources, resourceId, style);
            Typeface cached = cache.get(cacheKey);
            if (cached != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                // A cache hit is returned at once, but the callback is posted to the main looper,
                // so it runs after this method returns.
                handler.post(new SwitchRunnable(16, callback, cached));
                return cached;
            } else {
                try {
                    // A file that is not XML is loaded as a font file directly, and only a
                    // non-null result goes into the cache.
                    if (!filePath.toLowerCase().endsWith(".xml")) {
                        Typeface font = TypefaceLoader.impl.createFromFontFile(context, resources, resourceId, filePath, style);
                        if (font != null) {
                            cache.put(cacheKey, font);
                        }
                        if (font != null) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new SwitchRunnable(16, callback, font));
                        } else {
                            callback.onFontRetrievalFailed();
                        }
                        return font;
                    } else {
                        // An XML font-family is parsed and handed to createFromFamily along with
                        // the callback. That result is not cached here.
                        XmlResourceParser xmlParser = resources.getXml(resourceId);
                        FontFamilyEntry xmlResource = FontXmlParser.parse(xmlParser, resources);
                        if (xmlResource != null) {
                            return TypefaceLoader.createFromFamily(context, xmlResource, resources, resourceId, style, callback);
                        } else {
                            Log.e("ResourcesCompat", "Failed to find font-family tag");
                            callback.onFontRetrievalFailed();
                            return null;
                        }
                    }
                } catch (XmlPullParserException e) {
                    Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(filePath), e);
                } catch (IOException e) {
                    Log.e("ResourcesCompat", "Failed to read xml resource ".concat(filePath), e);
                }
                // Reached only after an XML parse error or an I/O error.
                callback.onFontRetrievalFailed();
                return null;
            }
        }
    }

    public void getUserInfo(GameV2Activity act, LoginResultHandler paramsHandler) {
        MiUserCenter userCenter = (MiUserCenter) primary;
        GameBridge activity = paramsHandler.activity;
        if (userCenter == null) {
            // A missing user center dispatches onUserInfoCallBack with code -1.
            GameEvent event = new GameEvent("onUserInfoCallBack", -1, "not support");
            activity.dispatchEvent(event);
            return;
        }

        UserInfo userInfo = (UserInfo) tertiary;
        // Either no UserInfo or an empty userName counts as missing, and then a fetch task is
        // posted with no event dispatched.
        boolean missingInfo = userInfo == null || TextUtils.isEmpty(userInfo.userName);
        if (missingInfo) {
            AdTask infoTask = new AdTask(this, act, paramsHandler, 0);
            MainHandler.post(infoTask);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("userName", userInfo.userName);
        } catch (JSONException e) {
            // A JSONException is only printed, so the event can carry "{}". Normally a userName of
            // "player1" dispatches code 0 with {"userName":"player1"}.
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        GameEvent event = new GameEvent("onUserInfoCallBack", 0, jsonStr);
        activity.dispatchEvent(event);
    }

    public void getUserSignature(GameV2Activity act, LoginResultHandler paramsHandler) {
        MiUserCenter miUserCenter = (MiUserCenter) primary;
        GameBridge activity = paramsHandler.activity;
        if (miUserCenter == null) {
            // Without a user center, the failed login event carries "not support".
            GameEvent event = GameEvent.forLogin("not support", false);
            activity.dispatchEvent(event);
            return;
        }
        LoginInfo loginInfo = (LoginInfo) secondary;
        boolean missingInfo = loginInfo == null || !loginInfo.isComplete();
        if (missingInfo) {
            // Incomplete login info posts a fetch task instead of dispatching, and complete info
            // dispatches its JSON as a successful login event.
            AdTask task = new AdTask(this, act, paramsHandler, 3);
            MainHandler.post(task);
        } else {
            GameEvent event = GameEvent.forLogin(loginInfo.toJson(), true);
            activity.dispatchEvent(event);
        }
    }

    public boolean readMatrixBit(int x, int y, int width, int height) {
        // A negative x wraps by width, and y moves by 4 - ((width + 4) & 7). For example, width 12
        // gives 4 - (16 & 7) = 4, and width 10 gives 4 - (14 & 7) = -2. A negative y wraps the
        // same way by height and moves x.
        if (x < 0) {
            x += width;
            int paddingY = 4 - ((width + 4) & 7);
            y += paddingY;
        }
        if (y < 0) {
            y += height;
            int padding = 4 - ((height + 4) & 7);
            x += padding;
        }

        BitMatrix newBM = (BitMatrix) secondary;
        BitMatrix oldMatrix = (BitMatrix) primary;

        // Both matrices are indexed with y first. The position is marked in secondary as read, and
        // the returned bit comes from primary.
        newBM.set(y, x);

        return oldMatrix.get(y, x);
    }

    public int readModuleBits(int x, int y, int width, int height) {
        // Eight reads are packed with the first read as the most significant bit. The order is
        // (x-2,y-2), (x-2,y-1), (x-1,y-2), (x-1,y-1), (x-1,y), (x,y-2), (x,y-1), (x,y), so the
        // result lies in 0..255. Only the first bit set gives 128, and only the last gives 1.
        int x2 = x - 2;
        int y2 = y - 2;
        int v2 = (readMatrixBit(x2, y2, width, height) ? 1 : 0) << 1;
        int y3 = y - 1;

        int v3 = (readMatrixBit(x2, y3, width, height) ? v2|1 : v2) << 1;

        int x3 = x - 1;
        int v4 = (readMatrixBit(x3, y2, width, height) ? v3|1 : v3) << 1;

        int v5 = (readMatrixBit(x3, y3, width, height) ? v4|1 : v4) << 1;

        int v6 = (readMatrixBit(x3, y, width, height) ? v5|1 : v5) << 1;

        int v7 = (readMatrixBit(x, y2, width, height) ? v6|1 : v6) << 1;

        int v8 = (readMatrixBit(x, y3, width, height) ? v7|1 : v7) << 1;

        if (readMatrixBit(x, y, width, height)) {
            return v8|1;
        }
        return v8;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // In the HTTP role, primary is an OptionalHolder for a ResultCallback, secondary is the
        // Result class and tertiary is the ApiClient. An empty holder drops the failure.
        OptionalHolder holder = (OptionalHolder) primary;
        Object callbackObj = holder.value;
        if (callbackObj == null) return;
        ResultCallback callback = (ResultCallback) callbackObj;
        callback.onFailed(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read fully before the callback check, so it is consumed even when nobody
        // listens.
        String bodyString = response.body().string();
        Class resultClass = (Class) secondary;

        Object callbackObj = ((OptionalHolder) primary).value;
        if (callbackObj == null) return;
        ResultCallback callback = (ResultCallback) callbackObj;

        Result result;
        try {
            result = (Result) ((ApiClient) tertiary).gson.fromJson(bodyString, resultClass);
            result.setTag(call.request().tag());
            callback.onSuccess(result);

        } catch (Throwable err) {
            // Any throw lands here: a parse error, a null parse result failing at setTag, or an
            // exception from onSuccess itself. So onFailed can follow a callback that already ran.
            callback.onFailed("format network json failed");
        }
    }

    public void openLeisureSubject() {
        MiUserCenter miUserCenter = (MiUserCenter) primary;
        if (miUserCenter == null) return;
        int platId = ObvavoAdApplication.getPlatformId();
        // Does nothing on platform ids other than 1 and 6.
        if (platId != 1 && platId != 6) return;
        miUserCenter.jumpLeisureSubject();
    }

    public void destroyChain() {
        // Follows tertiary links recursively until one is null. The recursion depth equals the
        // chain length, and a cyclic chain would end in StackOverflowError.
        ResourceWrapper resource = (ResourceWrapper) tertiary;
        if (resource != null) {
            resource.destroyChain();
        }
    }

    // Passes the config to the manager, then to the rest of the chain
    public void notifyGameChain() {
        ((BannerAdManager) primary).applyConfig((AdChannelGameDTO) secondary);
        // Each node applies its own config before recursing, so the head is configured first.
        ResourceWrapper next = (ResourceWrapper) tertiary;
        if (next != null) {
            next.notifyGameChain();
        }
    }

    public void recycleTypedArray() {
        ((TypedArray) secondary).recycle();
    }

    /**
     * tertiary starts null here, and loadFont fills it lazily.
     */
    public ResourceWrapper(Context context, TypedArray typedArray) {
        this.primary = context;
        secondary = typedArray;
    }

    /**
     * All three slots stay null until a caller assigns them.
     */
    public ResourceWrapper() {}
}
