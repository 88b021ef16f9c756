package app.ads2;

import android.app.Activity;

import app.oaid.OaidHelper2;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;

public final class InitNativeCoroutine extends z2.i_2 implements F2.p_2 {
    public final AdManager manager;
    public final Activity activity;
    public final List channels;

    public InitNativeCoroutine(AdManager AdManager2, Activity activity, List list, x2.e_2 continuation) {
        super(2, continuation);
        this.manager = AdManager2;
        this.activity = activity;
        this.channels = list;
    }

    @Override
    public final x2.e_2 create(Object obj, x2.e_2 continuation) {
        return new InitNativeCoroutine(this.manager, this.activity, this.channels, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        InitNativeCoroutine initNativeCoroutine = (InitNativeCoroutine) create((CoroutineScope) coroutineScope, (x2.e_2) continuation);
        t2.h_2 unit = t2.h_2.a;
        // invoke ignores what invokeSuspend returns and always returns t2.h_2.a.
        initNativeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
        OaidHelper2.throwIfFailure(obj);
        // Calls the static initNativeIcon with the captured manager. channels is the list
        // reference given to the constructor.
        AdManager.initNativeIcon(this.manager, this.activity, this.channels);
        return t2.h_2.a;
    }
}
