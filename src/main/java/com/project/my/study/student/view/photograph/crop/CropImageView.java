/*
 * Keeps two rectangles in view coordinates: mImageRect, where the fitted bitmap is drawn, and
 * mCrop, the window, which touch handling keeps inside mImageRect. resetCrop rebuilds both
 * whenever the bitmap, the aspect ratio or the view size changes, and it does nothing until the
 * view has both a size and a bitmap. onDraw dims the picture outside mCrop and outlines the
 * window. getCroppedImage maps mCrop back to bitmap pixels by the fit scale.
 */
package com.project.my.study.student.view.photograph.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a crop window over it. Dragging inside the window moves
 * it, dragging a corner resizes it (keeping the aspect ratio when one is set).
 */
public class CropImageView extends View {
    /**
     * What the current drag changes; it is chosen on ACTION_DOWN and cleared by any action other
     * than down or move.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mImageRect = new RectF();
    private final RectF mCrop = new RectF();
    /**
     * Corner hit distance and smallest window side, in pixels scaled by density: 72 and 120 on a
     * screen with density 3.0.
     */
    private final float mTouchRadius, mMinSize;
    private Bitmap mBitmap;
    private Guidelines mGuidelines = Guidelines.OFF;
    private CropShape mCropShape = CropShape.RECTANGLE;
    /**
     * Aspect parts; the ratio applies only when both are positive.
     */
    private int mAspectX, mAspectY;
    private int mMode = NONE;
    private float mLastX, mLastY;

    public enum Guidelines {
        OFF, ON
    }

    public enum CropShape {
        RECTANGLE
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * d;
        mMinSize = 40 * d;
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
        invalidate();
    }

