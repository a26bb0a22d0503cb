/*
 * Makes a ScrollView that takes the touch stream from its children once the finger has moved
 * vertically past the system touch slop since the down event. In every other case it falls back to
 * ScrollView's own interception.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 纵向移动超过系统滑动阈值时拦截触摸事件的ScrollView
 */

public class MyScrollview extends ScrollView {
    private int slop;
    private int touch;

    public MyScrollview(Context context) {
        super(context);
        setSlop(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时的屏幕坐标
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE://移动时
                int moveY = (int) ev.getRawY();
                // With a slop of 24 px, a finger 30 px away from its down point in either
                // direction is intercepted. getAction is compared without masking, so pointer-down
                // actions of a second finger do not match either case.
                if (Math.abs(moveY - touch) > slop) {
                    //拦截触摸事件
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 获取系统滑动标识
     */
    private void setSlop(Context context) {
        // The slop is scaled to the screen density, so the threshold in pixels changes from device
        // to device.
        ViewConfiguration conf = ViewConfiguration.get(context);
        //间隔
        slop = conf.getScaledTouchSlop();
    }
}
