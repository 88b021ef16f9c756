package fontio;

import android.content.Context;
import android.net.Uri;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.MappedByteBuffer;

/** Maps a font file into memory (androidx.core's TypefaceCompatUtil). */
public final class FontFiles {
    private FontFiles() {
    }

    /** The mapped file, or null when it cannot be opened. */
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri);
    }
}
