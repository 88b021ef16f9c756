/*
 * Turns an ActionCallback result into the value that resumes a suspended coroutine, so each
 * onResult call resumes the stored continuation with an Integer.
 */
package ads.scheduler;

import kotlinx.coroutines.CancellableContinuationImpl;

import network.ActionCallback;

// Resumes the continuation with the integer result; type 0 falls back to 15, others to -1
public final class FallbackIntResumeCallback implements ActionCallback {
    public final int resultType;
    public final CancellableContinuationImpl continuation;

    public FallbackIntResumeCallback(CancellableContinuationImpl cont, int type) {
        this.resultType = type;
        this.continuation = cont;
    }

    @Override
    public final void onResult(Object result) {
        // A result that is not an Integer throws ClassCastException here, before resuming.
        Integer val = (Integer) result;
        // For example, a null result with resultType 0 resumes with 15, and with resultType 3 it
        // resumes with -1. A non-null value passes through whatever the type.
        if (val == null) val = Integer.valueOf(resultType == 0 ? 15 : -1);
        continuation.resumeWith(val);
    }
}
