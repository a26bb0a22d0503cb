/*
 * A single TextWatcher attached to every added EditText. After each edit in any of them, it checks
 * all of them and reports to the listener whether every field has text.
 */
package com.project.my.study.student.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.project.my.study.student.interfaces.EditTextChangeListener;

/** Tells the listener, on every edit, whether all added fields have content. */
public class CheckEditForButton implements TextWatcher {
    private EditText[] editTexts = new EditText[0];
    private EditTextChangeListener listener;

    public CheckEditForButton(View button) {
    }

    public void setListener(EditTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces the array of fields that get checked.
     */
    public void addEditText(EditText... editTexts) {
        this.editTexts = editTexts;
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Starts true and ANDs in each field. With fields "ab" and "", the result is false, and
        // with no fields it stays true.
        boolean all = true;
        for (EditText editText : editTexts) {
            all &= !TextUtils.isEmpty(editText.getText());
        }
        // The listener is optional. Edits made before setListener is called are checked but not
        // reported.
        if (listener != null) {
            listener.allHasContent(all);
        }
    }
}
