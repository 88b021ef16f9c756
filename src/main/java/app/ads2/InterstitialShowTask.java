/*
 * Coroutine body that displays an already loaded AdLoadResult, but only when its api reports
 * ready; it completes with Unit either way.
 */
package app.ads2;

import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InterstitialShowTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdLoadResult ad;

    public InterstitialShowTask(AdLoadResult adLoadResult, Continuation continuation) {
        super(2, continuation);
        this.ad = adLoadResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the ad is carried over; the scope argument is not used.
        return new InterstitialShowTask(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InterstitialShowTask task = (InterstitialShowTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        AdLoadResult adLoadResult = this.ad;
        // If the ad is not ready, nothing is shown, no retry is scheduled and no failure is
        // reported; the caller cannot tell from the Unit result.
        if (adLoadResult.api.isReady()) {
            adLoadResult.show();
        }
        return Unit.INSTANCE;
    }
}
