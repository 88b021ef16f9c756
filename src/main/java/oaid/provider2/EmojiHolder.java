package oaid.provider2;

import android.content.Context;
import android.provider.Settings;

import com.obvavo.ads.component.ObvavoAdApplication;

/** The app's context and this device's id, for the payment SDK's trace records. */
public final class EmojiHolder {
    private static EmojiHolder instance;

    public Context context;

    public static synchronized EmojiHolder getInstance() {
        if (instance == null) {
            instance = new EmojiHolder();
            instance.context = ObvavoAdApplication.instance;
        }
        return instance;
    }

    /** The device's Android id, or "" when it cannot be read. */
    public String getId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
