/*
 * Draws an arc gauge in the largest centred square of the view. setCurrentValues clamps the target
 * and starts a ValueAnimator whose updates move mShownValues and redraw, so onDraw always paints
 * the animated value rather than the target. Callers set the max, the unit and the animation time;
 * a new duration only affects later animations.
 */
package com.project.my.study.student.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc gauge: a grey track, an orange arc up to the current value (animated from 0
 * over the animation time), and the unit text in the middle.
 */
public class ArcProgressBar extends View {
    /**
     * Angles run clockwise from the right. The arc starts at 135° (lower left) and sweeps 270°,
     * ending at 45° (lower right) and leaving a 90° gap at the bottom.
     */
    private static final float START = 135, SWEEP = 270;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mAniSpeed = 1000;
    private float mMaxValues = 100;
    private float mCurrentValues;
    /**
     * The value drawn at this frame; it moves from 0 to mCurrentValues during the animation.
     */
    private float mShownValues;
    private String mUnit = "";

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(8 * d);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xff333333);
        mTextPaint.setTextSize(14 * d);
    }

    public void setAniSpeed(int aniSpeed) {
        mAniSpeed = aniSpeed;
    }

    public void setMaxValues(float maxValues) {
        mMaxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        // Clamped to the range 0 to max, so 150 with max 100 becomes 100. Each call animates from
        // 0 again.
        mCurrentValues = Math.max(0, Math.min(currentValues, mMaxValues));
        ValueAnimator animator = ValueAnimator.ofFloat(0, mCurrentValues);
        animator.setDuration(mAniSpeed);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownValues = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setUnit(String unit) {
        mUnit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by half the stroke width so the whole stroke stays inside the view.
        float half = mArcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // For example, a 300x200 view gives size 200, left 50 and top 0.
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        mArcPaint.setColor(0xffeeeeee);
        canvas.drawArc(mRect, START, SWEEP, false, mArcPaint);
        // A max of 0 or less skips the value arc, which avoids dividing by zero.
        if (mMaxValues > 0) {
            mArcPaint.setColor(0xffff7000);
            // The sweep is proportional to the value: 25 of 100 gives 67.5°.
            canvas.drawArc(mRect, START, SWEEP * mShownValues / mMaxValues, false, mArcPaint);
        }
        // ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
        // middle at the view's centre.
        canvas.drawText(mUnit, getWidth() / 2f, getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
