package app.ads2;

import android.app.Activity;

import adapi.AdApiFactory;
import app.ads.LoadedAd;
import app.oaid.OaidHelper2;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import kotlinx.coroutines.CoroutineScope;
import storage.image.AdConfig;

public final class CreateNativeIconCoroutine extends z2.i_2 implements F2.p_2 {
    public final AdManager manager;
    public final Activity activity;
    public final AdChannelGameDTO channelConfig;

    public CreateNativeIconCoroutine(Activity activity, AdManager AdManager2, AdChannelGameDTO adChannelGameDTO, x2.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.manager = AdManager2;
        this.channelConfig = adChannelGameDTO;
    }

    @Override
    public final x2.e_2 create(Object obj, x2.e_2 continuation) {
        return new CreateNativeIconCoroutine(this.activity, this.manager, this.channelConfig, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke returns the LoadedAd built by invokeSuspend.
        return ((CreateNativeIconCoroutine) create((CoroutineScope) coroutineScope, (x2.e_2) continuation)).invokeSuspend(t2.h_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y2.a_2 suspended = y2.a_2.COROUTINE_SUSPENDED;
        OaidHelper2.throwIfFailure(obj);
        // Config is fetched from manager.getConfig(channelConfig) on every run.
        AdConfig adConfig = this.manager.getConfig(this.channelConfig);
        // The LoadedAd must exist before its api, because createNativeIconAdApi receives it. The
        // returned api is then stored back into it.
        LoadedAd adLoadResult = new LoadedAd();
        adLoadResult.api = AdApiFactory.get(this.activity).createNativeIconAdApi(this.activity, adConfig, adLoadResult);
        return adLoadResult;
    }
}
