/*
 * Makes a floating action button the user can drag around the screen, which snaps to the nearer
 * side edge when released. A down event records the raw touch point and stops the parent from
 * intercepting. Each move larger than 3 px shifts the button by the change and keeps it inside the
 * screen minus the status bar. On release after a drag, an animation moves it to the left or right
 * edge. While dragging, touches are consumed here and never reach the base button, so a drag does
 * not count as a click.
 */
package com.project.my.study.student.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.project.my.study.student.util.WindowSize;

/**
 * 可移动的FloatActionButton
 */

public class MyFloatingActionButton extends FloatingActionButton {
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 状态栏高度
     */
    private int statusHeight;
    /**
     * 水平方向中间点
     */
    private int screenWidthHalf;
    /**
     * 坐标
     */
    private int lastX, lastY;
    /**
     * 是否在拖动
     */
    private boolean isDrag;

    public MyFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Screen metrics are read once at construction and used for every later bound check.
     */
    private void init() {
        screenWidth = WindowSize.getWidth(getContext());
        screenWidthHalf = screenWidth / 2;
        screenHeight = WindowSize.getHeight(getContext());
        statusHeight = WindowSize.getStatusBarHeight(getContext());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 开始触摸
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                //通知父view不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            // 触摸中
            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;
                // 计算两次移动的距离
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // Moves under 3 px are ignored without updating lastX and lastY, so small moves
                // add up: two 2 px moves give a distance of 4 from the stored point, and then the
                // button moves.
                if (distance < 3) {
                    break;
                }
                isDrag = true;
                //计算xy
                float mx = getX() + dx;
                // The new position adds the raw finger change to the button's current x and y, so
                // the button follows the finger by the same amount.
                float my = getY() + dy;
                //边界检测
                if (mx < 0) {
                    mx = 0;
                } else if (mx > screenWidth - getWidth()) {
                    // The button is kept fully on screen. With screenWidth 1080 and width 150, x
                    // is capped at 930.
                    mx = screenWidth - getWidth();
                }
                if (my < 0) {
                    my = 0;
                } else if (my > screenHeight - statusHeight - getHeight()) {
                    // The status bar height is taken off the bottom bound. With height 1920,
                    // status bar 60 and button 150, y is capped at 1710.
                    my = screenHeight - statusHeight - getHeight();
                }
                //移动
                setX(mx);
                setY(my);

                lastX = x;
                lastY = y;

                break;
            // 停止触摸
            case MotionEvent.ACTION_UP:
                //如果是拖动的，移动到贴边
                if (isDrag) {
                    // The base button saw the down event but not the moves, so its pressed state
                    // is cleared here by hand. The side is chosen by the finger's raw x compared
                    // with screen half width, not by the button's centre. The right snap animates
                    // by the remaining distance screenWidth - getWidth() - getX(), and the left
                    // snap animates x to 0. Both take 500 ms.
                    setPressed(false);
                    //设置动画
                    if (x >= screenWidthHalf) {
                        //移动到贴最右边
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(screenWidth - getWidth() - getX()).start();

                    } else {
                        //移动到贴最左边
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
        }
        // After a drag, returning true without calling the base method keeps the release from
        // firing a click.
        return isDrag || super.onTouchEvent(event);
    }
}
