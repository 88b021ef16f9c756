package emoji;

import android.text.Editable;

/**
 * The editable factory shared by emoji-aware EditTexts (emoji2-views-helper's EmojiEditableFactory
 * under another name); watcherClass is the platform's DynamicLayout watcher, when found.
 */
public final class EmojiWatcherFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EmojiWatcherFactory factory;
    public static Class<?> watcherClass;
}
