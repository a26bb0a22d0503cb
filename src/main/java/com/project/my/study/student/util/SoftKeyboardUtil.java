/*
 * Hides the soft keyboard and checks a password's format.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 6 to 16 characters, letters and digits, with at least one of each. */
    public static boolean validatePhonePass(String pass) {
        // The lookaheads reject passwords made only of digits or only of letters. For example,
        // "abc123" passes, while "123456" and "abc12" fail. A null pass throws.
        return pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    }
}
