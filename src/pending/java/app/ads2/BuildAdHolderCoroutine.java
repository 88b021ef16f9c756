package app.ads2;

import android.app.Activity;

import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import kotlinx.coroutines.CoroutineScope;

public final class BuildAdHolderCoroutine extends z2.i_2 implements F2.p_2 {
    public final NativeExpressLoader loader;
    public final Activity activity;
    public final AdChannelGameDTO channelConfig;

    public BuildAdHolderCoroutine(Activity activity, NativeExpressLoader AdManager2, AdChannelGameDTO adChannelGameDTO, x2.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.loader = AdManager2;
        this.channelConfig = adChannelGameDTO;
    }

    @Override
    public final x2.e_2 create(Object obj, x2.e_2 continuation) {
        return new BuildAdHolderCoroutine(this.activity, this.loader, this.channelConfig, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Unlike the show and init coroutines, invoke passes on invokeSuspend's result, the new
        // AdLoadResult.
        return ((BuildAdHolderCoroutine) create((CoroutineScope) coroutineScope, (x2.e_2) continuation)).invokeSuspend(t2.h_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
        OaidHelper2.throwIfFailure(obj);
        // A new AdLoadResult is built on every run from loader.getConfig(channelConfig). Nothing
        // is cached in this class.
        return new AdLoadResult(this.activity, this.loader.getConfig(this.channelConfig));
    }
}
