/*
 * Coroutine body that builds a reward video ad for an activity: it turns a channel config into an
 * AdConfig via AdRepository.buildConfig, adds a timeout entry, and returns an AdWrapper whose api
 * comes from AdApiFactory.
 */
package app.ads2;

import android.app.Activity;

import com.obvavo.ads.core.conf.AdChannelGameDTO;

import kotlin.jvm.functions.Function2;
import app.ads.AdWrapper;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;
import storage.image.AdConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import adapi.AdApiFactory;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RewardVideoCreateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final AdChannelGameDTO config;
    public final AdRepository manager;

    public RewardVideoCreateTask(Activity activity, AdRepository adRepository, AdChannelGameDTO adChannelGameDTO, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.manager = adRepository;
        this.config = adChannelGameDTO;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RewardVideoCreateTask(this.activity, this.manager, this.config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RewardVideoCreateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        AdConfig adConfig = this.manager.buildConfig(this.config);
        // Fixed at 5000 for every reward video request, regardless of the channel config.
        adConfig.put("ad_time_out_key", new Integer(5000));
        // The wrapper is made first because it is passed to createRewardVideoAdApi; its api field
        // stays null until that call returns, so anything using the wrapper during the call sees
        // no api.
        AdWrapper adWrapper = new AdWrapper();
        Activity activity = this.activity;
        adWrapper.api = AdApiFactory.get(activity).createRewardVideoAdApi(activity, adConfig, adWrapper);
        return adWrapper;
    }
}
