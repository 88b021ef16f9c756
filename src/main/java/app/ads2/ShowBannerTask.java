/*
 * Coroutine body that tears down banners: it closes the adapter of every BannerAd the manager
 * tracks, for all activities and not only the given one, empties that map, then clears and hides
 * the given activity's banner container. It completes with Unit.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.obvavo.ads.BannerAd;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import app.oaid.OaidHelper2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowBannerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final BannerAdManager manager;

    public ShowBannerTask(BannerAdManager bannerAdManager, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.manager = bannerAdManager;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowBannerTask(this.manager, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowBannerTask task = (ShowBannerTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OaidHelper2.throwIfFailure(obj);
        for (Map.Entry<Activity, BannerAd> entry : this.manager.resultsByActivity.entrySet()) {
            entry.getValue().adapter.close();
        }
        // The map is cleared only after every adapter has been closed, so no tracked banner is
        // dropped without closing.
        this.manager.resultsByActivity.clear();
        // The container is fetched for this activity only; its child views are removed before it
        // is hidden.
        FrameLayout container = BannerAdManager.getOrCreateContainer(this.activity);
        container.removeAllViews();
        // Gone, so the empty container takes no layout space.
        container.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
