package app.coroutine;

import app.oaid.OaidHelper2;

// 续体: 结果为失败时抛出异常, 否则原样返回结果
public final class ThrowFailureCoroutine extends kotlin.coroutines.jvm.internal.RestrictedContinuationImpl {

    public ThrowFailureCoroutine(kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result is returned only if throwIfFailure returns normally; if it throws, nothing is
        // returned.
        OaidHelper2.throwIfFailure(result);
        return result;
    }
}
