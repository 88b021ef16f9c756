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
public final class n_2 {
    /** Told when the emoji font has loaded or failed. */
    public interface Callback {
        void onLoaded(EmojiMetadata metadata);

        void onFailed(Throwable throwable);
    }

    public final Context a;
    public final FontRequest c;
    public final Object d = new Object();
    public Callback h;
    /** Where the load runs. */
    public Executor f;

    public n_2(Context context, FontRequest request, Callback callback) {
        this.a = context.getApplicationContext();
        this.c = request;
        this.h = callback;
    }

    /** Starts the load on f; callback is told the outcome. */
    public void a(Callback callback) {
        synchronized (this.d) {
            this.h = callback;
        }
        this.f.execute(new app.ui.ViewTaskRunner(this, 5));
    }

    /** Clears the callback once the load is over. */
    public void b() {
        synchronized (this.d) {
            this.h = null;
        }
    }

    /** Fetches the font: the first font of the result. */
    public FontsContractCompat.FontInfo d() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = FontsContractCompat.fetchFonts(this.a, null, this.c);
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
