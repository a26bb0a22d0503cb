/*
 * Lets the user drag a row sideways by scrolling the row view itself, between 0 and the width of
 * its last child. onInterceptTouchEvent records the down point and the touched row, and takes over
 * the gesture once a horizontal move passes the touch slop. From then on, onTouchEvent scrolls the
 * row and, on release, animates it fully open or shut. mOpenItem remembers the one open row so
 * that a touch elsewhere closes it first.
 */
package com.project.my.study.student.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to show a menu. A row is a horizontal LinearLayout: its
 * content fills the width and its last child (e.g. a delete button) sits past the right edge.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private View mTouchItem;
    private View mOpenItem;
    private float mDownX, mDownY, mLastX;
    private boolean mSliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only a horizontal LinearLayout with at least two children has a menu. Anything else gets
     * width 0 and cannot slide.
     */
    private int menuWidth(View item) {
        if (item instanceof LinearLayout && ((LinearLayout) item).getOrientation() == LinearLayout.HORIZONTAL
                && ((LinearLayout) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    public void closeMenu() {
        // Closes instantly, without animation.
        if (mOpenItem != null && mOpenItem.getScrollX() != 0) {
            mOpenItem.scrollTo(0, 0);
        }
        mOpenItem = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = e.getY();
                mSliding = false;
                mTouchItem = findChildViewUnder(e.getX(), e.getY());
                // Touching another row, or empty space, closes the open row. Touching the open row
                // itself leaves it as it is for this gesture.
                if (mOpenItem != null && mOpenItem != mTouchItem) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                // Taking over needs a row with a menu, a move past the slop, and more horizontal
                // than vertical travel. Otherwise the RecyclerView keeps the gesture for normal
                // scrolling.
                if (mTouchItem != null && menuWidth(mTouchItem) > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSliding = true;
                    mLastX = e.getX();
                    // Returning true takes the rest of the gesture away from the row. mLastX
                    // restarts here so the slop distance is not added to the row's scroll.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding || mTouchItem == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(mTouchItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises scrollX: from 0, a finger moving from x 300 to 260 gives
                // 40. The result is capped to 0..menu width.
                int x = (int) (mTouchItem.getScrollX() + mLastX - e.getX());
                mTouchItem.scrollTo(Math.max(0, Math.min(menu, x)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu the row snaps open: with a 120 px menu, a scroll of 61 opens
                // to 120, while 60 closes to 0.
                boolean open = mTouchItem.getScrollX() > menu / 2;
                // ObjectAnimator drives the view's setScrollX over 200 ms.
                ObjectAnimator.ofInt(mTouchItem, "scrollX", open ? menu : 0).setDuration(200).start();
                mOpenItem = open ? mTouchItem : null;
                mSliding = false;
                break;
        }
        return true;
    }
}
