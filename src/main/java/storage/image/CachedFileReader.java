package storage.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a picture from a file the game has cached; a missing file throws.
 */
public final class CachedFileReader {
    public final String fileName;

    public CachedFileReader(String fileName) {
        this.fileName = fileName;
    }

    public Bitmap loadBitmap() throws IOException {
        try (FileInputStream in = new FileInputStream(fileName)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
