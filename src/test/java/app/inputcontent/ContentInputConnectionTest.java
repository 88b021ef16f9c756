/*
 * Checks that ContentInputConnection, wrapping a BaseInputConnection, offers committed content to
 * a ContentCallback first, as a ContentInfoWrapper. The callback here accepts only GIF content. A
 * GIF commit therefore returns true, while an MP4 commit still reaches the callback but ends
 * false.
 */
package app.inputcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import app.support.ContentCallback;
import app.support.ContentInfoWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentInputConnectionTest {

    @Test
    public void committedContentReachesTheCallbackFirst() {
        List<ContentInfoWrapper> received = new ArrayList<>();
        ContentCallback callback = new ContentCallback() {
            @Override
            public boolean onCommitContent(ContentInfoWrapper info, int flags, Bundle opts) {
                received.add(info);
                // Decides by MIME type alone and ignores flags and opts.
                return info.source.getDescription().hasMimeType("image/gif");
            }
        };
        // A real EditText backs the BaseInputConnection; true as the second argument makes it a
        // full editor.
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        ContentInputConnection connection =
                new ContentInputConnection(new BaseInputConnection(field, true), callback);
        Uri gif = Uri.parse("content://keyboard/sticker.gif");

        assertTrue(connection.commitContent(new InputContentInfo(gif,
                new ClipDescription("sticker", new String[] {"image/gif"})), 0, null));
        // Content the callback does not take goes on to the wrapped connection, which refuses it.
        assertFalse(connection.commitContent(new InputContentInfo(gif,
                new ClipDescription("clip", new String[] {"video/mp4"})), 0, null));

        // Both commits reached the callback, the refused one included.
        assertEquals(2, received.size());
        assertEquals(gif, received.get(0).source.getContentUri());
        // The wrapper's kind for this GIF commit is expected to be 6.
        assertEquals(6, received.get(0).kind);
    }
}
