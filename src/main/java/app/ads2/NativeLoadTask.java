/*
 * Wraps one loader call as a restartable coroutine block: create clones the captured manager,
 * activity and list for each new continuation, and invoke runs the clone straight away.
 */
package app.ads2;

import android.app.Activity;

import java.util.List;

import kotlin.jvm.functions.Function2;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Runs NativeExpressLoader.loadAds for the activity and the given ad unit ids inside the coroutine,
 * then returns Unit.
 */
public final class NativeLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final List adUnitIds;
    public final NativeExpressLoader manager;

    public NativeLoadTask(NativeExpressLoader nativeExpressLoader, Activity activity, List list, Continuation continuation) {
        // Arity 2 matches Function2; the list is kept by reference, so later changes to it are
        // seen when the task runs.
        super(2, continuation);
        this.manager = nativeExpressLoader;
        this.activity = activity;
        this.adUnitIds = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NativeLoadTask(this.manager, this.activity, this.adUnitIds, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the continuation matters to create; the scope cast fails with ClassCastException on
        // any other argument type.
        NativeLoadTask task = (NativeLoadTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        this.manager.loadAds(this.activity, this.adUnitIds);
        return Unit.INSTANCE;
    }
}
