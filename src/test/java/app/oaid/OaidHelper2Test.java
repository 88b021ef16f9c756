/*
 * Tests OaidHelper2.fetchOaidInfo reading the Google advertising id through a bound
 * IAdvertisingIdService. The test binder AdIdService returns a fixed id and a chosen
 * limit-tracking flag. ShadowApplication hands it to bindService and calls onServiceConnected at
 * once, so the fetch has its answer within the call.
 */
package app.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.gravity.android.oaid_v2.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

@RunWith(RobolectricTestRunner.class)
public class OaidHelper2Test {

    private Application app;
    private ShadowApplication shadowApp;

    /** The advertising id service of Play services, as a device would bind it. */
    static final class AdIdService extends IAdvertisingIdService.Stub {
        final boolean limited;

        AdIdService(boolean limited) {
            this.limited = limited;
        }

        @Override
        public String getId() {
            return "38400000-8cf0-11bd-b23e-10b96e40000d";
        }

        @Override
        public boolean isLimitAdTrackingEnabled(boolean defaultHint) {
            return limited;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Makes bindService call onServiceConnected before returning instead of posting it to the
        // looper.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    @Test
    public void googleAdvertisingIdIsRead() {
        shadowApp.setComponentNameAndServiceForBindService(null, new AdIdService(false));
        OaidInfo info = OaidHelper2.fetchOaidInfo(app);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", info.getId());
        // With an id found, the tag equals the uuid.
        assertEquals(info.getUuid(), info.getTag());
    }

    @Test
    public void limitedAdTrackingOrAbsentServiceGivesNoId() {
        shadowApp.setComponentNameAndServiceForBindService(null, new AdIdService(true));
        assertNull(OaidHelper2.fetchOaidInfo(app));
        // Once the action cannot be bound, fetchOaidInfo also returns null, and a null context
        // gives null as well.
        shadowApp.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        assertNull(OaidHelper2.fetchOaidInfo(app));
        assertNull(OaidHelper2.fetchOaidInfo(null));
    }
}
