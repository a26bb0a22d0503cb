/*
 * Reads a TextView's text with leading and trailing whitespace removed.
 */
package com.project.my.study.student.util;

import android.widget.TextView;

public class Utility {
    /** The view's text, trimmed. */
    public static String getContent(TextView textView) {
        return textView.getText().toString().trim();
    }
}
