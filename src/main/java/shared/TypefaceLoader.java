package shared;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.FontOrAdCallback;
import androidx.collection.LruCache;
import androidx.core.graphics.TypefaceCompat;

import fonts.FontFamilyEntry;

/** Typefaces from font resources, cached by resource and style (androidx.core's TypefaceCompat). */
public final class TypefaceLoader {
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);
    public static final Impl impl = new Impl();

    private TypefaceLoader() {
    }

    public static String cacheKey(Resources resources, int id, int style) {
        return resources.getResourcePackageName(id) + '-' + id + '-' + style;
    }

    /**
     * A typeface from a font-family resource, cached once made; the callback hears it on the main
     * looper, or onFontRetrievalFailed() when none could be made.
     */
    public static Typeface createFromFamily(Context context, FontFamilyEntry entry, Resources resources, int id, int style, FontOrAdCallback callback) {
        Typeface typeface = TypefaceCompat.createFromResourcesFamilyXml(context, entry.entry, resources, id, style, null, null, false);
        if (typeface == null) {
            callback.onFontRetrievalFailed();
            return null;
        }
        cache.put(cacheKey(resources, id, style), typeface);
        new Handler(Looper.getMainLooper()).post(() -> callback.onFontRetrieved(typeface));
        return typeface;
    }

    public static final class Impl {
        public Typeface createFromFontFile(Context context, Resources resources, int id, String path, int style) {
            return TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, style);
        }
    }
}
