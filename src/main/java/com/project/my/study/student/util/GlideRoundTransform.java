/*
 * Draws the source bitmap into a new bitmap of the target size through a shader, scaled and
 * centred like a centre crop, as a rounded rectangle. Corners flagged by setExceptCorner get a
 * square patch painted over them with the same shader. getId folds every setting into Glide's
 * cache key, so results with different radii or corners are cached apart.
 */
package com.project.my.study.student.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the picture to the target size and rounds its corners by the
 * radius (px); corners named in setExceptCorner stay square.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float mRadius;
    /**
     * All false by default, so every corner is rounded until setExceptCorner says otherwise.
     */
    private boolean mLeftTop, mRightTop, mLeftBottom, mRightBottom;

    public GlideRoundTransform(Context context, float radius) {
        super(context);
        mRadius = radius;
    }

    /**
     * true keeps that corner square.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive target size falls back to the source size.
        int w = outWidth > 0 ? outWidth : toTransform.getWidth();
        int h = outHeight > 0 ? outHeight : toTransform.getHeight();
        // A bitmap of this size is reused from Glide's pool when one is there; otherwise a new one
        // is allocated.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // The larger scale makes the source cover the whole target. For example, 200x100 into
        // 100x100 gives max(0.5, 1) = 1, and the shift below moves x by -50, which cuts 50 px from
        // each side.
        float scale = Math.max(w / (float) toTransform.getWidth(), h / (float) toTransform.getHeight());
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - toTransform.getWidth() * scale) / 2, (h - toTransform.getHeight() * scale) / 2);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, paint);
        float r = mRadius;
        // Each patch is an r by r square at its corner, drawn with the same shaded paint, so it
        // fills the rounded cut with the matching pixels.
        if (mLeftTop) canvas.drawRect(0, 0, r, r, paint);
        if (mRightTop) canvas.drawRect(w - r, 0, w, r, paint);
        if (mLeftBottom) canvas.drawRect(0, h - r, r, h, paint);
        if (mRightBottom) canvas.drawRect(w - r, h - r, w, h, paint);
        return result;
    }

    @Override
    public String getId() {
        // The settings are part of the key, so changing a corner after the transform is in use
        // gives a new cache entry.
        return "GlideRoundTransform" + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom;
    }
}
