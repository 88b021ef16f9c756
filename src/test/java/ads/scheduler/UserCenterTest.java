/*
 * Exercises the login, account and payment answers that the game receives as script strings. These
 * go through a ResourceWrapper around the user center that the app's meta-data names. Each reply
 * is read from the bridge's sent list, after idling the main looper wherever the answer is posted.
 * Clearing primary, and then secondary as well, simulates a missing user center, which gives "not
 * support" answers or the failed-login dialog.
 */
package ads.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.cocosplayer.component.GameV2Activity;
import com.obvavo.xiaomiAdapter.usercenter.MiUserCenter;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;

import I1.PayResultAdapter;
import app.gamecallback.LoginResultHandler;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private GameV2Activity activity;
    private ResourceWrapper center;
    /**
     * The bridge's static list of sent script calls; setUp clears it so that each test reads only
     * its own replies.
     */
    private final List<String> game = Cocos2dxJavascriptJavaBridge.sent;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(GameV2Activity.class).setup().get();
        // The user center as the start-up loads it: the class named in the meta-data.
        ApplicationInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        // The class name is read from the application meta-data and instantiated by reflection,
        // then initialised with the application.
        MiUserCenter mi = (MiUserCenter) Class.forName(info.metaData.getString("ly_user_center_class_name")).newInstance();
        mi.initUserCenter(RuntimeEnvironment.getApplication());
        center = new ResourceWrapper(mi, null, null);
        // Also published as the cached instance, so code that reads ResourceWrapper.cachedInstance
        // reaches this same center.
        ResourceWrapper.cachedInstance = center;
        game.clear();
    }

    private String login(int kind) {
        center.requestLogin(activity, new LoginResultHandler(activity, kind));
        // The answer is posted to the main looper, so the looper is idled before the last sent
        // string is read.
        shadowOf(Looper.getMainLooper()).idle();
        return game.get(game.size() - 1);
    }

    @Test
    public void loginSendsSsoidAndUidAndASecondLoginAnswersFromTheStoredLogin() {
        String reply = login(3);
        // The reply has code 1000, with data as an escaped JSON string holding a hex-and-dash
        // ssoid and a numeric uid.
        assertTrue(reply, reply.matches("ly\\.onLoginCallBack\\(\\{\"code\":1000,\"data\":\"\\{\\\\\"ssoid\\\\\":\\\\\"[-0-9a-f]+\\\\\",\\\\\"uid\\\\\":\\\\\"[0-9]+\\\\\"\\}\"\\}\\);"));
        game.clear();
        // No idle this time: the stored login is answered synchronously with the identical string.
        center.requestLogin(activity, new LoginResultHandler(activity, 3));
        assertEquals("answered at once, without a new sign-in", List.of(reply), game);
    }

    @Test
    public void tokenAndSsoidAnswerTheStoredLogin() {
        String login = login(3);
        // The signature query answers with the same login string as the sign-in.
        center.getUserSignature(activity, new LoginResultHandler(activity, 0));
        assertEquals(login, game.get(game.size() - 1));
    }

    @Test
    public void userInfoAnswersThePlayersName() {
        login(3);
        center.getUserInfo(activity, new LoginResultHandler(activity, 1));
        shadowOf(Looper.getMainLooper()).idle();
        String reply = game.get(game.size() - 1);
        assertTrue(reply, reply.matches("ly\\.onUserInfoCallBack\\(\\{\"code\":0,\"data\":\"\\{\\\\\"userName\\\\\":\\\\\"player[0-9]+\\\\\"\\}\"\\}\\);"));
    }

    @Test
    public void verifiedInfoAnswersOneForTheSignedInAccount() {
        login(3);
        new AdTask(center, activity, new LoginResultHandler(activity, 2), 1).run();
        assertEquals("ly.onGetVerifiedInfoCallBack({\"code\":1,\"data\":\"\"});", game.get(game.size() - 1));
    }

    @Test
    public void beforeAnySignInTheAccountQueriesFail() {
        center.getUserSignature(activity, new LoginResultHandler(activity, 0));
        center.getUserInfo(activity, new LoginResultHandler(activity, 1));
        shadowOf(Looper.getMainLooper()).idle();
        new AdTask(center, activity, new LoginResultHandler(activity, 2), 1).run();
        // With no prior sign-in, each query fails with "not login": code -1000 on the login
        // callback and -1 on the other two.
        assertEquals(List.of("ly.onLoginCallBack({\"code\":-1000,\"data\":\"not login\"});",
                "ly.onUserInfoCallBack({\"code\":-1,\"data\":\"not login\"});",
                "ly.onGetVerifiedInfoCallBack({\"code\":-1,\"data\":\"\"});"), game);
    }

    @Test
    public void withoutAUserCenterTheGameGetsNotSupport() {
        // With no primary center, every query answers "not support" without idling, and the
        // signature query answers through onLoginCallBack.
        center.primary = null;
        center.requestLogin(activity, new LoginResultHandler(activity, 3));
        center.getUserSignature(activity, new LoginResultHandler(activity, 0));
        center.getUserInfo(activity, new LoginResultHandler(activity, 1));
        assertEquals(List.of("ly.onLoginCallBack({\"code\":-1000,\"data\":\"not support\"});",
                "ly.onLoginCallBack({\"code\":-1000,\"data\":\"not support\"});",
                "ly.onUserInfoCallBack({\"code\":-1,\"data\":\"not support\"});"), game);
    }

    @Test
    public void paymentsAndPurchasesAnswerUnpaid() {
        MiUserCenter mi = (MiUserCenter) center.primary;
        mi.doMiPay(activity, 1, "gold", 0, new PayResultAdapter(new LoginResultHandler(activity, 4), 10));
        mi.doPay(activity, "{\"productCode\":\"gold\"}", new PayResultAdapter(new LoginResultHandler(activity, 5), 11));
        mi.queryPurchases(activity, new PayResultAdapter(new LoginResultHandler(activity, 6), 9));
        // doPay and queryPurchases nest an object with data and code inside data, while doMiPay's
        // data is the plain word.
        String unpaid = "ly.onPayCallBack({\"code\":-1,\"data\":\"{\\\"data\\\":\\\"unpaid\\\",\\\"code\\\":-1}\"});";
        assertEquals(List.of("ly.onPayCallBack({\"code\":-1,\"data\":\"unpaid\"});", unpaid, unpaid), game);
    }

    @Test
    public void aFailedLoginShowsTheDialogWhoseRetrySignsInAndWhoseExitLeaves() {
        Object mi = center.primary;
        center.primary = null;
        // A failed login with this handler opens the dialog with its retry and exit buttons.
        center.requestLogin(activity, new LoginResultHandler(activity, 7));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.exit_game));

        // Restoring primary before the retry lets the sign-in succeed; a second of looper time
        // lets it finish and dismiss the dialog.
        center.primary = mi;
        dialog.findViewById(R.id.re_call).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!dialog.isShowing() && game.get(game.size() - 1).startsWith("ly.onLoginCallBack({\"code\":1000,"));

        center.primary = null;
        // With secondary cleared too, the exit button kills the process, as ShadowProcess records.
        center.secondary = null;
        center.requestLogin(activity, new LoginResultHandler(activity, 7));
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_game).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
