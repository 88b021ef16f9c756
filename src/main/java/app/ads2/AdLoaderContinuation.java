/*
 * Saves the state of AdPreloader.load while it is suspended: its callback, ad holder, activity,
 * loader, retry count and cache flag, plus the last resumed value and the step label. On resume,
 * load is called again with null and false placeholders and this object, so the real inputs come
 * from the fields kept here.
 */
package app.ads2;

import android.app.Activity;

import kotlin.jvm.functions.Function1;
import app.ads.AdInstance;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdLoaderContinuation extends ContinuationImpl {
    public Function1 callback;
    public AdInstance adHolder;
    public Activity activity;
    public AdPreloader loader;
    public int retryCount;
    public boolean useCache;
    public Object result;
    public int label;
    public final AdPreloader owner;

    public AdLoaderContinuation(AdPreloader adPreloader, ContinuationImpl completion) {
        super(completion);
        this.owner = adPreloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks a resumed call so the suspend function reuses this state
        label |= 0x80000000;
        return owner.load(null, null, false, null, this);
    }
}
