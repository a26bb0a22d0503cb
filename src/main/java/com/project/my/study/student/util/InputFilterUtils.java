/*
 * Keeps whitespace and a set of ASCII and full-width punctuation out of an EditText.
 */
package com.project.my.study.student.util;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputFilterUtils {
    private static final Pattern SPECIAL = Pattern.compile("[\\s`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]");

    /** Keeps spaces and special characters out of the field. */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        // Returning "" drops the whole inserted chunk if any character in it matches; for example,
        // pasting "ab c" inserts nothing. Returning null keeps the input. setFilters replaces
        // every filter the field had before, such as a length limit.
        InputFilter filter = (source, start, end, dest, dstart, dend) ->
                SPECIAL.matcher(source.subSequence(start, end)).find() ? "" : null;
        editText.setFilters(new InputFilter[]{filter});
    }
}
