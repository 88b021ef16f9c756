package oaid.callback;

import android.content.Context;

/**
 * The worker of a background emoji font load: the context the font is looked up in.
 */
public final class EmojiListener {
    public final Context context;

    public EmojiListener(Context context) {
        this.context = context;
    }
}
