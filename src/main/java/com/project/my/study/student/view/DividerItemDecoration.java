/*
 * Draws a divider drawable after each child of a RecyclerView and reserves matching space through
 * getItemOffsets. Both paths use size(), so the gap left and the strip drawn stay equal. With no
 * drawable set, both are zero and nothing is drawn. Any orientation other than 1 is handled as
 * horizontal.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable between the rows (orientation 1, vertical) or columns (0) of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
    }

    public void setDividerDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * The thickness is the drawable's intrinsic height for vertical lists, or its width otherwise.
     * A drawable with no intrinsic size, such as a plain colour, reports -1 and is given 1 px.
     */
    private int size() {
        if (mDivider == null) return 0;
        int s = mOrientation == 1 ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return s > 0 ? s : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        // Only children currently laid out are visited. Each gets its divider just past its bottom
        // or right edge, inset by the parent's padding on the cross axis.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == 1) {
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 1) {
            // The space goes below, or to the right of, every item, the last one included.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
