/*
 * Wraps an InputConnection and offers each commitContent to a ContentCallback first. The wrapped
 * connection handles the call only when the callback returns false. The callback receives null
 * instead of a wrapper when the info is null or the device is below API 25.
 */
package app.inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.support.ContentCallback;
import app.support.ContentInfoWrapper;

public final class ContentInputConnection extends InputConnectionWrapper {

  public final ContentCallback callback;

  public ContentInputConnection(InputConnection target, ContentCallback callback) {
    // Passing false marks the target as fixed, so it cannot be replaced later with setTarget.
    super(target, false);
    this.callback = callback;
  }

  @Override
  public final boolean commitContent(
      final InputContentInfo inputContentInfo, final int flags, final Bundle opts) {
    ContentInfoWrapper adapter = null;
    // InputContentInfo exists only from API 25 (N_MR1), so older devices never build the adapter.
    if (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      adapter = new ContentInfoWrapper(new InputContentInfoAdapter(inputContentInfo), 6);
    }
    if (callback.onCommitContent(adapter, flags, opts)) return true;
    // Reached only when the callback declines, so committed content is not handled twice.
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
