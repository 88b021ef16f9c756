/*
 * A suspend lambda holding one AdLoadResult; running it shows the ad when its api reports ready,
 * and completes with kotlin.Unit either way. create rebinds the same ad to a new continuation, and
 * invoke builds that copy and runs its body at once on the calling thread.
 */
package app.ads2;

import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowAdIfReadyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AdLoadResult ad;

    public ShowAdIfReadyCoroutine(AdLoadResult adLoadResult, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.ad = adLoadResult;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowAdIfReadyCoroutine(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowAdIfReadyCoroutine showAdIfReadyCoroutine = (ShowAdIfReadyCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always returns kotlin.Unit.INSTANCE.
        showAdIfReadyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The ad's api is consulted only if this returns normally.
        OaidHelper2.throwIfFailure(obj);
        // ad.api must be non-null here, since isReady is called on it directly; a null api throws
        // NullPointerException.
        AdLoadResult adLoadResult = this.ad;
        // The ad is shown only when api.isReady() is true. Otherwise nothing happens and kotlin.Unit.INSTANCE
        // is still returned.
        if (adLoadResult.api.isReady()) {
            adLoadResult.show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
