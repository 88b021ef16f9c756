package app.ads2;

public final class GetResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final AdReporter owner;

    public GetResultContinuation(AdReporter adReporter, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = adReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        Object result = this.owner.getResult(null, this);
        // Any value other than COROUTINE_SUSPENDED is wrapped in a new t2.BoxedResult. The suspended
        // marker itself is returned unchanged.
        if (result != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return new t2.BoxedResult(result);
        }
        return result;
    }
}
