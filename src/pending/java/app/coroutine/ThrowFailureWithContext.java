package app.coroutine;

import app.oaid.OaidHelper2;

// 带上下文的续体: 结果为失败时抛出异常, 否则原样返回结果
public final class ThrowFailureWithContext extends z2.c_2 {

    /**
     * Same as ThrowFailureCoroutine, except that context is also passed to the superclass.
     */
    public ThrowFailureWithContext(x2.e_2 continuation, x2.j_2 context) {
        super(continuation, context);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        return  obj;
    }
}
