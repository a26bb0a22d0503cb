// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): holds its content; autoRefresh/autoLoadMore
// start a refresh or load-more and call the listener, the finish methods end it. No pull gesture.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Only autoRefresh and autoLoadMore start work here, while the real layout also starts them from a
 * touch pull and animates its header and footer.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnMultiPurposeListener mListener;
    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mListener = listener;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        // Listeners see one direct jump, such as None to Refreshing, while the real layout also
        // passes through pull, release and finish states.
        if (mListener != null && old != state) mListener.onStateChanged(this, old, state);
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) return false;
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        if (mListener != null) mListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || mNoMoreData) return false;
        setState(RefreshState.Loading);
        if (mListener != null) mListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        // success is ignored here, while the real layout hands it to the header to show a finished
        // or failed refresh.
        if (mState == RefreshState.Refreshing) setState(RefreshState.None);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) setState(RefreshState.None);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        finishLoadMore(true);
    }
}
