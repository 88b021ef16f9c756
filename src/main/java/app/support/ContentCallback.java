package app.support;

import android.os.Bundle;

/**
 * Holder of a shown dialog ({@code value}) and receiver of content committed by the keyboard
 * through {@code app.inputcontent.ContentInputConnection}. A holder that does not take the
 * content returns false, so the wrapped input connection receives it.
 */
public class ContentCallback {
    public Object value;

    public boolean onCommitContent(ContentInfoWrapper info, int flags, Bundle opts) {
        return false;
    }
}
