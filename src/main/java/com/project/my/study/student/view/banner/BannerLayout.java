/*
 * Wraps a horizontal RecyclerView whose PagerSnapHelper stops each swipe on one page. Autoplay is
 * one Runnable that re-posts itself every four seconds. setAdapter, a finger lift and attaching to
 * a window restart the countdown, while a finger down and detaching cancel it. Each run starts
 * from the first fully visible page, so a manual swipe is taken into account. It then
 * smooth-scrolls to the next page, or jumps back to page 0 after the last.
 */
package com.project.my.study.student.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner: the adapter's pages side by side, swiped one at a time, moving on by itself every few
 * seconds (back to the first after the last). The adapter reports taps through its
 * OnBannerItemClickListener.
 */
public class BannerLayout extends FrameLayout {
    private static final long INTERVAL = 4000;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    /**
     * Multiplies the smooth scroller's time per pixel; 1 keeps the default pace.
     */
    private float mMoveSpeed = 1f;
    private int mCurrent;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // Resyncs with what is on screen. A result of -1, for example mid-swipe, keeps the
                // previous value.
                int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (first >= 0) {
                    mCurrent = first;
                }
                // Wraps around: with 3 pages, from page 2 the next is (2 + 1) % 3 = 0.
                mCurrent = (mCurrent + 1) % adapter.getItemCount();
                if (mCurrent == 0) {
                    // The return to the first page is an instant jump rather than a scroll back
                    // across every page.
                    mRecyclerView.scrollToPosition(0);
                } else {
                    LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            return super.calculateSpeedPerPixel(displayMetrics) * mMoveSpeed;
                        }
                    };
                    scroller.setTargetPosition(mCurrent);
                    mLayoutManager.startSmoothScroll(scroller);
                }
            }
            // Re-posted even when there are fewer than two pages, so it keeps checking and begins
            // moving once the adapter has more.
            postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // Removing before posting keeps a single pending run, so repeated calls do not stack
        // timers.
        mCurrent = 0;
        removeCallbacks(mAutoPlay);
        postDelayed(mAutoPlay, INTERVAL);
    }

    /**
     * Larger values make the automatic page change slower.
     */
    public void setMoveSpeed(float moveSpeed) {
        mMoveSpeed = moveSpeed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatchTouchEvent so the banner sees every touch, even ones its RecyclerView
        // consumes. Holding a finger down pauses autoplay until it lifts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mAutoPlay);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mAutoPlay);
            postDelayed(mAutoPlay, INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts only when an adapter exists; setAdapter starts the timer otherwise.
        removeCallbacks(mAutoPlay);
        if (mRecyclerView.getAdapter() != null) {
            postDelayed(mAutoPlay, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the self-posting Runnable after the view leaves the window.
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }
}
