/*
 * Tests OaidHelper2.fetchOaidInfo choosing an OAID source by the manufacturer that ShadowBuild
 * sets. Huawei and Meizu answer through registered content providers built on RowProvider, and
 * Honor through Settings.Global values. OPPO answers through a bound Binder, which OpenIdService
 * answers by hand in the OPPO interface's parcel format. The failure cases check that a lookup
 * with no bindable service returns null and logs its status, and that two other lookups end
 * without leaving a caller waiting.
 */
package app.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.provider.Settings;

import java.util.concurrent.CountDownLatch;

import ads.scheduler.ResourceWrapper;
import app.compat.AppCompatHelper;
import app.dispatch.ViewRunnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** The OAID lookup per phone maker, as OaidHelper2 runs it. */
@RunWith(RobolectricTestRunner.class)
public class OaidVendorTest {

    private Application app;
    private ShadowApplication shadowApp;

    /** A vendor content provider answering one row. */
    public abstract static class RowProvider extends ContentProvider {
        /**
         * Each subclass supplies the single-row cursor that query returns for any uri, projection
         * or selection.
         */
        abstract MatrixCursor row();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return row();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static final class HuaweiProvider extends RowProvider {
        @Override
        MatrixCursor row() {
            MatrixCursor cursor = new MatrixCursor(new String[]{"oaid"});
            cursor.addRow(new Object[]{"huawei-oaid"});
            return cursor;
        }
    }

    public static final class MeizuProvider extends RowProvider {
        @Override
        MatrixCursor row() {
            // The row carries the id with code 1000 and an expiry one minute ahead of now.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value", "code", "expired"});
            cursor.addRow(new Object[]{"meizu-oaid", 1000, System.currentTimeMillis() + 60000});
            return cursor;
        }
    }

    /** The OPPO (heytap) OpenID service: transaction 1 with package, signature and "OUID". */
    static final class OpenIdService extends Binder {
        /**
         * Answers every transaction code after checking the interface token; the three strings are
         * read in the order the caller wrote them.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.heytap.openid.IOpenID");
            String pkg = data.readString();
            String sign = data.readString();
            String type = data.readString();
            // writeNoException comes first so the caller's readException finds no error before the
            // string.
            reply.writeNoException();
            // Replies with an id only for a 40-character signature string and type OUID, else
            // null; the id ends with the caller's package name.
            reply.writeString(sign.length() == 40 && "OUID".equals(type) ? "oppo-oaid-" + pkg : null);
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        // Turns on the helper's logging, which the failure test reads back through ShadowLog.
        OaidHelper2.logEnabled = true;
    }

    /**
     * The app's own package gets a signature, so the helper has one to send with its OPPO request.
     */
    private void oppoInstalled() throws Exception {
        PackageInfo openId = new PackageInfo();
        openId.packageName = "com.heytap.openid";
        shadowOf(app.getPackageManager()).installPackage(openId);
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        own.signatures = new Signature[]{new Signature("30820122300d")};
        shadowOf(app.getPackageManager()).installPackage(own);
        ShadowBuild.setManufacturer("OPPO");
    }

    @Test
    public void huaweiContentProviderGivesTheOaid() {
        ShadowBuild.setManufacturer("HUAWEI");
        // Registers the provider under the authority the Huawei lookup queries.
        Robolectric.setupContentProvider(HuaweiProvider.class, "com.huawei.hwid.pps.apiprovider");
        assertEquals("huawei-oaid", OaidHelper2.fetchOaidInfo(app).getId());
    }

    @Test
    public void honorSettingsValueGivesTheOaid() {
        ShadowBuild.setManufacturer("HONOR");
        // Both the limit state and the id are written for the Honor lookup.
        Settings.Global.putString(app.getContentResolver(), "oaid_limit_state", "0");
        Settings.Global.putString(app.getContentResolver(), "oaid", "honor-oaid");
        assertEquals("honor-oaid", OaidHelper2.fetchOaidInfo(app).getId());
    }

    @Test
    public void meizuProviderGivesTheOaid() {
        ShadowBuild.setManufacturer("Meizu");
        // The provider is registered with the package manager as well as with the content
        // resolver.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.meizu.flyme.openidsdk";
        info.packageName = "com.meizu.flyme.openidsdk";
        info.name = MeizuProvider.class.getName();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(MeizuProvider.class, "com.meizu.flyme.openidsdk");
        assertEquals("meizu-oaid", OaidHelper2.fetchOaidInfo(app).getId());
    }

    @Test
    public void boundOppoServiceGivesTheOaid() throws Exception {
        oppoInstalled();
        // Bind calls for the OpenID component get OpenIdService.
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"), new OpenIdService());
        // The id carries the app's package name, so the helper sent its own package in the
        // transaction.
        assertEquals("oppo-oaid-" + app.getPackageName(), OaidHelper2.fetchOaidInfo(app).getId());
    }

    @Test
    public void absentVendorServiceReportsStatusAndMessage() throws Exception {
        oppoInstalled();
        // Neither the OPPO service nor the Google service can be bound, so no source is left.
        shadowApp.declareActionUnbindable("action.com.heytap.openid.OPEN_ID_SERVICE");
        shadowApp.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        assertNull(OaidHelper2.fetchOaidInfo(app));
        // The helper logs the status and message under its log tag, and the message text has to
        // match exactly.
        assertTrue(ShadowLog.getLogsForTag("GravityEngine.OAIDLog").stream()
                .anyMatch(log -> log.msg.equals("oppo OAID failed: status 2, 连接失败")));
    }

    @Test
    public void lookupsThatFindNoOaidStillEnd() {
        // The keyguard lookup, on a device without its method, answers the waiting caller with the error.
        CountDownLatch answered = new CountDownLatch(1);
        Exception[] error = new Exception[1];
        new AppCompatHelper(app).dispatch(new ResourceWrapper(new String[1], answered, error));
        // A count of zero shows the waiting caller was released rather than left blocked.
        assertEquals(0, answered.getCount());
        assertTrue(error[0] instanceof NoSuchMethodException);
        // The analytics SDK's own open ad identifier read runs to its end.
        new ViewRunnable(app, 7).run();
    }
}
