package app.ads2;

import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowAdIfReadyCoroutine extends z2.i_2 implements F2.p_2 {
    public final AdLoadResult ad;

    public ShowAdIfReadyCoroutine(AdLoadResult adLoadResult, x2.e_2 continuation) {
        super(2, continuation);
        this.ad = adLoadResult;
    }

    @Override
    public final x2.e_2 create(Object obj, x2.e_2 continuation) {
        return new ShowAdIfReadyCoroutine(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowAdIfReadyCoroutine showAdIfReadyCoroutine = (ShowAdIfReadyCoroutine) create((CoroutineScope) coroutineScope, (x2.e_2) continuation);
        t2.h_2 unit = t2.h_2.a;
        // invoke ignores what invokeSuspend returns and always returns t2.h_2.a.
        showAdIfReadyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
        OaidHelper2.throwIfFailure(obj);
        AdLoadResult adLoadResult = this.ad;
        // The ad is shown only when api.isReady() is true. Otherwise nothing happens and t2.h_2.a
        // is still returned.
        if (adLoadResult.api.isReady()) {
            adLoadResult.show();
        }
        return t2.h_2.a;
    }
}
