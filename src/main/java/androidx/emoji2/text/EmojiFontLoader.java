package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.Executor;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import emojimeta.EmojiMetadata;

/**
 * The emoji font loader of a font-request emoji config (under its compiled name): fetches the
 * emoji font named by its request and tells the callback.
 */
public final class EmojiFontLoader {
    /** Told when the emoji font has loaded or failed. */
    public interface Callback {
        void onLoaded(EmojiMetadata metadata);

        void onFailed(Throwable throwable);
    }

    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    public Callback callback;
    /** Where the load runs. */
    public Executor executor;

    public EmojiFontLoader(Context context, FontRequest request, Callback callback) {
        this.context = context.getApplicationContext();
        this.request = request;
        this.callback = callback;
    }

    /** Starts the load on the executor; callback is told the outcome. */
    public void load(Callback callback) {
        synchronized (this.lock) {
            this.callback = callback;
        }
        this.executor.execute(new app.ui.ViewTaskRunner(this, 5));
    }

    /** Clears the callback once the load is over. */
    public void cleanUp() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }

    /** Fetches the font: the first font of the result. */
    public FontsContractCompat.FontInfo retrieveFontInfo() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = FontsContractCompat.fetchFonts(this.context, null, this.request);
        } catch (Exception e) {
            throw new IllegalStateException("provider not found", e);
        }
        if (result.getStatusCode() != 0) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }
}
