package launcher;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.MakerBackend;
import com.sdk.api.internal.NativeInvoker;

/**
 * Starts the app the way Android does (Application, then the launcher activity of the manifest)
 * and plays the game's side: each call of -Dcalls="name(arg,...);..." goes to BridgeContainer as
 * the game's JavaScript would make it, and the player's: @click, @reward (watched to its end) and
 * @close on the newest ad on the screen, @wait(ms) lets that much of the app's time pass. -Dconfig
 * names the data file the backend stand-in serves. Run by the README's start command, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The maker's backend is the loopback stand-in, which the app's backend host points at.
        String config = System.getProperty("config", "");
        MakerBackend backend = config.isEmpty() ? MakerBackend.start() : MakerBackend.start(config);
        System.setProperty("obvavo.api.host", backend.url());
        try {
            run();
        } finally {
            backend.stop();
        }
    }

    private void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("[app] started " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> splash;
        try {
            splash = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[app] launcher activity " + launcher + " is not in the build yet");
            return;
        }
        Activity activity = Robolectric.buildActivity(splash, launch).setup().get();
        System.out.println("[screen] " + activity.getClass().getName());
        ShadowLooper.idleMainLooper();
        // Each screen that the one before opens is started in turn (the splash opens the game).
        Intent next;
        while ((next = nextScreen(activity)) != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            System.out.println("[screen] " + activity.getClass().getName());
            ShadowLooper.idleMainLooper();
        }
        String calls = System.getProperty("calls", "");
        try {
            Class.forName(BRIDGE);
        } catch (ClassNotFoundException e) {
            System.out.println("[app] " + BRIDGE + " is not in the build yet");
            return;
        }
        for (String call : calls.split(";")) {
            if (!call.isBlank()) {
                if (call.trim().startsWith("@")) {
                    player(call.trim());
                } else {
                    callBridge(call.trim());
                }
                ShadowLooper.idleMainLooper();
                printScreen(activity);
            }
        }
    }

    private static final String BRIDGE = "com.obvavo.cocosplayer.bridge.BridgeContainer";

    private static Object lastToast;
    private static Object lastDialog;
    private static boolean wasVibrating;
    private static List<NativeInvoker.Ad> lastAds = new ArrayList<>();

    /** The player's step: on the newest ad on the screen, or the app's time passing. */
    private static void player(String step) throws InterruptedException {
        if (step.startsWith("@wait(")) {
            // 10 ms at a time, the background work (ads load off the main thread) going on meanwhile.
            for (long ms = Long.parseLong(step.substring(6, step.lastIndexOf(')')).trim()); ms > 0; ms -= 10) {
                ShadowLooper.idleMainLooper(Math.min(ms, 10), java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            System.out.println("[player] " + step);
            return;
        }
        List<NativeInvoker.Ad> ads = NativeInvoker.showing;
        if (ads.isEmpty()) {
            System.out.println("[player] " + step + ": no ad on the screen");
            return;
        }
        NativeInvoker.Ad ad = ads.get(ads.size() - 1);
        System.out.println("[player] " + step + " on " + ad.placementName);
        switch (step) {
            case "@click": ad.click(); break;
            case "@reward": ad.reward(); break;
            case "@close": ad.close(); break;
            default: System.out.println("[player] no step " + step);
        }
    }

    /** What the last step put on the screen or took off: an ad, a toast, a dialog or page, a vibration. */
    private static void printScreen(Activity activity) {
        List<NativeInvoker.Ad> ads = new ArrayList<>(NativeInvoker.showing);
        for (NativeInvoker.Ad ad : lastAds) {
            if (!ads.contains(ad)) {
                System.out.println("[screen] ad left: " + ad.placementName + " (SDK type " + ad.adType + ")");
            }
        }
        for (NativeInvoker.Ad ad : ads) {
            if (!lastAds.contains(ad)) {
                System.out.println("[screen] ad shown: " + ad.placementName + " (SDK type " + ad.adType + ")");
            }
        }
        lastAds = ads;
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("[screen] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            android.view.View message = dialog.findViewById(android.R.id.message);
            System.out.println("[screen] dialog: " + Shadows.shadowOf(dialog).getTitle() + " / "
                    + (message instanceof android.widget.TextView ? ((android.widget.TextView) message).getText() : ""));
        }
        android.os.Vibrator vibrator = (android.os.Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        boolean vibrating = Shadows.shadowOf(vibrator).isVibrating();
        if (vibrating && !wasVibrating) {
            System.out.println("[screen] vibrating " + Shadows.shadowOf(vibrator).getMilliseconds() + " ms");
        }
        wasVibrating = vibrating;
    }

    /**
     * The screen that this one opens, waiting up to a minute of the app's time: the splash screen shows
     * as many splash ads as the config's counts ask for, each up to 5 s, before it opens the game.
     */
    private static Intent nextScreen(Activity activity) {
        for (int i = 0; i < 600; i++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null || activity.isFinishing()) {
                return next;
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            printScreen(activity);
        }
        return null;
    }

    private static void callBridge(String call) throws Exception {
        int open = call.indexOf('(');
        String name = open < 0 ? call : call.substring(0, open);
        String inside = open < 0 ? "" : call.substring(open + 1, call.lastIndexOf(')')).trim();
        String[] args = inside.isEmpty() ? new String[0] : inside.split(",");
        Class<?> bridge = Class.forName(BRIDGE);
        for (Method method : bridge.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                Object[] values = new Object[args.length];
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    values[i] = convert(types[i], args[i].trim());
                }
                System.out.println("[bridge] " + call + " -> " + method.invoke(null, values));
                return;
            }
        }
        System.out.println("[bridge] no call " + call);
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        return value;
    }
}
