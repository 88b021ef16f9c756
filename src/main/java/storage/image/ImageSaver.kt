/*
 * Saves an image into the device's shared pictures. `saveWithPermission` first checks for write
 * permission on M and later. If the permission is missing, it registers a local-broadcast receiver
 * wrapping a `PermissionCallback` and requests it. Otherwise it goes straight to `loadAndSave`.
 * `loadAndSave` gets the bitmap in one of two ways, chosen by `saveType`: 1 reads it synchronously
 * from the cache folder, and 0 loads it in a coroutine through `loadBitmap`. Both paths end in
 * `saveBitmap` and a toast. `saveBitmap` writes a PNG into the app's pictures folder below Q, or
 * into a pending MediaStore DCIM row from Q on.
 */
package storage.image

import app.ui.GameBridge
import permission.PermissionResultReceiver

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageSaver : CoroutineScope {
    /**
     * `MainScope` makes coroutines launched by `loadAndSave` resume on the main thread, so the
     * toasts there can be shown directly.
     */
    val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Any exception from the read becomes a failed `Result`. `loadAndSave` turns that into null,
     * which then makes `saveBitmap` return false and shows the failure toast.
     */
    suspend fun loadBitmap(fileName: String): Result<Bitmap?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                CachedFileReader(fileName).loadBitmap()
            }
        }
    }

    /**
     * Below M the loop is skipped, so the list stays empty and saving starts at once.
     */
    fun saveWithPermission(activity: GameBridge, url: String, saveType: Int) {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionsToRequest = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionsToRequest.add(permission)
                }
            }
        }
        if (permissionsToRequest.isEmpty()) {
            loadAndSave(activity, url, saveType)
            return
        }
        // 授权结果通过本地广播回传后再继续保存
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            PermissionResultReceiver(PermissionCallback(activity, this, url, saveType), 0),
            IntentFilter("listen_on_request_permissions_result")
        )
        // The receiver is registered before the request, so the result broadcast can reach
        // `PermissionCallback`, which continues the save.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            3000101
        )
    }

    /**
     * A `saveType` other than 0 or 1 does nothing and shows no toast.
     */
    fun loadAndSave(activity: GameBridge, url: String, saveType: Int) {
        val bitmapRef = Ref.ObjectRef<Bitmap?>()
        when (saveType) {
            // 从本地缓存目录读取图片
            1 -> {
                var cachePath: String
                try {
                    val externalStorageState = Environment.getExternalStorageState()
                    // The internal cache is used only when storage is both unmounted and
                    // removable. In every other case `externalCacheDir!!` is used, and a null
                    // there throws, is caught below, and leaves the bitmap null.
                    if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)
                        && Environment.isExternalStorageRemovable()
                    ) {
                        cachePath = activity.cacheDir.absolutePath
                    } else {
                        val externalCacheDir: File = activity.externalCacheDir!!
                        cachePath = externalCacheDir.absolutePath
                    }
                    // The path is the cache folder, then "/file/", then `url`, so `url` is a name
                    // relative to that folder. `decodeStream` returns null for undecodable data,
                    // which leads to the failure toast.
                    bitmapRef.element = FileInputStream(
                        File(
                            cachePath + "/file/" + url
                        )
                    ).use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    bitmapRef.element = null
                }
                if (saveBitmap(activity, bitmapRef.element)) {
                    Toast.makeText(activity, "保存图片成功", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    Toast.makeText(activity, "保存图片失败", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // 异步加载图片后保存
            0 -> launch {
                // The decode runs on IO, then execution resumes on the main thread, where
                // `saveBitmap` and the toast run.
                bitmapRef.element = loadBitmap(url).getOrNull()
                if (saveBitmap(activity, bitmapRef.element)) {
                    Toast.makeText(activity, "保存图片成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "保存图片失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        /**
         * A single shared instance is created on first use under a lock.
         */
        val instance: ImageSaver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageSaver() }

        /**
         * Returns true only when `compress` succeeds and, on Q and later, the row has been
         * published. A null bitmap returns false before any file is touched.
         */
        fun saveBitmap(context: Activity, image: Bitmap?): Boolean {
            var fos: FileOutputStream? = null
            if (image == null) {
                return false
            }
            // Below Q the PNG goes into the app's external Pictures folder under a
            // millisecond-timestamp name, and a media-scanner broadcast announces it. A null
            // folder or an `IOException` returns false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val filename: String =
                    System.currentTimeMillis().toString() + "_" + "image" + ".png"
                val fileDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                if (fileDir != null) {
                    val file: File =
                        File(fileDir.getPath().toString() + "/" + filename)
                    try {
                        fos = FileOutputStream(file)
                        val isSuccess: Boolean =
                            image.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()
                        val uri: Uri = Uri.fromFile(file)
                        context.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri
                            )
                        )
                        return isSuccess
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return false
            }
            val currentTime: Long = System.currentTimeMillis()
            val filename: String =
                System.currentTimeMillis().toString() + "_" + "image" + ".png"
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // MediaStore dates are in seconds. The expiry adds 24*60*60*1000 = 86,400,000 ms,
            // which is 86,400 s, so a row left pending expires a day later.
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, currentTime / 1000)
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime / 1000)
            contentValues.put(
                MediaStore.MediaColumns.DATE_EXPIRES,
                (currentTime + 24 * 60 * 60 * 1000) / 1000
            )
            // A pending row stays hidden from other apps until `IS_PENDING` is set back to 0
            // below.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val resolver: ContentResolver = context.getContentResolver()
            // `insert` can return null. `uri!!` then throws inside the try, and the catch finds no
            // row to delete.
            val uri: Uri? =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                val stream: OutputStream? = resolver.openOutputStream(uri!!)
                // The stream is closed, so the picture is all written, before the row is shown.
                if (stream!!.use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }) {
                    // Clearing first means the update changes only the pending flag and the
                    // expiry. The `Video.Media` names resolve to the same `MediaColumns` columns,
                    // and nulling the expiry keeps the published image.
                    contentValues.clear()
                    contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                    contentValues.putNull(MediaStore.Video.Media.DATE_EXPIRES)
                    resolver.update(uri, contentValues, null, null)
                    return true
                }
            } catch (e: Exception) {
                // The delete(Uri, Bundle) overload exists only from R. On Q the pending row is
                // left to expire; with no row inserted there is nothing to delete.
                if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    resolver.delete(uri, null)
                }
            }
            return false
        }
    }
}
