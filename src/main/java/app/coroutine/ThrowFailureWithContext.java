/*
 * Wraps a completion continuation under an explicitly supplied CoroutineContext that is passed
 * straight to ContinuationImpl; resuming yields the resumed value itself once
 * OaidHelper2.throwIfFailure accepts it.
 */
package app.coroutine;

import app.oaid.OaidHelper2;

// 带上下文的续体: 结果为失败时抛出异常, 否则原样返回结果
public final class ThrowFailureWithContext extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ThrowFailureWithContext(kotlin.coroutines.Continuation<Object> continuation, kotlin.coroutines.CoroutineContext context) {
        super(continuation, context);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        OaidHelper2.throwIfFailure(result);
        return result;
    }
}
