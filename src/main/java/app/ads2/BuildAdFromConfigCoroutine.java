/*
 * A two-argument suspend lambda that captures an activity, a FloatIconLoader and a channel config.
 * When run, it yields an AdLoadResult built from the activity and the AdConfig that
 * loader.getConfig derives from the channel config. create makes a copy with the same captures
 * bound to a new continuation, and invoke builds that copy and runs its body at once.
 */
package app.ads2;

import android.app.Activity;

import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import kotlinx.coroutines.CoroutineScope;

public final class BuildAdFromConfigCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FloatIconLoader loader;
    public final Activity activity;
    public final AdChannelGameDTO channelConfig;

    public BuildAdFromConfigCoroutine(Activity activity, FloatIconLoader floatIconLoader, AdChannelGameDTO adChannelGameDTO, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.loader = floatIconLoader;
        this.channelConfig = adChannelGameDTO;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BuildAdFromConfigCoroutine(this.activity, this.loader, this.channelConfig, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BuildAdFromConfigCoroutine) create((CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The AdLoadResult is built only if OaidHelper2.throwIfFailure returns normally for the
        // incoming value.
        OaidHelper2.throwIfFailure(obj);
        return new AdLoadResult(this.activity, this.loader.getConfig(this.channelConfig));
    }
}
