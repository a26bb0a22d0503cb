/*
 * Draws five stars itself and keeps the rating in mRating, which setStar clamps to 0..5. onDraw
 * paints each star grey, then overlays the orange part clipped to the share of the rating that
 * falls on that star. onTouchEvent turns the touch position into a rating rounded up by the step
 * size and goes through setStar so the view redraws. Touches are ignored until setClickable(true)
 * is called, since the constructor turns clicking off.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the rating. When clickable, a touch sets the rating (whole or half
 * stars, by the step size) and reports it.
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRating;
    private StepSize mStepSize = StepSize.Half;
    private OnRatingChangeListener mListener;

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }

    public void setStar(float star) {
        // Out-of-range values are pinned: 7 becomes 5 and -1 becomes 0.
        mRating = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        mStepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stars are 16dp high unless the parent's spec decides otherwise. The requested width is
        // five square cells of that height.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(resolveSize(h * COUNT, widthMeasureSpec), h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // This is the touch x in star units: on a 500 px wide bar, x = 230 gives 2.3. Full
            // steps round up to 3; half steps compute ceil(4.6) / 2 = 2.5.
            float raw = event.getX() / (getWidth() / (float) COUNT);
            float star = mStepSize == StepSize.Full ? (float) Math.ceil(raw) : (float) Math.ceil(raw * 2) / 2f;
            // A touch gives at least one step (1 or 0.5) and at most 5. The listener hears only
            // actual changes, during both down and move.
            star = Math.max(mStepSize == StepSize.Full ? 1 : 0.5f, Math.min(COUNT, star));
            if (star != mRating) {
                setStar(star);
                if (mListener != null) {
                    mListener.onRatingChange(star);
                }
            }
        }
        // Every event is consumed while clickable, so the move events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        // The outer radius is 45% of the smaller of cell width and height, so each star fits its
        // cell with a margin.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            mStar.reset();
            // Ten points, 36 degrees apart and starting straight up, alternate between the outer
            // radius and 0.45 of it.
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) mStar.moveTo(x, y);
                else mStar.lineTo(x, y);
            }
            mStar.close();
            mPaint.setColor(0xffdddddd);
            canvas.drawPath(mStar, mPaint);
            // This is the share of this star covered by the rating. With 2.5, stars 0 and 1 get 1,
            // star 2 gets 0.5, and stars 3 and 4 get 0.
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                canvas.save();
                // The clip runs from the star's left edge across fill times its full width, so
                // half a star fills its left half.
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * fill, getHeight());
                mPaint.setColor(0xffff7000);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }
}
