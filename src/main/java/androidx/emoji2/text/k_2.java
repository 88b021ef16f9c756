package androidx.emoji2.text;

import core.TableRef;

/**
 * One emoji's metadata (emoji2's TypefaceEmojiRasterizer under its compiled name): c caches the
 * glyph check (0 unknown, 1 absent, 2 present), b() is its metadata table.
 */
public class k_2 {
    public int c;
    private final TableRef metadata;

    public k_2(TableRef metadata) {
        this.metadata = metadata;
    }

    public TableRef b() {
        return metadata;
    }
}
