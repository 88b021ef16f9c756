/*
 * A suspend lambda that, when run, turns a captured channel config into a LoadedAd joined to a
 * native icon API object. It asks the AdPreloader for an AdConfig, creates an empty LoadedAd, then
 * has the AdApiFactory for the activity build the API from the activity, the config and the ad.
 * create copies the captures onto a new continuation, and invoke casts its arguments and runs that
 * copy.
 */
package app.ads2;

import android.app.Activity;

import adapi.AdApiFactory;
import app.ads.LoadedAd;
import app.oaid.OaidHelper2;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import kotlinx.coroutines.CoroutineScope;
import storage.image.AdConfig;

public final class CreateNativeIconCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AdPreloader manager;
    public final Activity activity;
    public final AdChannelGameDTO channelConfig;

    public CreateNativeIconCoroutine(Activity activity, AdPreloader adPreloader, AdChannelGameDTO adChannelGameDTO, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.manager = adPreloader;
        this.channelConfig = adChannelGameDTO;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CreateNativeIconCoroutine(this.activity, this.manager, this.channelConfig, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CreateNativeIconCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        AdConfig adConfig = this.manager.getConfig(this.channelConfig);
        // The ad has to exist before its api field is set, because the ad itself is an argument to
        // createNativeIconAdApi.
        LoadedAd adLoadResult = new LoadedAd();
        adLoadResult.api = AdApiFactory.get(this.activity).createNativeIconAdApi(this.activity, adConfig, adLoadResult);
        return adLoadResult;
    }
}
