/*
 * A GridView that measures to the full height of all its rows instead of scrolling itself. This
 * lets it sit inside a scrolling parent that supplies the scrolling.
 */
package com.project.my.study.student.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows, for use inside a scrolling parent.
 */
public class AllGridView extends GridView {

    public AllGridView(Context context) {
        super(context);
    }

    public AllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure all its rows. Integer.MAX_VALUE >>
        // 2 is 536870911, which fits in the size bits of a MeasureSpec alongside the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
