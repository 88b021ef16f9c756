/*
 * Callback interface that receives the login signature, which may be null or incomplete.
 */
package ads.scheduler;

import app.account.LoginInfo;

public interface UserSignatureCallback {
    void onSignature(LoginInfo loginInfo);
}
