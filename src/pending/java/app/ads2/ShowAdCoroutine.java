package app.ads2;

import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowAdCoroutine extends z2.i_2 implements F2.p_2 {
    public final AdLoadResult ad;

    public ShowAdCoroutine(AdLoadResult adLoadResult, x2.e_2 continuation) {
        super(2, continuation);
        this.ad = adLoadResult;
    }

    @Override
    public final x2.e_2 create(Object obj, x2.e_2 continuation) {
        // obj is not used. Each call builds a new instance with the same ad and the given
        // continuation.
        return new ShowAdCoroutine(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowAdCoroutine showAdCoroutine = (ShowAdCoroutine) create((CoroutineScope) coroutineScope, (x2.e_2) continuation);
        t2.h_2 unit = t2.h_2.a;
        // invoke ignores what invokeSuspend returns and always returns t2.h_2.a.
        showAdCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
        OaidHelper2.throwIfFailure(obj);
        // show() runs only if throwIfFailure returns normally.
        this.ad.show();
        return t2.h_2.a;
    }
}
