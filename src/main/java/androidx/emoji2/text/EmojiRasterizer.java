package androidx.emoji2.text;

import core.TableRef;

/**
 * One emoji's metadata (emoji2's TypefaceEmojiRasterizer under its compiled name): hasGlyphState
 * caches the glyph check (0 unknown, 1 absent, 2 present), getMetadataItem() is its metadata table.
 */
public class EmojiRasterizer {
    public int hasGlyphState;
    private final TableRef metadata;

    public EmojiRasterizer(TableRef metadata) {
        this.metadata = metadata;
    }

    public TableRef getMetadataItem() {
        return metadata;
    }
}
