/*
 * Reads screen sizes in px from the display metrics, and the status bar height from a system
 * dimension.
 */
package com.project.my.study.student.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen width, height and status bar height in px.
 */
public class WindowSize {

    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimen is looked up by name; the result is 0 when the platform has none.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
