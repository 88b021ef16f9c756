/*
 * A suspend lambda holding one AdLoadResult; running it calls show on that ad and completes with
 * kotlin.Unit. create rebinds the same ad to a new continuation, and invoke builds that copy and
 * runs its body at once on the calling thread.
 */
package app.ads2;

import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowAdCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AdLoadResult ad;

    public ShowAdCoroutine(AdLoadResult adLoadResult, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.ad = adLoadResult;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowAdCoroutine(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowAdCoroutine showAdCoroutine = (ShowAdCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always returns kotlin.Unit.INSTANCE.
        showAdCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // show is skipped if OaidHelper2.throwIfFailure throws for the incoming value; no
        // readiness check is made here, unlike the ready-gated variant.
        OaidHelper2.throwIfFailure(obj);
        this.ad.show();
        return kotlin.Unit.INSTANCE;
    }
}
