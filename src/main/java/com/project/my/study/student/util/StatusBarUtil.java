/*
 * Colours the status bar and switches its icons between dark and light.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Sets the status bar colour and whether its icons are dark.
 */
public class StatusBarUtil {

    public static void setStatusBarMode(Activity activity, boolean darkFont, int colorRes) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour, and the background flag lets the window
        // draw the bar; setStatusBarColor needs both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            // The light-status-bar flag gives dark icons; the other visibility bits are kept as
            // they are.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
