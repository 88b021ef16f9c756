package app.gamecallback;

import ads.scheduler.ResourceWrapper;
import app.account.LoginInfo;
import app.event.GameEvent;

import com.obvavo.cocosplayer.component.GameV2Activity;

/**
 * Tells the game how a login with the login-failed dialog ended: kind 1 signed in (with the stored
 * ssoid and uid), kind 2 skipped.
 */
public final class DelayedGameTask implements Runnable {
    public final GameV2Activity activity;
    public final int kind;

    public DelayedGameTask(GameV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            LoginInfo info = (LoginInfo) ResourceWrapper.cachedInstance.secondary;
            activity.dispatchEvent(GameEvent.forLogin(info.toJson(), true));
        } else {
            activity.dispatchEvent(GameEvent.forLogin(null, false));
        }
    }
}
