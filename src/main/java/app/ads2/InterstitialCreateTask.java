/*
 * Coroutine body that builds an AdLoadResult for one activity, with settings produced by
 * NativeExpressLoader.buildConfig from a channel config, and returns it as the coroutine's result.
 */
package app.ads2;

import android.app.Activity;

import com.obvavo.ads.core.conf.AdChannelGameDTO;

import kotlin.jvm.functions.Function2;
import app.ads.AdLoadResult;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InterstitialCreateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final AdChannelGameDTO config;
    public final NativeExpressLoader manager;

    /**
     * Arguments are stored as given and not checked here, so a null manager only fails once
     * invokeSuspend runs.
     */
    public InterstitialCreateTask(Activity activity, NativeExpressLoader nativeExpressLoader, AdChannelGameDTO adChannelGameDTO, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.manager = nativeExpressLoader;
        this.config = adChannelGameDTO;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterstitialCreateTask(this.activity, this.manager, this.config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy at once with Unit and returns the AdLoadResult it builds.
        return ((InterstitialCreateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        return new AdLoadResult(this.activity, this.manager.buildConfig(this.config));
    }
}
