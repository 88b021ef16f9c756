/*
 * Obtains an OAID for one of three vendors, chosen by the constructor argument: 0 is honor, 1 is
 * huawei and any other value is oppo. isSupported probes system settings, a content provider or
 * installed packages, and may fill cachedOaid, which loadOaid and findOaidPackage reuse. loadOaid
 * writes the inherited oaid, status and message fields. When it has no value at hand, it submits
 * an AppCompatHelper task through EmojiListener and sets status 1 if the submission is refused.
 * The static helpers perform Binder transactions on the remote binder of service.
 */
package oaid.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oaid.core.OaidService;
import oaid.core.OaidSource;

import app.compat.AppCompatHelper;

import emoji.EmojiListener;

/**
 * 适用于 OPPO/华为/荣耀 国产手机的 OAID 获取。
 */
public final class OaidProvider extends OaidSource {

    /**
     * The same content provider is queried by vendor 1 in both isSupported and loadOaid.
     */
    private static final String QUERY_URI = "content://com.huawei.hwid.pps.apiprovider/oaid/query";

    // vendor: 0=honor, 1=huawei, 2=oppo
    public final int vendor;
    /**
     * Connection to the vendor service. loadOaid submits a new task when this is null or not
     * connected, and the static helpers transact on its remote binder using its descriptor.
     */
    public OaidService service;
    /**
     * For vendor 0 this holds an OAID read from settings. For vendors 1 and 2 it holds the name of
     * the package found installed.
     */
    public String cachedOaid;

