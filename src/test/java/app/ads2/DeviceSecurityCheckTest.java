/*
 * Checks DeviceSecurityCheck.passesDeviceChecks under server controls, which the controls helper
 * parses with Gson and hands to the shared AdConfigManager. The second test adds device states one
 * at a time: an emulator-like build fingerprint, an absent SIM, a VPN transport, ADB in a sticky
 * USB broadcast and developer settings. It never undoes a state, so each later phase switches on
 * only the check for the state it just added and expects failure. That ties each failure to that
 * one check.
 */
package app.ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.ads.manager.AdConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Server controls as the backend sends them; "0" switches a check on. */
    private static void controls(String emulator, String noSim, String vpn, String adb, String development, String root) {
        // The values are spliced in without quotes, so callers pass "\"0\"" for a JSON string or
        // null for a JSON null, as the second test's last phase does.
        String json = "{\"code\":0,\"data\":{\"controls\":["
                + "{\"key\":\"blockEmulator\",\"value\":" + emulator + "},"
                + "{\"key\":\"blockNoSim\",\"value\":" + noSim + "},"
                + "{\"key\":\"blockVPN\",\"value\":" + vpn + "},"
                + "{\"key\":\"blockADB\",\"value\":" + adb + "},"
                + "{\"key\":\"blockDevelopment\",\"value\":" + development + "},"
                + "{\"key\":\"blockRoot\",\"value\":" + root + "}]}}";
        AdConfigManager.getInstance().update(new Gson().fromJson(json, ObvavoAdNetworkConf.class));
    }

    @Test
    public void cleanDevicePassesEveryEnabledCheck() {
        // Root is the one check left off; the other five are expected to pass on Robolectric's
        // default device.
        controls("\"0\"", "\"0\"", "\"0\"", "\"0\"", "\"0\"", "\"1\"");
        assertTrue(DeviceSecurityCheck.passesDeviceChecks());
    }

    @Test
    public void eachSwitchFailsItsDeviceStateOnlyWhenOn() {
        // Replaces Robolectric's Build.FINGERPRINT through reflection; the value stays for the
        // rest of the test.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "generic/sdk_gphone_x86/generic_x86:11");
        controls("\"0\"", "\"1\"", "\"1\"", "\"1\"", "\"1\"", "\"1\"");
        assertFalse(DeviceSecurityCheck.passesDeviceChecks());
        // With every switch at "1" the same emulator-like device passes, so the failure just
        // before came from the emulator check alone.
        controls("\"1\"", "\"1\"", "\"1\"", "\"1\"", "\"1\"", "\"1\"");
        assertTrue(DeviceSecurityCheck.passesDeviceChecks());

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        controls("\"1\"", "\"0\"", "\"1\"", "\"1\"", "\"1\"", "\"1\"");
        assertFalse(DeviceSecurityCheck.passesDeviceChecks());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        controls("\"1\"", "\"1\"", "\"0\"", "\"1\"", "\"1\"", "\"1\"");
        assertFalse(DeviceSecurityCheck.passesDeviceChecks());

        // A sticky broadcast stays held by the system after sending, so any later registerReceiver
        // for USB_STATE can still read this adb extra.
        app.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("adb", true));
        controls("\"1\"", "\"1\"", "\"1\"", "\"0\"", "\"1\"", "\"1\"");
        assertFalse(DeviceSecurityCheck.passesDeviceChecks());

        Settings.Global.putInt(app.getContentResolver(), "development_settings_enabled", 1);
        controls("\"1\"", "\"1\"", "\"1\"", "\"1\"", "\"0\"", "\"1\"");
        assertFalse(DeviceSecurityCheck.passesDeviceChecks());

        // A missing or non-numeric control leaves its check off.
        controls("null", "\"x\"", "null", "\"x\"", "null", "\"1\"");
        assertTrue(DeviceSecurityCheck.passesDeviceChecks());
    }
}
