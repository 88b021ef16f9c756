/*
 * A suspend lambda that captures an InterstitialAdManager, an activity and a channel list; running
 * it passes the activity and list to loadAds and completes with kotlin.Unit. create returns a copy
 * with the same captures on a new continuation, and invoke builds that copy and calls its body
 * directly, so loadAds runs on the calling thread before invoke returns.
 */
package app.ads2;

import android.app.Activity;

import app.oaid.OaidHelper2;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;

public final class InitInterstitialCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InterstitialAdManager manager;
    public final Activity activity;
    public final List channels;

    public InitInterstitialCoroutine(InterstitialAdManager interstitialAdManager, Activity activity, List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.manager = interstitialAdManager;
        this.activity = activity;
        this.channels = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InitInterstitialCoroutine(this.manager, this.activity, this.channels, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        InitInterstitialCoroutine initInterstitialCoroutine = (InitInterstitialCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always returns kotlin.Unit.INSTANCE.
        initInterstitialCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // loadAds is reached only when OaidHelper2.throwIfFailure returns normally for the
        // incoming value.
        OaidHelper2.throwIfFailure(obj);
        // Hands the captured manager the channel list given to the constructor.
        this.manager.loadAds(this.activity, this.channels);
        return kotlin.Unit.INSTANCE;
    }
}
