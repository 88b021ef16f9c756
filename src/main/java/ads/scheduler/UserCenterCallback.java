/*
 * Receives the outcome of a user-center login, whether failure, cancel or success, each with a
 * LoginEvent.
 */
package ads.scheduler;

import app.dispatch.LoginEvent;

public interface UserCenterCallback {
    void onFailure(LoginEvent event);
    void onCancel(LoginEvent event);
    void onSuccess(LoginEvent event);
}
