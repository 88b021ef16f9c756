/*
 * Turns an ActionCallback result into the value that resumes a suspended coroutine, using the
 * Integer that was delivered.
 */
package ads.scheduler;

import kotlinx.coroutines.CancellableContinuationImpl;

import network.ActionCallback;

// Resumes the continuation with the integer result, or -1 when there is none
public final class IntResumeCallback implements ActionCallback {
    public final int resultType;
    public final CancellableContinuationImpl continuation;

    public IntResumeCallback(CancellableContinuationImpl cont, int type) {
        this.resultType = type;
        this.continuation = cont;
    }

    @Override
    public final void onResult(Object result) {
        // A result that is not an Integer throws ClassCastException here.
        Integer val = (Integer) result;
        // The -1 fallback applies whatever resultType holds.
        if (val == null) val = Integer.valueOf(-1);
        continuation.resumeWith(val);
    }
}
