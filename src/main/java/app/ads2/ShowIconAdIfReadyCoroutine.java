/*
 * A suspend lambda holding one LoadedAd; running it shows the ad when its api reports loaded, and
 * completes with kotlin.Unit either way. create rebinds the same ad to a new continuation, and
 * invoke builds that copy and runs its body at once on the calling thread.
 */
package app.ads2;

import app.ads.LoadedAd;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowIconAdIfReadyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LoadedAd ad;

    public ShowIconAdIfReadyCoroutine(LoadedAd loadedAd, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.ad = loadedAd;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowIconAdIfReadyCoroutine(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowIconAdIfReadyCoroutine showIconAdIfReadyCoroutine = (ShowIconAdIfReadyCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always returns kotlin.Unit.INSTANCE.
        showIconAdIfReadyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The ad's api is consulted only if this returns normally.
        OaidHelper2.throwIfFailure(obj);
        // ad.api must be non-null here, since isLoaded is called on it directly; a null api throws
        // NullPointerException.
        LoadedAd loadedAd = this.ad;
        // The ad is shown only when api.isLoaded() is true. Otherwise nothing happens and kotlin.Unit.INSTANCE
        // is still returned.
        if (loadedAd.api.isLoaded()) {
            loadedAd.show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
