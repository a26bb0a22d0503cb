/*
 * Builds its whole layout in code in the constructor: a rounded, translucent black column holding
 * a spinner above white text. It sits in a title-less dialog window with a transparent background.
 * The cancelable flag decides whether Back closes it; touching outside never does.
 */
package com.project.my.study.student.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog: a spinner with a message. It closes on Back unless made not cancelable.
 */
public class LoadProgressDialog extends Dialog {

    public LoadProgressDialog(Context context, String message) {
        this(context, message, true);
    }

    public LoadProgressDialog(Context context, String message, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, used as padding. Half of it gives the corner radius and the gap above
        // the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC makes the box about 80% opaque black.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        root.addView(text);
        setContentView(root);
        if (getWindow() != null) {
            // Clearing the window's own background leaves only the rounded box visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
