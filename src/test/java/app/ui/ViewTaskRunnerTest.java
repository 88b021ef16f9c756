/*
 * Drives ViewTaskRunner with a payload and a task code and checks what each run leaves behind:
 * code 13 with a splash slot loads a splash ad, code 0 with a GameEvent sends a script call to the
 * game, and code 15 with no payload counts a reward-video show. The splash launcher is tested here
 * too, through the same ad stack. Effects are read from Robolectric's captured log lines, from
 * NativeInvoker.showing, which lists the ads on screen, and from
 * Cocos2dxJavascriptJavaBridge.sent, which records the script strings sent to the game.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.callback.AdCallbackWrapper;
import app.ads.AdType;
import app.event.GameEvent;
import com.google.gson.Gson;
import com.obvavo.ads.component.ObvavoSplashActivity;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.obvavo.cocosplayer.component.GameV2Activity;
import com.sdk.api.internal.NativeInvoker;
import helper.SplashLauncher;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import splashad.SplashAdSlot;
import storage.image.AdConfig;
import storage.image.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The tasks the ad code and the game's bridge post: splash load, replies to the game, counts. */
@RunWith(RobolectricTestRunner.class)
public class ViewTaskRunnerTest {
    /**
     * Returns the message text of each log entry under tag, in the order it was logged, so tests
     * can compare whole lists.
     */
    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The event codes and placement ids the ad event reporter got. */
    private static List<String> reported() {
        // Keeps the first two space-separated words of each reporter line, the event code and the
        // placement id; split drops trailing empty strings, so a line with an empty id only has an
        // index 1 when more text follows the id, and the pair then reads "1 ".
        List<String> codes = new ArrayList<>();
        for (String line : logged("AdEventReporter")) {
            codes.add(line.split(" ")[0] + " " + line.split(" ")[1]);
        }
        return codes;
    }

    /**
     * Builds a splash slot for placementId with the activity as its listener value; the second
     * constructor argument is left null.
     */
    private static SplashAdSlot splash(String placementId, ObvavoSplashActivity activity) {
        AdConfig config = new AdConfig();
        config.put("ad_placement_id", placementId);
        config.put("adType", AdType.SPLASH_AD);
        AdCallbackWrapper options = new AdCallbackWrapper();
        options.listener.value = activity;
        return new SplashAdSlot(config, null, options);
    }

    @Test
    public void splashLoadReportsLoadedOrFailed() {
        ObvavoSplashActivity activity = Robolectric.buildActivity(ObvavoSplashActivity.class).create().get();
        // Task code 13 loads the given splash slot; the asserted list shows the "splash1" load
        // reported as code 2 and the empty-id load reported as code 1, in run order.
        new ViewTaskRunner(splash("splash1", activity), 13).run();
        new ViewTaskRunner(splash("", activity), 13).run();
        assertEquals(List.of("2 splash1", "1 "), reported());
    }

    @Test
    public void splashLauncherShowsEachCountThenOpensTheGameAndAFailedLoadOpensItAtOnce() {
        ObvavoSplashActivity activity = Robolectric.buildActivity(ObvavoSplashActivity.class).create().get();
        Gson gson = new Gson();
        // A count of 2 shows two splash2 ads one after another, so each round takes the newest
        // entry in showing as the splash now on screen.
        SplashLauncher.launch(activity, gson.fromJson("{\"id\":\"splash2\"}", AdChannelGameDTO.class), 2, false);
        for (int i = 0; i < 2; i++) {
            NativeInvoker.Ad ad = NativeInvoker.showing.get(NativeInvoker.showing.size() - 1);
            assertEquals("splash2 2", ad.placementName + " " + ad.adType);
            ad.click();
            // Clicking before closing does not keep the ad alive: it is destroyed once closed.
            ad.close();
            assertTrue(ad.destroyed);
        }
        assertTrue(NativeInvoker.showing.stream().noneMatch(ad -> "splash2".equals(ad.placementName)));
        // After the second close, the next activity the splash screen started is the game screen.
        assertEquals(GameV2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity = Robolectric.buildActivity(ObvavoSplashActivity.class).create().get();
        // An empty id makes the load fail, so the game screen opens at once with no splash to
        // close, and the splash activity finishes.
        SplashLauncher.launch(activity, gson.fromJson("{\"id\":\"\"}", AdChannelGameDTO.class), 1, false);
        assertEquals(GameV2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reporter lines pile up across both launches: one code 2 per shown splash2, then code 1
        // with an empty id for the failed load.
        assertEquals(List.of("2 splash2", "2 splash2", "1 "), reported());
    }

    @Test
    public void gameEventReachesTheGameScript() {
        // Task code 0 turns a GameEvent into a call of the form ly.<name>({...}); a null data
        // value leaves the data key out, as the second expected string shows.
        new ViewTaskRunner(new GameEvent("cb", 1, "x"), 0).run();
        new ViewTaskRunner(new GameEvent("cb", 2, null), 0).run();
        // sent is a shared list that keeps entries from earlier calls, so only its last two
        // entries are compared.
        List<String> sent = Cocos2dxJavascriptJavaBridge.sent;
        assertEquals(List.of("ly.cb({\"code\":1,\"data\":\"x\"});", "ly.cb({\"code\":2});"),
                sent.subList(sent.size() - 2, sent.size()));
    }

    @Test
    public void rewardVideoShowsAreCounted() {
        // The store is opened by the ad stack's init, which is not back yet.
        ConfigStore.open(RuntimeEnvironment.getApplication(), "obvavoConf");
        // Code 15 with no payload logs v_Video_n then s_Video; n goes 1, then 2 across the two
        // runs, so the count is kept between runs in the store opened above.
        new ViewTaskRunner(null, 15).run();
        new ViewTaskRunner(null, 15).run();
        assertEquals(List.of("v_Video_1", "s_Video", "v_Video_2", "s_Video"), logged("AnalyticsHub"));
    }
}
