// Stand-in for XTabLayout (com.androidkun.xtablayout): a scrollable row of text tabs, optionally tied to a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private OnTabSelectedListener mSetListener;
    private OnTabSelectedListener mPagerTabListener;
    private ViewPager.SimpleOnPageChangeListener mPageListener;
    private ViewPager mViewPager;
    private Tab mSelected;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the framework attributes in attrs apply here; XTabLayout also reads its own attributes,
     * such as tab colours, indicator and mode.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.mView.setPadding(pad, 0, pad, 0);
        mStrip.addView(tab.mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        if (mSelected == null) selectTab(tab);
        else tab.updateView(false);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(mSetListener);
        mSetListener = listener;
        mListeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab old = mSelected;
        List<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (old == tab) {
            for (OnTabSelectedListener l : listeners) l.onTabReselected(tab);
            return;
        }
        mSelected = tab;
        if (old != null) {
            old.updateView(false);
            for (OnTabSelectedListener l : listeners) l.onTabUnselected(old);
        }
        tab.updateView(true);
        for (OnTabSelectedListener l : listeners) l.onTabSelected(tab);
    }

    /**
     * Tabs are built once from the adapter's titles here; the library also rebuilds them when the
     * adapter's data changes.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageListener);
        mListeners.remove(mPagerTabListener);
        mViewPager = viewPager;
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null && current != mSelected) current.select();
        mPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        mListeners.add(mPagerTabListener);
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != mSelected) tab.select();
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
    }

    public static class Tab {
        private final XTabLayout mParent;
        private final TextView mView;
        private CharSequence mText;
        private Object mTag;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
            mView = new TextView(parent.getContext());
            mView.setGravity(Gravity.CENTER);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        void updateView(boolean selected) {
            // The colours are fixed here and no indicator line is drawn; XTabLayout takes its
            // colours from settings and draws an indicator under the selected tab.
            mView.setTextColor(selected ? 0xffff7000 : 0xff666666);
            mView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            mView.setSelected(selected);
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
