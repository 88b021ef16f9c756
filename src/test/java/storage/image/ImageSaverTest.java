/*
 * Tests ImageSaver.saveWithPermission under Robolectric against a fake media store and a bare game
 * screen, checking which rows land in the store and which toast appears. setUp registers Media
 * under the MediaStore authority, starts Screen and writes an 8×8 PNG into the screen's external
 * cache as file/share.png, so it has to run before any save. Permission answers reach the saver
 * only as the local broadcast that permissionResult sends. Media records each inserted row, the
 * file written for it, and whether that file's descriptor was still open when its row was updated.
 */
package storage.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.GameBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    /** The game screen, as far as saving needs it. */
    public static class Screen extends GameBridge {
        /**
         * Every event the saver dispatches to the screen is dropped, so the tests need no running
         * game.
         */
        @Override public void dispatchEvent(app.event.GameEvent event) { }
    }

    /** The device's media store: keeps the rows and the written picture. */
    public static class Media extends ContentProvider {
        /**
         * A copy of each inserted row's values; a row's id is its index plus one.
         */
        final List<ContentValues> rows = new ArrayList<>();
        File picture;
        /**
         * Descriptor of the file that openFile handed out last, read by update.
         */
        java.io.FileDescriptor written;
        /**
         * When set, insert gives null, as a store that takes no new row would.
         */
        boolean refuse;
        /**
         * True if the picture's descriptor was still valid when its row was updated; the first
         * test expects false.
         */
        boolean openWhenShown;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (refuse) return null;
            rows.add(new ContentValues(values));
            // Ids start at 1: the first insert returns the given uri with /1 appended, and update
            // and openFile parse that id back.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            // update relies on openFile having run before it; otherwise written is still null.
            openWhenShown = written.valid();
            // Merges the new values into the row with that id, so id 1 updates rows.get(0).
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // One file per row in the cache directory, e.g. id 1 gives media-1.png, so
            // picture.length() shows what was written.
            picture = new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri) + ".png");
            ParcelFileDescriptor file = ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
            written = file.getFileDescriptor();
            return file;
        }
    }

    private Media media;
    private Screen screen;

    private void setUp() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the saver's MediaStore calls to this Media
        // instance.
        media = Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The test saves this file by the name share.png and expects success, while missing.png
        // has no such file and fails.
        File cached = new File(screen.getExternalCacheDir(), "file/share.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The game screen forwards onRequestPermissionsResult as this local broadcast. */
    private void permissionResult(int requestCode, int grantResult) {
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("listen_on_request_permissions_result")
                .putExtra("requestCode", requestCode)
                .putExtra("permissions", new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("grantResults", new int[] {grantResult}));
        // LocalBroadcastManager delivers on the main looper, so the receiver only runs once the
        // looper is idled.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savesACachedPictureOnceStorageIsGranted() throws Exception {
        setUp();
        ImageSaver.Companion.getInstance().saveWithPermission(screen, "share.png", 1);
        ShadowLooper.idleMainLooper();
        // Storage is not granted yet, so nothing is stored until a permission result arrives.
        assertEquals(0, media.rows.size());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 3000101 is the request code the saver answers to; the second test shows that code 42 is
        // ignored.
        permissionResult(3000101, PackageManager.PERMISSION_GRANTED);

        assertEquals(1, media.rows.size());
        // The row is stored and then updated with IS_PENDING 0 once the picture has been written.
        assertEquals(0, (int) media.rows.get(0).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertTrue(media.picture.length() > 0);
        assertFalse("the picture's stream is closed before its row is shown", media.openWhenShown);
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());

        // Permission is granted now, so the save and its failure toast happen within the call,
        // with no looper idling.
        ImageSaver.Companion.getInstance().saveWithPermission(screen, "missing.png", 1);
        assertEquals("保存图片失败", ShadowToast.getTextOfLatestToast());
        // A name with no cached file adds no row.
        assertEquals(1, media.rows.size());

        // A media store that takes no new row: the save fails, it does not crash.
        media.refuse = true;
        // Clearing the toasts makes the next assertion prove that a new failure toast was shown,
        // since the previous toast already had the same text.
        ShadowToast.reset();
        ImageSaver.Companion.getInstance().saveWithPermission(screen, "share.png", 1);
        assertEquals("保存图片失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedOrForeignResultSavesNothing() throws Exception {
        setUp();
        ImageSaver.Companion.getInstance().saveWithPermission(screen, "share.png", 1);
        // A result for a foreign request code is ignored, so the receiver stays registered for the
        // next result.
        permissionResult(42, PackageManager.PERMISSION_GRANTED);
        permissionResult(3000101, PackageManager.PERMISSION_DENIED);
        // The receiver answered its request and is gone: a later grant saves nothing either.
        permissionResult(3000101, PackageManager.PERMISSION_GRANTED);

        assertEquals(0, media.rows.size());
        // A denial shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
