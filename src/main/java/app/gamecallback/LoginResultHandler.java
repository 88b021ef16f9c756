/*
 * Maps user-center callbacks (success, failure, cancel) to game-side effects, with kind selecting
 * the mapping. Kinds 0 and 3 send login events and 4–6 send result events. Kind 1 sends an
 * "onUserInfoCallBack" event and kind 2 an "onGetVerifiedInfoCallBack" event. Any other kind logs
 * analytics, then posts a DelayedGameTask on success or cancel, or shows a login-failure dialog on
 * failure. Only kinds 3 and "other" log to AnalyticsHub.
 */
package app.gamecallback;

import app.dispatch.LoginEvent;

import app.event.GameEvent;

import storage.image.MainHandler;

import ads.scheduler.UserCenterCallback;

import app.support.ContentCallback;

import app.dialog.AppDialogs;

import analytics.AnalyticsHub;

import app.widget.DialogButtonListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.cocosplayer.component.GameV2Activity;

import java.util.Objects;

public final class LoginResultHandler implements UserCenterCallback {
    /**
     * Values 0–6 have dedicated branches; anything else takes the default path in each callback.
     */
    public final int kind;
    public final GameV2Activity activity;

    public LoginResultHandler(GameV2Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void handleAuthFailure(LoginEvent loginEvent) {
    }

    private void handleAuthResponse(LoginEvent loginEvent) {
    }

    private void handleLoginCancel(LoginEvent loginEvent) {
    }

    private void handleLoginError(LoginEvent loginEvent) {
    }

    private void handleLoginResult(LoginEvent loginEvent) {
    }

    private void handleLoginTimeout(LoginEvent loginEvent) {
    }

    @Override
    public final void onFailure(LoginEvent loginEvent) {
        switch (this.kind) {
            case 3: {
                GameEvent gameEvent;
                AnalyticsHub.getInstance().logEventWithValue("loginFailed", loginEvent.getMessage());
                // Casts loginEvent.data to String; a non-String payload throws ClassCastException,
                // while null passes through as the payload.
                String string = (String)loginEvent.data;
                gameEvent = GameEvent.forLogin(string, false);
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 1: {
                String string = (String)loginEvent.data;
                // Kind 1 reports failure with code -1 and success with code 0, so callers must not
                // read 0 as failure.
                GameEvent gameEvent = new GameEvent("onUserInfoCallBack", -1, string);
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 4: {
                GameEvent gameEvent;
                String string = (String)loginEvent.data;
                gameEvent = GameEvent.forResult(string, false);
                GameV2Activity gameV2Activity = this.activity;
                gameV2Activity.dispatchEvent(gameEvent);
                return;
            }
            case 5:
            case 6: {
                // Kinds 5 and 6 send the event's message instead of its data, so they never cast
                // data.
                GameEvent gameEvent = GameEvent.forResult(loginEvent.getMessage(), false);
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 2: {
                // Kind 2 sends an empty payload with -1 on failure and 1 on success.
                GameEvent gameEvent = new GameEvent("onGetVerifiedInfoCallBack", -1, "");
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 0: {
                GameEvent gameEvent;
                String string = (String)loginEvent.data;
                gameEvent = GameEvent.forLogin(string, false);
                GameV2Activity gameV2Activity = this.activity;
                gameV2Activity.dispatchEvent(gameEvent);
                return;
            }
            default: {
                AnalyticsHub.getInstance().logEventWithValue("loginFailed", loginEvent.getMessage());
                GameV2Activity gameV2Activity = this.activity;
                // Inflates the dialog_login_fail layout and returns a holder whose value is the
                // dialog shown.
                ContentCallback dialogHolder = AppDialogs.showDialog(gameV2Activity, R.layout.dialog_login_fail);
                // The re_call button gets a DialogButtonListener holding the dialog holder and a
                // MoreGameSwitchCallback for the same activity.
                DialogButtonListener dialogButtonListener = new DialogButtonListener(0, dialogHolder, new MoreGameSwitchCallback(gameV2Activity));
                // Assumes the holder's value is an AlertDialog; any other type throws
                // ClassCastException here.
                Dialog alertDialog = (AlertDialog) dialogHolder.value;
                View view = alertDialog.findViewById(R.id.re_call);
                // A layout without this id leaves the button unwired instead of throwing.
                if (view != null) {
                    view.setOnClickListener(dialogButtonListener);
                } else {
                    Objects.toString(alertDialog);
                }
                // The exit_game button is wired independently, so it still works when re_call is
                // missing.
                view = alertDialog.findViewById(R.id.exit_game);
                ExitButtonListener exitButtonListener = new ExitButtonListener();
                if (view != null) {
                    view.setOnClickListener(exitButtonListener);
                } else {
                    Objects.toString(alertDialog);
                }
                return;
            }
        }
    }

    @Override
    public final void onCancel(LoginEvent loginEvent) {
        // Only kind 3 and unlisted kinds react to a cancel; the others return silently.
        switch (this.kind) {
            case 3: {
                AnalyticsHub.getInstance().logEvent("loginSkip");
                // A skipped login is reported to the game as a failed login for kind 3.
                GameEvent gameEvent = GameEvent.forLogin((String)loginEvent.data, false);
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 0: 
            case 1: 
            case 2: 
            case 4: 
            case 5: 
            case 6: {
                return;
            }
        }
        AnalyticsHub.getInstance().logEvent("loginSkip");
        GameV2Activity gameV2Activity = this.activity;
        // Task code 2 marks the cancel path; onSuccess posts code 1 instead.
        DelayedGameTask delayedGameTask = new DelayedGameTask(gameV2Activity, 2);
        // The shared static handler is created on first use and bound to the main looper, so the
        // task runs on the UI thread.
        if (MainHandler.handler == null) {
            MainHandler.handler = new Handler(Looper.getMainLooper());
        }
        // The task runs 500 ms later rather than inside the callback.
        MainHandler.handler.postDelayed(delayedGameTask, 500L);
    }

    @Override
    public final void onSuccess(LoginEvent loginEvent) {
        switch (this.kind) {
            case 0: {
                String string = (String)loginEvent.data;
                // Kind 0 forwards the data string with success true, mirroring its failure branch.
                GameEvent gameEvent = GameEvent.forLogin(string, true);
                GameV2Activity gameV2Activity = this.activity;
                gameV2Activity.dispatchEvent(gameEvent);
                return;
            }
            case 1: {
                String string = (String)loginEvent.data;
                GameEvent gameEvent = new GameEvent("onUserInfoCallBack", 0, string);
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 2: {
                GameEvent gameEvent = new GameEvent("onGetVerifiedInfoCallBack", 1, "");
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 4: {
                GameEvent gameEvent;
                String string = (String)loginEvent.data;
                gameEvent = GameEvent.forResult(string, true);
                GameV2Activity gameV2Activity = this.activity;
                gameV2Activity.dispatchEvent(gameEvent);
                return;
            }
            case 5:
            case 6: {
                GameEvent gameEvent = GameEvent.forResult(loginEvent.getMessage(), true);
                this.activity.dispatchEvent(gameEvent);
                return;
            }
            case 3: {
                GameEvent gameEvent;
                // Unlike kind 0, kind 3 also logs "loginSuccess" before sending the same login
                // event.
                AnalyticsHub.getInstance().logEvent("loginSuccess");
                String string = (String)loginEvent.data;
                gameEvent = GameEvent.forLogin(string, true);
                GameV2Activity gameV2Activity = this.activity;
                gameV2Activity.dispatchEvent(gameEvent);
                return;
            }
        }
        AnalyticsHub.getInstance().logEvent("loginSuccess");
        GameV2Activity gameV2Activity = this.activity;
        // Task code 1 marks a successful login for the delayed task.
        DelayedGameTask delayedGameTask = new DelayedGameTask(gameV2Activity, 1);
        if (MainHandler.handler == null) {
            MainHandler.handler = new Handler(Looper.getMainLooper());
        }
        MainHandler.handler.postDelayed(delayedGameTask, 500L);
    }
}
