/*
 * A ListView that paints a grey placeholder text in its centre whenever its adapter is set but
 * holds no rows.
 */
package com.project.my.study.student.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows "暂无数据" in its middle while its adapter has no rows.
 */
public class NoDataListView extends ListView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NoDataListView(Context context) {
        this(context, null);
    }

    public NoDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        // Scaled by scaledDensity, so the 14 sp size grows with the user's font setting.
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the rows are drawn, so the text is on top. With no adapter at all, nothing is
        // shown. Half the height is used as the baseline, not the text's middle.
        if (getAdapter() != null && getAdapter().isEmpty()) {
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
