package app.dispatch;

import dialog.DialogClickListener;
import dialog.DialogState;
import dialog.Holder;
import drawable.ProgressDrawable;
import listener.DialogContinueListener;
import recreator.ActivityRecreator;
import scroll.FlingScroller;
import scroll.ScrollController;
import support.ViewCompatCallback;
import util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.FontOrAdCallback;
import androidx.fragment.app.FragmentScreen;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleState;
import androidx.recyclerview.widget.DelayedRewardListener;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerScroll;

import cn.gravity.android.oaid.OaidHelper;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayResultActivity;
import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.core.view.MarqueeBorderLayout;

import org.cocos2dx.okhttp3.ConnectionPool;

/**
 * 以 `type` 字段为标记的统一 Runnable。
 */
public final class ViewRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ViewRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Object view = ((ViewCompatCallback) target).view;
                break;
            }
            // 自动滚动：按插值计算本帧滚动量并在下一帧继续。
            case 1: {
                ScrollController scrollController = (ScrollController) target;
                if (scrollController.active) {
                    // On the first frame the scroller clock starts; stopTime -1 means no stop is
                    // requested yet.
                    boolean needsStart = scrollController.needsStart;
                    FlingScroller flingScroller = scrollController.scroller;
                    if (needsStart) {
                        scrollController.needsStart = false;
                        long startTime = flingScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        flingScroller.stopTime = -1L;
                        flingScroller.lastTime = startTime;
                        flingScroller.stopValue = 0.5F;
                    }
                    // Scrolling ends once a stop was requested and slop ms past stopTime have gone
                    // by, or when the list cannot scroll further.
                    if (flingScroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > flingScroller.stopTime + flingScroller.slop
                            || !scrollController.canScroll()) {
                        scrollController.active = false;
                    } else {
                        boolean needsCancel = scrollController.needsCancel;
                        View view = scrollController.view;
                        if (needsCancel) {
                            scrollController.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL; it is sent once so the view drops any
                            // touch in progress before programmatic scrolling.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // lastTime is only non-zero after the start block above has run.
                        if (flingScroller.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float interpolate = flingScroller.interpolate(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - flingScroller.lastTime;
                        flingScroller.lastTime = currentAnimationTimeMillis;
                        // Delta = elapsed ms * 4i(1 - i) * scrollFactor; with i = 0.5, 16 ms and
                        // factor 2 it is 16 * 1 * 2 = 32 px. The weight is 0 at i = 0 and i = 1.
                        int scrollDelta = (int) (elapsed * (interpolate * 4.0F + -4.0F * interpolate * interpolate) * flingScroller.scrollFactor);
                        scrollController.listView.scrollListBy(scrollDelta);
                        // Re-posting on each animation frame keeps the loop running until active
                        // becomes false.
                        ViewCompat.postOnAnimation(view, this);
                    }
                }
                break;
            }
            case 2: {
                DialogState state = (DialogState) ((Holder) target).state;
                Activity activity = (Activity) state.activity;
                // The shown flag ensures the dialog view is added only once per state.
                if (!state.shown) {
                    state.shown = true;
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_not_net_update, null);
                    inflate.setOnClickListener(new DialogClickListener(state, 0));
                    // -1 is MATCH_PARENT for both sizes; gravity 16 is CENTER_VERTICAL.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    layoutParams.gravity = 16;
                    ((Activity) state.activity).getWindow().addContentView(inflate, layoutParams);
                    inflate.setVisibility(0);
                    Button button = (Button) inflate.findViewById(R.id.btn_quit);
                    Button button2 = (Button) inflate.findViewById(R.id.btn_continue);
                    button.setOnClickListener(new DialogClickListener(state, 1));
                    button2.setOnClickListener(new DialogContinueListener(state, inflate));
                    break;
                } else {
                    break;
                }
            }
            case 3: {
                ((H5PayActivity) target).finish();
                break;
            }
            case 4: {
                ((com.alipay.sdk.m.y.d_2) target).a.finish();
                break;
            }
            case 5: {
                ((View) target).setEnabled(true);
                break;
            }
            // 边框旋转动画：每 10ms 旋转 2 度。
            case 6: {
                MarqueeBorderLayout marqueeBorderLayout = (MarqueeBorderLayout) target;
                // The angle accumulates in rotationDegrees and the matrix is rebuilt around the
                // view's centre each tick; for example 45 ticks give 90 degrees after about 450 ms.
                marqueeBorderLayout.rotationDegrees += 2;
                marqueeBorderLayout.shaderMatrix = new Matrix();
                marqueeBorderLayout.shaderMatrix.postRotate(marqueeBorderLayout.rotationDegrees, marqueeBorderLayout.bounds.centerX(), marqueeBorderLayout.bounds.centerY());
                marqueeBorderLayout.postInvalidate();
                marqueeBorderLayout.postDelayed(marqueeBorderLayout.rotateStep, 10L);
                break;
            }
            case 7: {
                OaidHelper.getOpenAdIdentifier((Context) target);
                break;
            }
            case 8: {
                try {
                    androidx.activity.PlatformBackActivity.superOnBackPressed((FragmentScreen) target);
                    break;
                } catch (IllegalStateException e) {
                    // Only this exact state-loss message is swallowed; any other
                    // IllegalStateException is rethrown.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        break;
                    } else {
                        throw e;
                    }
                }
            }
            case 9: {
                ProcessLifecycleState processLifecycle = (ProcessLifecycleState) target;
                // ON_STOP is dispatched only after ON_PAUSE has been dispatched, which sets pauseSent.
                if (processLifecycle.resumedCounter == 0) {
                    processLifecycle.pauseSent = true;
                    processLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processLifecycle.startedCounter == 0 && processLifecycle.pauseSent) {
                    processLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processLifecycle.stopSent = true;
                    break;
                } else {
                    break;
                }
            }
            case 10: {
                ViewPagerScroll.setScrollState((ViewPager) target, 0);
                ViewPagerScroll.populate((ViewPager) target);
                break;
            }
            case 11: {
                ((PayResultActivity) target).finish();
                break;
            }
            case 12: {
                ProgressDrawable drawable = (ProgressDrawable) target;
                drawable.setRunning(true);
                drawable.invalidateSelf();
                break;
            }
            case 13: {
                try {
                    DelayedRewardListener.b((DelayedRewardListener) target);
                    break;
                } catch (Exception e) {
                    ViewUtils.logError(e);
                    break;
                }
            }
            // 连接池清理循环：cleanup 返回 -1 时结束，否则等待指定纳秒后继续。
            case 14: {
                while (true) {
                    long nanoTime = System.nanoTime();
                    long waitNanos = ((ConnectionPool) target).cleanup(nanoTime);
                    // A waitNanos of 0 loops straight back into cleanup.
                    if (waitNanos == -1) {
                        return;
                    }
                    if (waitNanos > 0) {
                        // wait(long, int) takes milliseconds plus leftover nanoseconds; for
                        // example 2,500,000 ns becomes 2 ms and 500,000 ns.
                        long waitMillis = waitNanos / 1000000;
                        long extraNanos = waitNanos - (1000000 * waitMillis);
                        ConnectionPool connectionPool = (ConnectionPool) target;
                        // wait requires holding the pool's monitor. An interrupt only ends the
                        // current wait; the loop continues.
                        synchronized (connectionPool) {
                            try {
                                connectionPool.wait(waitMillis, (int) extraNanos);
                            } catch (InterruptedException unused) {
                            }
                        }
                    }
                }
            }
            case 15: {
                Activity activity = (Activity) target;
                // recreate is skipped for a finishing activity or one already pending recreation.
                if (!activity.isFinishing() && !ActivityRecreator.isPendingRecreation(activity)) {
                    activity.recreate();
                    break;
                } else {
                    break;
                }
            }
            default:
                ((FontOrAdCallback) target).getClass();
                break;
        }
    }

    /**
     * The type argument is ignored; this constructor always builds type 0.
     */
    public ViewRunnable(ViewCompatCallback callback, int type) {
        this.type = 0;
        this.target = callback;
    }
}
