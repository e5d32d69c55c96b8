/*
 * After each change, copies the whole typed text into the text of the item being edited, so the
 * item always holds the editor's current string.
 */
package com.zenrerel.canvastext;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies what is typed into the edited item's text.
 */
class EditorTextWatcher implements TextWatcher {

    final TextLibFragment editor;

    EditorTextWatcher(TextLibFragment editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editor.textdata.text = s.toString();
    }
}
