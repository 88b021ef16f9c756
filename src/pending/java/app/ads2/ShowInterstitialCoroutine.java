package app.ads2;

import app.ads.LoadedAd;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowInterstitialCoroutine extends z2.i_2 implements F2.p_2 {
    public final LoadedAd ad;

    public ShowInterstitialCoroutine(LoadedAd ad, x2.e_2 continuation) {
        super(2, continuation);
        this.ad = ad;
    }

    @Override
    public final x2.e_2 create(Object obj, x2.e_2 continuation) {
        return new ShowInterstitialCoroutine(this.ad, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowInterstitialCoroutine showInterstitialCoroutine = (ShowInterstitialCoroutine) create((CoroutineScope) coroutineScope, (x2.e_2) continuation);
        t2.h_2 unit = t2.h_2.a;
        showInterstitialCoroutine.invokeSuspend(unit);
        // invoke ignores what invokeSuspend returns and always returns t2.h_2.a.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
        OaidHelper2.throwIfFailure(obj);
        LoadedAd adLoadResult = this.ad;
        // Shows without checking api.isReady(), unlike ShowIconAdIfReadyCoroutine.
        adLoadResult.show();
        return t2.h_2.a;
    }
}
