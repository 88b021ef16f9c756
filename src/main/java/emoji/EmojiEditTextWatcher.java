/*
 * A text watcher tied to one EditText whose three callbacks do nothing. Attaching it leaves
 * typing, edits and the text unchanged.
 */
package emoji;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The text watcher an emoji-aware EditText carries (emoji2-views-helper's EmojiTextWatcher under
 * another name).
 */
public final class EmojiEditTextWatcher implements TextWatcher {
    /**
     * Keeps the EditText the watcher was created for; none of the callbacks reads it.
     */
    public final EditText editText;

    public EmojiEditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