    public OaidProvider(int vendor) {
        this.vendor = vendor;
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, leave a method that does not
     * declare it. This method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public String getVendorName() {
        // Any vendor value other than 0 or 1 yields "oppo".
        return vendor == 0 ? "honor" : vendor == 1 ? "huawei" : "oppo";
    }

    @Override
    public boolean isSupported(Context context) throws PackageManager.NameNotFoundException {
        switch (vendor) {
            case 0: {
                // Honor reads both keys from Settings.Global and falls back to Settings.Secure
                // when either is empty or the read threw. The OAID is cached only when both values
                // are non-empty.
                String state = null;
                String oaid = null;
                try {
                    state = Settings.Global.getString(context.getContentResolver(), "oaid_limit_state");
                    oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
                } catch (Throwable ignored) {}
                if (TextUtils.isEmpty(state) || TextUtils.isEmpty(oaid)) {
                    try {
                        state = Settings.Secure.getString(context.getContentResolver(), "oaid_limit_state");
                        oaid = Settings.Secure.getString(context.getContentResolver(), "oaid");
                    } catch (Throwable ignored) {}
                }
                if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(oaid)) {
                    this.cachedOaid = oaid;
                    return true;
                } else {
                    // When com.hihonor.id is not installed, getPackageInfo throws
                    // NameNotFoundException, which propagates because this method declares it,
                    // instead of the method returning false.
                    return context.getPackageManager().getPackageInfo("com.hihonor.id", 0) != null;
                }
            }
            case 1: {
                // Huawei is supported if the provider returns any non-null cursor. Otherwise
                // findOaidPackage must find one of the HMS packages, and it caches that package
                // name as a side effect.
                Uri uri = Uri.parse(QUERY_URI);
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try { cursor.close(); } catch (Throwable ignored) {}
                } else if (TextUtils.isEmpty(findOaidPackage(context))) {
                    return false;
                }
                return true;
            }
            default: {
                // Oppo checks three packages in order and caches the first one installed. A
                // missing package throws NameNotFoundException, which is caught so the next
                // package is tried.
                PackageManager pm = context.getPackageManager();
                try {
                    if (pm.getPackageInfo("com.heytap.openid", 0) != null) {
                        this.cachedOaid = "com.heytap.openid";
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {}
                try {
                    if (pm.getPackageInfo("com.oplus.stdid", 0) != null) {
                        this.cachedOaid = "com.oplus.stdid";
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {}
                try {
                    if (pm.getPackageInfo("com.coloros.mcs", 0) != null) {
                        this.cachedOaid = "com.coloros.mcs";
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {}
                return false;
            }
        }
    }

    @Override
    public void loadOaid(final Context context) {
        switch (vendor) {
            case 0: {
                // A value cached by isSupported is used directly with status 0, and no service
                // task is needed.
                if (!TextUtils.isEmpty(this.cachedOaid)) {
                    oaid = cachedOaid;
                    status = 0;
                } else {
                    // A task is submitted only when there is no connected service. The numeric
                    // argument given to AppCompatHelper differs per vendor: 13, 15 or 19.
                    if (service == null || !service.isConnected()) {
                        if (!EmojiListener.submit(new AppCompatHelper(this, context, 13, false))) {
                            status = 1;
                        }
                    }
                }
                return;
            }
            case 1: {
                Uri uri = Uri.parse(QUERY_URI);
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                // A missing or closed cursor sets status 2 with its message. A cursor without an
                // oaid column, or one whose read throws, sets status 3.
                if (cursor == null || cursor.isClosed()) {
                    status = 2;
                    message = "cursor连接失败";
                } else {
                    try {
                        // On an empty cursor getString throws, and the catch below turns that into
                        // status 3 with the exception's message.
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex("oaid");
                        if (idx != -1) {
                            oaid = cursor.getString(idx);
                            status = 0;
                        } else {
                            status = 3;
                            message = "cursor查询失败";
                        }
                    } catch (Exception e) {
                        status = 3;
                        message = "cursor查询异常: " + e.getMessage();
                        error = e;
                    } finally {
                        cursor.close();
                    }
                }
                // Falls back to the service path when the provider gave no usable OAID, including
                // when the read succeeded but returned an empty value.
                if ((status != 0 || TextUtils.isEmpty(oaid))
                        && (service == null || !service.isConnected())) {
                    if (!EmojiListener.submit(new AppCompatHelper(this, context, 15, false))) {
                        status = 1;
                    }
                }
                return;
            }
            default: {
                // The oppo branch never reads cachedOaid, so the package cached by isSupported has
                // no effect here.
                if (service == null || !service.isConnected()) {
                    if (!EmojiListener.submit(new AppCompatHelper(this, context, 19, false))) {
                        status = 1;
                    }
                }
                return;
            }
        }
    }

    // ---- 华为 HMS 包名查找 ----

    public String findOaidPackage(Context context) {
        // Returns the cached value if there is one. Otherwise the first installed of the three
        // packages is cached and returned, and null means none of them is installed.
        if (!TextUtils.isEmpty(this.cachedOaid)) {
            return this.cachedOaid;
        }
        String[] packages = {"com.huawei.hwid", "com.huawei.hwid.tv", "com.huawei.hms"};
        PackageManager pm = context.getPackageManager();
        for (String pkg : packages) {
            try {
                if (pm.getPackageInfo(pkg, 0) != null) {
                    this.cachedOaid = pkg;
                    return pkg;
                }
            } catch (PackageManager.NameNotFoundException ignored) {}
        }
        return null;
    }

    // ---- service 回调等待（Binder） ----

    public static void waitForOaidCallback(OaidProvider self) {
        try {
            // One-element arrays let the callback stub record completion and any error, which this
            // thread then reads.
            final Throwable[] errHolder = {null};
            final boolean[] done = {false};

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Sends transaction code 2 with the interface descriptor and a callback stub that
                // shares done and errHolder.
                data.writeInterfaceToken(self.service.descriptor);
                data.writeStrongBinder(new OaidCallbackStub(self, done, errHolder));
                self.service.remote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }

            // 等待回调触发
            while (!done[0]) {
            }
            // After the stub sets done[0], any error it stored is rethrown. Any Throwable from the
            // whole sequence is rethrown unchecked by the outer catch.
            Throwable err = errHolder[0];
            if (err != null) throw rethrow(err);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String queryOaidFromService(OaidProvider self, Context context) throws PackageManager.NameNotFoundException, RemoteException, NoSuchAlgorithmException {
        String pkg = context.getPackageName();
        // 从 PackageManager 获取签名并 SHA-1 哈希
        android.content.pm.PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
        android.content.pm.Signature[] sigs = pi.signatures;
        byte[] sigBytes = sigs[0].toByteArray();
        MessageDigest md = MessageDigest.getInstance("SHA1");
        byte[] digest = md.digest(sigBytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // OR-ing 0x100 forces three hex digits, so substring(1, 3) gives exactly two and keeps
            // the leading zero. For example, byte 0x0A gives "10a" and then "0a", and byte -1
            // gives 0x1FF, "1ff" and then "ff".
            String hex = Integer.toHexString(0xFF & b | 0x100);
            sb.append(hex.substring(1, 3));
        }
        String sign = sb.toString();

        OaidService service = self.service;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Writes the package name, the lowercase hex SHA-1 of the signature and the literal
            // "OUID", then sends transaction code 1. readException rethrows any exception the
            // remote side wrote, and the reply's string is returned.
            data.writeInterfaceToken(service.descriptor);
            data.writeString(pkg);
            data.writeString(sign);
            data.writeString("OUID");
            service.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled on every path, including when the transaction throws.
            data.recycle();
            reply.recycle();
        }
    }
}
