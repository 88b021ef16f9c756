/*
 * Runs a Xiaomi user-center login in two callback steps. onResult gates on a boolean and then asks
 * for the user signature and, separately, the user info. onSignature stores a complete LoginInfo
 * in the wrapper's secondary slot and calls requestLogin again. A false flag or an incomplete
 * signature ends the flow with callback.onFailure and a default LoginEvent.
 */
package ads.scheduler;

import com.obvavo.cocosplayer.component.GameV2Activity;
import com.obvavo.xiaomiAdapter.usercenter.MiUserCenter;

import ads.task.AgreementResultCallback;
import app.account.LoginInfo;
import app.dispatch.LoginEvent;

public final class MiLoginHandler implements UserSignatureCallback, BooleanCallback {
    public final ResourceWrapper resource;
    public final GameV2Activity activity;
    public final UserCenterCallback callback;

    public MiLoginHandler(ResourceWrapper resource, GameV2Activity activity, UserCenterCallback callback) {
        this.resource = resource;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSignature(LoginInfo loginInfo) {
        // Stores valid login info and continues the login flow
        if (loginInfo != null && loginInfo.isComplete()) {
            resource.secondary = loginInfo;
            // secondary now holds complete info, so requestLogin reports success at once instead
            // of posting another signature task.
            resource.requestLogin(activity, callback);
        } else {
            callback.onFailure(new LoginEvent());
        }
    }

    @Override
    public void onResult(boolean result) {
        // result == true → proceed with login
        if (result) {
            // A new handler shares the same resource, activity and callback, so its onSignature
            // call continues this login.
            MiLoginHandler handler = new MiLoginHandler(resource, activity, callback);
            MiUserCenter userCenter = (MiUserCenter) resource.primary;
            userCenter.getUserSignature(activity, handler);
            // User info is requested beside the signature, and its result goes to
            // AgreementResultCallback with the same resource.
            userCenter.getUserInfo(activity, new AgreementResultCallback(resource, 8));
        } else {
            callback.onFailure(new LoginEvent());
        }
    }
}
