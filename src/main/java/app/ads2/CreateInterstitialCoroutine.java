/*
 * A suspend lambda that, when run, turns a captured channel config into an InterstitialAd joined
 * to an API object. It asks the InterstitialAdManager for an AdConfig, creates an empty
 * InterstitialAd, then has the AdApiFactory for the activity build the interstitial API from the
 * activity, the config and the ad itself. create copies the captures onto a new continuation, and
 * invoke runs that copy.
 */
package app.ads2;

import android.app.Activity;

import adapi.AdApiFactory;
import app.ads.InterstitialAd;
import app.oaid.OaidHelper2;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import kotlinx.coroutines.CoroutineScope;
import storage.image.AdConfig;

public final class CreateInterstitialCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Activity activity;
    public final InterstitialAdManager manager;
    public final AdChannelGameDTO channelConfig;

    public CreateInterstitialCoroutine(Activity activity, InterstitialAdManager interstitialAdManager, AdChannelGameDTO adChannelGameDTO, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.manager = interstitialAdManager;
        this.channelConfig = adChannelGameDTO;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new CreateInterstitialCoroutine(this.activity, this.manager, this.channelConfig, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CreateInterstitialCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        OaidHelper2.throwIfFailure(result);
        AdConfig adConfig = this.manager.getConfig(this.channelConfig);
        // The ad has to exist before its api field is set, because the ad itself is an argument to
        // createInterstitialAdApi.
        InterstitialAd ad = new InterstitialAd();
        ad.api = AdApiFactory.get(this.activity).createInterstitialAdApi(this.activity, adConfig, ad);
        return ad;
    }
}
