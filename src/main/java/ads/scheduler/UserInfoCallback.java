/*
 * Callback interface that receives the UserInfo fetched for the current player.
 */
package ads.scheduler;

import events.UserInfo;

public interface UserInfoCallback {
    void onUserInfo(UserInfo userInfo);
}
