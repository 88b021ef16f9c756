/*
 * Read access to a committed content item's URIs, description and underlying object, plus a
 * permission request.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfoSource {
    Uri getContentUri();
    ClipDescription getDescription();
    Uri getLinkUri();
    Object getInfo();
    void requestPermission();
}
