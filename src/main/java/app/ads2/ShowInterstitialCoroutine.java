/*
 * A suspend lambda holding one LoadedAd; running it calls show on that ad without any loaded check
 * and completes with kotlin.Unit. create rebinds the same ad to a new continuation, and invoke
 * builds that copy and runs its body at once on the calling thread.
 */
package app.ads2;

import app.ads.LoadedAd;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowInterstitialCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LoadedAd ad;

    public ShowInterstitialCoroutine(LoadedAd ad, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.ad = ad;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowInterstitialCoroutine(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowInterstitialCoroutine showInterstitialCoroutine = (ShowInterstitialCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showInterstitialCoroutine.invokeSuspend(unit);
        // invoke ignores what invokeSuspend returns and always returns kotlin.Unit.INSTANCE.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // show is not reached if OaidHelper2.throwIfFailure throws for the incoming value, so a
        // failed resume never displays the ad.
        OaidHelper2.throwIfFailure(obj);
        this.ad.show();
        return kotlin.Unit.INSTANCE;
    }
}
