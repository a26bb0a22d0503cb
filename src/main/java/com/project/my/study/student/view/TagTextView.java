/*
 * Turns each tag into an image: it inflates the tag layout, puts the tag in its TextView, then
 * measures and lays it out off screen. It draws the result into a bitmap and attaches that bitmap
 * as an ImageSpan over the tag's own characters. The tags, each followed by a space, come before
 * the content, and the whole spannable replaces the current text. Every call builds a new bitmap
 * for every tag.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A TextView that shows a row of tags (each drawn from the given one-TextView layout) followed by
 * the content text.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewContentAndTag(int tagLayoutId, String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                View view = LayoutInflater.from(getContext()).inflate(tagLayoutId, null);
                // The layout's root may be the TextView itself. Otherwise the child with
                // android.R.id.text1 is used, and if neither exists the layout is drawn unchanged.
                TextView tv = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
                if (tv != null) {
                    tv.setText(tag);
                }
                // Unspecified specs let the view take its natural size.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Each side is at least 1 px, so createBitmap never receives a zero size.
                int w = Math.max(1, view.getMeasuredWidth()), h = Math.max(1, view.getMeasuredHeight());
                view.layout(0, 0, w, h);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setBounds(0, 0, w, h);
                int start = builder.length();
                // The tag text stays in the string under the image, so getText still returns the
                // tag words.
                builder.append(tag);
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }
}
