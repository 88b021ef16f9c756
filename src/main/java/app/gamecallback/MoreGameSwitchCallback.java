package app.gamecallback;

import ads.scheduler.ResourceWrapper;

import com.obvavo.cocosplayer.component.GameV2Activity;

/**
 * The login-failed dialog's retry: signs in again, with the same handling, so a new failure shows
 * the dialog again.
 */
public final class MoreGameSwitchCallback implements Runnable {
    public final GameV2Activity activity;

    public MoreGameSwitchCallback(GameV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any kind outside 0 to 6 takes LoginResultHandler's fallback: the dialog on failure.
        ResourceWrapper.cachedInstance.requestLogin(activity, new LoginResultHandler(activity, 7));
    }
}
