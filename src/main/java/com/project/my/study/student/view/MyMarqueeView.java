/*
 * Holds one TextView per notice inside a ViewFlipper that swaps children every 3000 ms.
 * startWithList rebuilds the children from the list. The overload with animation ids sets the in
 * and out animations first, then does the same. A tap on a line calls the listener as it stands at
 * tap time, so a listener set after the list still receives clicks.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line notice board that flips through its lines; a tap reports the shown line.
 */
public class MyMarqueeView extends ViewFlipper {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MyMarqueeView(Context context) {
        this(context, null);
    }

    public MyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Each call replaces all earlier lines. An empty list leaves no children, and a single line is
     * shown without flipping.
     */
    public void startWithList(List<String> notices) {
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Each view captures its own index, so the listener gets the position within the list
            // passed to this call.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(notices.get(i));
            tv.setSingleLine(true);
            tv.setTextColor(0xff333333);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Flipping starts only when there are two or more lines.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void startWithList(List<String> notices, int inAnimResId, int outAnimResId) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
        startWithList(notices);
    }
}
