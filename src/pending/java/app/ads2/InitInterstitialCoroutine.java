package app.ads2;

import android.app.Activity;

import app.oaid.OaidHelper2;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;

public final class InitInterstitialCoroutine extends z2.i_2 implements F2.p_2 {
    public final InterstitialAdManager manager;
    public final Activity activity;
    public final List channels;

    public InitInterstitialCoroutine(InterstitialAdManager AdManager2, Activity activity, List list, x2.e_2 continuation) {
        super(2, continuation);
        this.manager = AdManager2;
        this.activity = activity;
        this.channels = list;
    }

    @Override
    public final x2.e_2 create(Object obj, x2.e_2 continuation) {
        return new InitInterstitialCoroutine(this.manager, this.activity, this.channels, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        InitInterstitialCoroutine initInterstitialCoroutine = (InitInterstitialCoroutine) create((CoroutineScope) coroutineScope, (x2.e_2) continuation);
        t2.h_2 unit = t2.h_2.a;
        // invoke ignores what invokeSuspend returns and always returns t2.h_2.a.
        initInterstitialCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
        OaidHelper2.throwIfFailure(obj);
        // Calls the static dispatchLoad with the captured manager. channels is the list reference
        // given to the constructor.
        InterstitialAdManager.dispatchLoad(this.manager, this.activity, this.channels);
        return t2.h_2.a;
    }
}
