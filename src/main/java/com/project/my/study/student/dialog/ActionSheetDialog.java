/*
 * Builds a bottom-anchored, full-width sheet from the view_action_sheet layout. Each row is added
 * by code as a 48 dp TextView, and the layout's cancel view only closes the sheet. builder() must
 * run first, because it creates mDialog and finds mContent. Every other method uses those two
 * fields.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.my.study.student.R;

/**
 * A bottom sheet of text choices with a 取消 row; a tap on a choice closes the sheet and reports
 * the choice's index.
 */
public class ActionSheetDialog {
    private final Context mContext;
    /**
     * Null until builder() runs; setCancelable, setCanceledOnTouchOutside, addSheetItem and show
     * all dereference it.
     */
    private Dialog mDialog;
    /**
     * The ll_content layout that holds the added rows; its child count also numbers them.
     */
    private LinearLayout mContent;

    public enum SheetItemColor {
        /**
         * An opaque ARGB color. It is also used when addSheetItem gets a null color.
         */
        Blue(0xff037bff);

        private final int mColor;

        SheetItemColor(int color) {
            mColor = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        mDialog.setContentView(R.layout.view_action_sheet);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Anchoring at the bottom and matching the parent's width makes the dialog sit as a
            // full-width sheet. Its height wraps its rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mContent = (LinearLayout) mDialog.findViewById(R.id.ll_content);
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index reported on tap is the number of children ll_content held before this row was
        // added. Rows are numbered in the order they are added.
        final int which = mContent.getChildCount();
        // density converts dp to pixels. At density 2.0 a 48 dp row becomes 96 px high.
        float d = mContext.getResources().getDisplayMetrics().density;
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setTextColor((color == null ? SheetItemColor.Blue : color).mColor);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the listener runs. The listener therefore never sees
                // the sheet still showing.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        mContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
