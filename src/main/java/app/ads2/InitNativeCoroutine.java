/*
 * A suspend lambda that captures an AdPreloader, an activity and a channel list; running it hands
 * the activity and list to loadAds and completes with kotlin.Unit. create yields a copy with the
 * same captures on a new continuation, and invoke makes that copy and calls its body directly, so
 * loadAds runs on the calling thread before invoke returns.
 */
package app.ads2;

import android.app.Activity;

import app.oaid.OaidHelper2;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;

public final class InitNativeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AdPreloader manager;
    public final Activity activity;
    public final List channels;

    public InitNativeCoroutine(AdPreloader adPreloader, Activity activity, List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.manager = adPreloader;
        this.activity = activity;
        this.channels = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InitNativeCoroutine(this.manager, this.activity, this.channels, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        InitNativeCoroutine initNativeCoroutine = (InitNativeCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always returns kotlin.Unit.INSTANCE.
        initNativeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If OaidHelper2.throwIfFailure throws for the incoming value, loadAds is not called.
        OaidHelper2.throwIfFailure(obj);
        // Calls loadAds of the captured manager. channels is the list
        // reference given to the constructor.
        this.manager.loadAds(this.activity, this.channels);
        return kotlin.Unit.INSTANCE;
    }
}
