package I1;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import ads.scheduler.UserCenterCallback;
import app.dispatch.LoginEvent;

/**
 * Hands a payment answer of the game-center SDK to the game's callback: paid as success, anything
 * else as failure, with the SDK's message and code. The kind names the request (9 purchases,
 * 10 Mi pay, 11 pay); the answer is relayed the same way for each.
 */
public final class PayResultAdapter implements MiCommplatform.ResultListener {
    public final UserCenterCallback callback;
    public final int kind;

    public PayResultAdapter(UserCenterCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(int code, String message) {
        LoginEvent event = new LoginEvent(message, code);
        if (code == MiCommplatform.CODE_SUCCESS) {
            callback.onSuccess(event);
        } else {
            callback.onFailure(event);
        }
    }
}
