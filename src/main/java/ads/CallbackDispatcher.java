/*
 * Turns event callbacks from the delegate onto typed listeners; each callback is an Object array
 * whose first element names the event. Type 0 sends show events to a FullScreenListener. Any other
 * type sends load events to a NativeLoadListener and, on success, wraps each loaded item, asks it
 * for its ad type and builds the matching ad class. Unknown event names are ignored, and both
 * paths return null.
 */
package ads;

import core.ContentInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class CallbackDispatcher implements Function {
    public final Object target;
    public final int type;

    /**
     * The type decides how apply casts target: it must be a FullScreenListener for 0 and a
     * NativeLoadListener for any other value, or apply throws ClassCastException.
     */
    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                // args[1] carries the payload; for onShowFailure it must be a Map, which becomes a
                // type-0 AdError so its toString prints the fields.
                Object[] args = (Object[]) obj;
                String event = (String) args[0];
                FullScreenListener fullScreenListener = (FullScreenListener) this.target;
                // A null event name throws NullPointerException from the string switch; names not
                // listed do nothing.
                switch (event) {
                    case "onShowSuccess":
                        fullScreenListener.onShowSuccess((Map) args[1]);
                        break;
                    case "onShowFailure":
                        fullScreenListener.onShowFailure(new AdError((Map) args[1]));
                        break;
                    case "onClicked":
                        fullScreenListener.onClicked();
                        break;
                    case "onClosed":
                        fullScreenListener.onClosed();
                        break;
                    case "onDestroy":
                        fullScreenListener.onDestroy();
                        break;
                    case "onReward":
                        fullScreenListener.onReward();
                        break;
                }
                return null;
            default:
                Object[] loadArgs = (Object[]) obj;
                String loadEvent = (String) loadArgs[0];
                NativeLoadListener nativeLoadListener = (NativeLoadListener) this.target;
                switch (loadEvent) {
                    case "onLoadSuccess":
                        // loadArgs[1] must be a List. Items whose type code is not 1 to 7 are
                        // dropped, so the result can be shorter than the input or empty; for
                        // example codes [1, 9, 3] give [BannerAd2, FeedAd].
                        ArrayList arrayList = new ArrayList();
                        for (Object item : (List) loadArgs[1]) {
                            ContentInfoWrapper wrapper = new ContentInfoWrapper(item);
                            Object[] typeArgs = {"getAdType"};
                            BaseAd ad;
                            // wrap each loaded ad by its reported type
                            switch ((Integer) ((Function) wrapper.delegate).apply(typeArgs)) {
                                case 1:
                                    ad = new BannerAd2(wrapper);
                                    break;
                                case 2:
                                    ad = new SplashAd(wrapper);
                                    break;
                                case 3:
                                // Codes 3 and 4 both produce a FeedAd.
                                case 4:
                                    ad = new FeedAd(wrapper);
                                    break;
                                case 5:
                                    ad = new RewardAd(wrapper);
                                    break;
                                case 6:
                                    ad = new InterstitialAd(wrapper);
                                    break;
                                case 7:
                                    ad = new FullScreenVideoAd(wrapper);
                                    break;
                                default:
                                    ad = null;
                                    break;
                            }
                            if (ad != null) {
                                arrayList.add(ad);
                            }
                        }
                        nativeLoadListener.onLoaded(arrayList);
                        break;
                    case "onLoadFailure":
                        nativeLoadListener.onFailure(new AdError((Map) loadArgs[1]));
                        break;
                }
                return null;
        }
    }
}
