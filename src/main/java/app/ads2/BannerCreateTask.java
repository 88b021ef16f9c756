/*
 * Coroutine body that builds a BannerAd for one activity from a channel config, using the
 * manager's buildConfig to turn the config into ad settings; the new ad is the coroutine's result.
 */
package app.ads2;

import android.app.Activity;

import com.obvavo.ads.BannerAd;
import com.obvavo.ads.core.conf.AdChannelGameDTO;

import kotlin.jvm.functions.Function2;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BannerCreateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final AdChannelGameDTO config;
    public final BannerAdManager manager;

    public BannerCreateTask(Activity activity, BannerAdManager bannerAdManager, AdChannelGameDTO adChannelGameDTO, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.activity = activity;
        this.manager = bannerAdManager;
        this.config = adChannelGameDTO;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BannerCreateTask(this.activity, this.manager, this.config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is only cast and handed to create, which ignores it; a fresh copy runs with
        // Unit and its BannerAd is returned.
        return ((BannerCreateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        return new BannerAd(this.activity, this.manager.buildConfig(this.config));
    }
}
