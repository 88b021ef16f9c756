package com.obvavo.cocosplayer.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvavo.ads.component.ObvavoSplashActivity;

import app.gamecallback.InterstitialAdHandler;
import app.gamecallback.RewardVideoTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /** Starts the app as Android does: the launcher (splash) screen, then the screen it opens. */
    private static GameV2Activity startGame() {
        ObvavoSplashActivity splash = Robolectric.buildActivity(ObvavoSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameV2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(GameV2Activity.class, next).setup().get();
    }

    @Test
    public void callsMadeBeforeTheScreenIsUpRunInOrderOnceItStarts() {
        GameV2Activity.WaitRunHost host = new GameV2Activity.WaitRunHost();
        List<String> ran = new ArrayList<>();
        host.post(() -> ran.add("a"));
        host.post(() -> ran.add("b"));
        assertEquals(2, host.tasks.size());
        host.start();
        host.post(() -> ran.add("c"));
        assertEquals(List.of("a", "b", "c"), ran);
        assertTrue(host.tasks.isEmpty());
    }

    @Test
    public void adResultsReachTheGameScript() {
        GameV2Activity game = startGame();
        Cocos2dxJavascriptJavaBridge.sent.clear();
        new InterstitialAdHandler(game, 1).onFailed();
        new RewardVideoTask(game, true).run();
        assertEquals(List.of("ly.adCallback({\"code\":0,\"data\":\"inters\"});",
                "ly.adResultCallback({\"code\":-1,\"data\":\"\"});",
                "ly.adCallback({\"code\":1,\"data\":\"video\"});",
                "ly.rewardVideoCallback({\"code\":1,\"data\":\"video\"});"), Cocos2dxJavascriptJavaBridge.sent);
    }

    @Test
    public void exitAsksFirstAndLeavesOnlyOnYes() {
        GameV2Activity game = startGame();
        game.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!game.isFinishing());
        game.exitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void vibratesPagesAndPermissionAnswers() {
        GameV2Activity game = startGame();
        game.vibrate(300, 0);
        assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        game.showUserAgreementPage();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("User agreement", shadowOf(page).getTitle().toString());
        assertEquals(game.getString(com.hnsy.zgxqqfds.mi.R.string.user_agreement_text),
                ((TextView) page.findViewById(android.R.id.message)).getText().toString());

        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(game).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("listen_on_request_permissions_result"));
        game.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, heard.get(0).getIntExtra("requestCode", -1));
        assertArrayEquals(new String[]{"p"}, heard.get(0).getStringArrayExtra("permissions"));
        assertArrayEquals(new int[]{0}, heard.get(0).getIntArrayExtra("grantResults"));
    }
}
