package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import emojimeta.EmojiMetadata;
import oaid.provider2.EmojiHolder;

/**
 * The callback of a background emoji font load (under its compiled name): a failure goes to the
 * holder; either way the load's own executor is shut down.
 */
public final class EmojiFontLoadCallback implements EmojiFontLoader.Callback {
    private final EmojiHolder holder;
    private final ThreadPoolExecutor executor;

    public EmojiFontLoadCallback(EmojiHolder holder, ThreadPoolExecutor executor) {
        this.holder = holder;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadata metadata) {
        executor.shutdown();
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            holder.onFailure(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
