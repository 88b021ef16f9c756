// Stand-in for the native SDK shell's entry point and the ad SDK behind it: every call comes in as
// apply(new Object[]{method, args}). "init" keeps the init map the Application hands it. "loadAd"
// answers through the CallbackDispatcher it is given: a request without a placement name fails,
// any other gets one ad object, whose type follows the requested adType (see LOAD_TYPES). Each ad
// object answers "getAdType", "isContainerRequiredForShow", "show", "destroy" and "setMute"; a show
// puts a view for the ad into the "container" param, or over the "activity" param's content. There
// is no user here to look at an ad: click(), reward() and close() on a shown ad stand for the
// player's touch and send the matching callbacks. A splash ad closes itself when its 5 s countdown ends.
package com.sdk.api.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class NativeInvoker implements Function<Object[], Object> {
    /** SDK ad types: 1 banner, 2 splash, 3 and 4 feed, 5 reward video, 6 interstitial, 7 full-screen video. */
    private static final int[] LOAD_TYPES = {6, 2, 1, 3, 4, 5, 6, 7};

    public static final int ERROR_NO_PLACEMENT = 2001;
    public static final int ERROR_SHOWN = 2002;
    public static final int ERROR_NO_CONTAINER = 2003;
    public static final int ERROR_DESTROYED = 2004;

    /** The map the last "init" was given; null before any init. */
    public static volatile Map<?, ?> initMap;
    /** Every load request's params, oldest first. */
    public static final List<Map<?, ?>> loads = new CopyOnWriteArrayList<>();
    /** Ads on screen now, oldest first. */
    public static final List<Ad> showing = new CopyOnWriteArrayList<>();

    @Override
    public Object apply(Object[] call) {
        String method = (String) call[0];
        Object[] args = (Object[]) call[1];
        if ("init".equals(method)) {
            initMap = (Map<?, ?>) args[0];
            return Boolean.TRUE;
        }
        if ("loadAd".equals(method)) {
            Map<?, ?> params = (Map<?, ?>) args[0];
            Function<Object[], Object> callback = (Function<Object[], Object>) args[1];
            loads.add(params);
            Object placement = params.get("placementName");
            if (placement == null || "".equals(placement)) {
                callback.apply(new Object[]{"onLoadFailure", error(ERROR_NO_PLACEMENT, "placement name is empty")});
                return null;
            }
            int requested = params.get("adType") instanceof Integer ? (Integer) params.get("adType") : 0;
            int type = requested >= 0 && requested < LOAD_TYPES.length ? LOAD_TYPES[requested] : requested;
            List<Object> ads = new ArrayList<>();
            ads.add(new Ad(type, String.valueOf(placement)));
            callback.apply(new Object[]{"onLoadSuccess", ads});
            return null;
        }
        throw new UnsupportedOperationException("ad SDK stand-in: no method " + method);
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", code);
        map.put("errorMsg", message);
        map.put("sdkCode", String.valueOf(code));
        return map;
    }

    /** One loaded ad of the SDK. */
    public static final class Ad implements Function<Object[], Object> {
        public final int adType;
        public final String placementName;
        public boolean muted;
        public boolean destroyed;
        /** The view the ad put into its container, when it needs one. */
        public View view;
        /** The params of the show that put the ad on screen. */
        public Map<?, ?> showParams;
        private Function<Object[], Object> showCallback;
        private boolean shown;

        Ad(int adType, String placementName) {
            this.adType = adType;
            this.placementName = placementName;
        }

        public boolean isContainerRequired() {
            return adType >= 1 && adType <= 4;
        }

        @Override
        public Object apply(Object[] call) {
            switch ((String) call[0]) {
                case "getAdType":
                    return adType;
                case "isContainerRequiredForShow":
                    return isContainerRequired();
                case "setMute":
                    muted = (Boolean) call[1];
                    return null;
                case "destroy":
                    destroyed = true;
                    removeView();
                    showing.remove(this);
                    if (showCallback != null) {
                        showCallback.apply(new Object[]{"onDestroy", null});
                    }
                    return null;
                case "show":
                    show((Map<?, ?>) call[1], (Function<Object[], Object>) call[2]);
                    return null;
                default:
                    throw new UnsupportedOperationException("ad SDK stand-in: no ad method " + call[0]);
            }
        }

        private void show(Map<?, ?> params, Function<Object[], Object> callback) {
            Object container = params.get("container");
            Object activity = params.get("activity");
            if (destroyed) {
                callback.apply(new Object[]{"onShowFailure", error(ERROR_DESTROYED, "ad is destroyed")});
            } else if (shown) {
                callback.apply(new Object[]{"onShowFailure", error(ERROR_SHOWN, "ad was already shown")});
            } else if (!(container instanceof ViewGroup) && !(activity instanceof Activity)) {
                callback.apply(new Object[]{"onShowFailure", error(ERROR_NO_CONTAINER, "no container")});
            } else {
                shown = true;
                showCallback = callback;
                showParams = params;
                // Without a container the ad goes over the activity's content.
                ViewGroup group = container instanceof ViewGroup ? (ViewGroup) container
                        : (ViewGroup) ((Activity) activity).findViewById(android.R.id.content);
                view = new FrameLayout(group.getContext());
                group.addView(view);
                showing.add(this);
                Map<String, Object> info = new HashMap<>();
                info.put("adType", adType);
                info.put("placementName", placementName);
                callback.apply(new Object[]{"onShowSuccess", info});
                if (adType == 2) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (showing.contains(this)) close();
                    }, 5000);
                }
            }
        }

        private void removeView() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        /** The player taps the ad. */
        public void click() {
            showCallback.apply(new Object[]{"onClicked", null});
        }

        /** The player watched a reward video to its end. */
        public void reward() {
            showCallback.apply(new Object[]{"onReward", null});
        }

        /** The player closes the ad. */
        public void close() {
            removeView();
            showing.remove(this);
            showCallback.apply(new Object[]{"onClosed", null});
        }
    }
}
