/*
 * Implements ContentInfoSource by delegating every call to a single platform InputContentInfo.
 * That object is either built from a content URI, description and link URI, or cast from an object
 * passed in.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoAdapter implements ContentInfoSource {
    public final InputContentInfo info;

    public InputContentInfoAdapter(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }
    public InputContentInfoAdapter(Object infoObject) {
        // The argument must be an InputContentInfo or this cast throws ClassCastException; a null
        // gets through and fails on the first getter.
        info = (InputContentInfo) infoObject;
    }
    @Override
    public final ClipDescription getDescription() {
        return info.getDescription();
    }
    @Override
    public final Object getInfo() {
        // Returns the wrapped platform object itself.
        return info;
    }
    @Override
    public final Uri getContentUri() {
        return info.getContentUri();
    }
    @Override
    public final void requestPermission() {
        info.requestPermission();
    }
    @Override
    public final Uri getLinkUri() {
        return info.getLinkUri();
    }
}