    /**
     * Fixes the window's width:height; 0 for either leaves it free.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        // resetCrop throws away the current window and centres a new one.
        resetCrop();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetCrop();
    }

    private boolean fixed() {
        return mAspectX > 0 && mAspectY > 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size re-fits the picture and re-centres the window, so any crop the user made is
        // lost.
        resetCrop();
    }

    /**
     * Fits the picture in the view and puts the largest window that fits (90%) in its middle.
     */
    private void resetCrop() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Takes the smaller ratio so the whole picture shows. A 2000x1000 bitmap in a 1000x1000
        // view gets 0.5 and is drawn 1000x500, from y=250 to y=750.
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale, h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        float cw = w * 0.9f, ch = h * 0.9f;
        if (fixed()) {
            // Shrinks the side that is too long for the ratio. With 900x450 and 1:1, 900/450=2 is
            // more than 1, so the width becomes 450 and the window is 450x450.
            if (cw / ch > mAspectX / (float) mAspectY) {
                cw = ch * mAspectX / mAspectY;
            } else {
                ch = cw * mAspectY / mAspectX;
            }
        }
        mCrop.set(mImageRect.centerX() - cw / 2, mImageRect.centerY() - ch / 2, mImageRect.centerX() + cw / 2, mImageRect.centerY() + ch / 2);
        invalidate();
    }

    /**
     * The part of the picture under the crop window, at the picture's own resolution.
     */
    public Bitmap getCroppedImage() {
        // Bitmap pixels per view pixel; the value also holds for height, because the fit keeps
        // proportions. In the example above it is 2000/1000=2, so a window 450 wide covers 900
        // bitmap pixels. A bitmap and a laid-out view are needed, otherwise mImageRect is still
        // empty.
        float scale = mBitmap.getWidth() / mImageRect.width();
        // The floors and caps keep the region inside the bitmap despite rounding, and make it at
        // least 1 pixel each way for createBitmap.
        int x = Math.max(0, Math.round((mCrop.left - mImageRect.left) * scale));
        int y = Math.max(0, Math.round((mCrop.top - mImageRect.top) * scale));
        int w = Math.max(1, Math.min(mBitmap.getWidth() - x, Math.round(mCrop.width() * scale)));
        int h = Math.max(1, Math.min(mBitmap.getHeight() - y, Math.round(mCrop.height() * scale)));
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        mPaint.setStyle(Paint.Style.FILL);
        // Semi-transparent black. The four rectangles surround mCrop without overlapping:
        // full-width bands above and below it, and side pieces only as tall as the window.
        mPaint.setColor(0x99000000);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCrop.top, mPaint);
        canvas.drawRect(mImageRect.left, mCrop.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mCrop.top, mCrop.left, mCrop.bottom, mPaint);
        canvas.drawRect(mCrop.right, mCrop.top, mImageRect.right, mCrop.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        canvas.drawRect(mCrop, mPaint);
        if (mGuidelines == Guidelines.ON) {
            mPaint.setStrokeWidth(1);
            // i=1 and i=2 draw lines at one and two thirds, splitting the window into a 3x3 grid.
            for (int i = 1; i < 3; i++) {
                float x = mCrop.left + mCrop.width() * i / 3, y = mCrop.top + mCrop.height() * i / 3;
                canvas.drawLine(x, mCrop.top, x, mCrop.bottom, mPaint);
                canvas.drawLine(mCrop.left, y, mCrop.right, y, mPaint);
            }
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // A square test rather than a circle: both offsets must be under the radius.
        return Math.abs(x - px) < mTouchRadius && Math.abs(y - py) < mTouchRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the inside and in this order, so a touch near a corner
                // resizes rather than moves, and where two corner zones overlap, the earlier
                // corner wins.
                if (near(x, y, mCrop.left, mCrop.top)) mMode = LEFT_TOP;
                else if (near(x, y, mCrop.right, mCrop.top)) mMode = RIGHT_TOP;
                else if (near(x, y, mCrop.left, mCrop.bottom)) mMode = LEFT_BOTTOM;
                else if (near(x, y, mCrop.right, mCrop.bottom)) mMode = RIGHT_BOTTOM;
                else if (mCrop.contains(x, y)) mMode = MOVE;
                else mMode = NONE;
                mLastX = x;
                mLastY = y;
                // Returning false for a touch outside the window hands the gesture back, so no
                // move events follow for it.
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    // Clamps the step so the window stops at the picture's edge: with 10 px of
                    // picture left of the window, a drag of -30 moves it only -10.
                    float dx = Math.max(mImageRect.left - mCrop.left, Math.min(mImageRect.right - mCrop.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mCrop.top, Math.min(mImageRect.bottom - mCrop.bottom, y - mLastY));
                    mCrop.offset(dx, dy);
                } else if (mMode != NONE) {
                    resize(x, y);
                }
                // The finger position is stored even when the step was clamped, so the window
                // moves back as soon as the finger reverses.
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                mMode = NONE;
                return true;
        }
    }

    /**
     * Moves the dragged corner to (x, y) within the picture; the opposite corner stays put.
     */
    private void resize(float x, float y) {
        // left and top tell which corner is dragged, and (ax, ay) is the opposite corner, which
        // stays fixed.
        boolean left = mMode == LEFT_TOP || mMode == LEFT_BOTTOM;
        boolean top = mMode == LEFT_TOP || mMode == RIGHT_TOP;
        float ax = left ? mCrop.right : mCrop.left, ay = top ? mCrop.bottom : mCrop.top;
        float maxW = left ? ax - mImageRect.left : mImageRect.right - ax;
        float maxH = top ? ay - mImageRect.top : mImageRect.bottom - ay;
        // Width and height come from the finger's distance to the anchor, capped by the room to
        // the picture's edge and raised to mMinSize. Crossing the anchor never flips the window.
        float w = Math.max(mMinSize, Math.min(maxW, Math.abs(x - ax)));
        float h = Math.max(mMinSize, Math.min(maxH, Math.abs(y - ay)));
        if (fixed()) {
            // With a ratio, width leads and height follows; if that height does not fit, height is
            // capped and width is recomputed. At 1:1, w=300 with maxH=200 gives h=200 and w=200.
            h = w * mAspectY / mAspectX;
            if (h > maxH) {
                h = maxH;
                w = h * mAspectX / mAspectY;
            }
        }
        // The window is rebuilt from the anchor outward, on the side the dragged corner is on.
        mCrop.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
