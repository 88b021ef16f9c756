package app.support;

import app.inputcontent.ContentInfoSource;

/**
 * Content committed by the keyboard (image, GIF), handed to a {@link ContentCallback}: the
 * version-neutral source and the kind it was wrapped with.
 */
public final class ContentInfoWrapper {
    public final ContentInfoSource source;
    public final int kind;

    public ContentInfoWrapper(ContentInfoSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
