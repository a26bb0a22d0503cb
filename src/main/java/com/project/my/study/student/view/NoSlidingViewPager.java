/*
 * Makes a ViewPager that ignores swipes until setScrollable(true) is called. Both touch hooks
 * return false while sliding is off.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

//默认禁止滑动的ViewPager
public class NoSlidingViewPager extends ViewPager {

    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private  boolean slide=false;

    /**
     * This can be switched at any time and takes effect on the next touch event.
     */
    public   void  setScrollable(boolean slide){
        this.slide=slide;
}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit means ViewPager's own handling is not called at all while sliding is
        // off, so touches pass through to the child pages.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }

}
