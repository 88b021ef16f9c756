package shared;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.K_2;
import androidx.collection.f_2;
import androidx.core.graphics.TypefaceCompat;

import fonts.FontFamilyEntry;

/** Typefaces from font resources, cached by resource and style (androidx.core's TypefaceCompat). */
public final class TypefaceLoader {
    public static final f_2 cache = new f_2(16);
    public static final Impl impl = new Impl();

    private TypefaceLoader() {
    }

    public static String cacheKey(Resources resources, int id, int style) {
        return resources.getResourcePackageName(id) + '-' + id + '-' + style;
    }

    /**
     * A typeface from a font-family resource, cached once made; the callback hears it on the main
     * looper, or b() when none could be made.
     */
    public static Typeface createFromFamily(Context context, FontFamilyEntry entry, Resources resources, int id, int style, K_2 callback) {
        Typeface typeface = TypefaceCompat.createFromResourcesFamilyXml(context, entry.entry, resources, id, style, null, null, false);
        if (typeface == null) {
            callback.b();
            return null;
        }
        cache.b(cacheKey(resources, id, style), typeface);
        new Handler(Looper.getMainLooper()).post(() -> callback.c(typeface));
        return typeface;
    }

    public static final class Impl {
        public Typeface createFromFontFile(Context context, Resources resources, int id, String path, int style) {
            return TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, style);
        }
    }
}
