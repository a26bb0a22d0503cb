/*
 * Shows the user's enrolled courses in two tabs, online and offline, each backed by its own
 * fragment in a NoSlidingViewPager linked to an XTabLayout. initViews binds the views, sets the
 * title, hides the right button and calls initDataTab. initDataTab builds the titles and
 * fragments, then initDataView wires them to the pager and tabs. The only listener handles the
 * back button.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseFragmentAdapter;
import com.project.my.study.student.fragment.mineLearns.MineOfflineLearnFragment;
import com.project.my.study.student.fragment.mineLearns.MineOnlineLearnFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.view.NoSlidingViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class MineLearnsActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvRight;

    private XTabLayout mTabLayout;
    private NoSlidingViewPager mViewpager;
    private BaseFragmentAdapter adapter;

    private List<BaseFragment> fragments;
    private List<String> titleList;
    private MineOnlineLearnFragment onlineFragment;
    private MineOfflineLearnFragment offlineFragment;

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) this.findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) this.findViewById(R.id.base_back);
        mBaseTitle = (TextView) this.findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) this.findViewById(R.id.base_right);
        mTvRight = (TextView) this.findViewById(R.id.tv_right);

        mBaseToolbar = (Toolbar) this.findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) this.findViewById(R.id.base_back);
        mBaseTitle = (TextView) this.findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) this.findViewById(R.id.base_right);
        mTvRight = (TextView) this.findViewById(R.id.tv_right);
        mTabLayout = (XTabLayout) this.findViewById(R.id.tabLayout);
        mViewpager = (NoSlidingViewPager) this.findViewById(R.id.viewpager);

        mBaseTitle.setText("我的课程");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        // INVISIBLE hides the right label but, unlike GONE, keeps the space it takes up in the
        // toolbar layout.
        mTvRight.setVisibility(View.INVISIBLE);
        initDataTab();
    }

    private void initDataTab() {
        fragments = new ArrayList<>();
        final String[] mTabArr = {"线上课程", "线下课程"};
        titleList = new ArrayList<>();
        // The bound 2 must match both mTabArr and the number of fragments added, so each page gets
        // a title.
        for (int i = 0; i < 2; i++) {
            titleList.add(mTabArr[i]);
        }

        onlineFragment = new MineOnlineLearnFragment();
        offlineFragment = new MineOfflineLearnFragment();
        fragments.clear();
        // Add order sets page index: online is page 0 and offline is page 1, matching the title
        // order.
        fragments.add(onlineFragment);
        fragments.add(offlineFragment);

        initDataView();
    }

    private void initDataView() {
        // With two pages, a limit of 1 keeps both fragments created whichever tab is shown.
        mViewpager.setOffscreenPageLimit(1);
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        mViewpager.setAdapter(adapter);
        // Must follow setAdapter, because the tabs are created from the adapter's pages and
        // titles.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    private void getData(int index) {
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this activity from ActivityManager's tracking before finish closes it.
                ActivityManager.removeActivity(MineLearnsActivity.this);
                finish();
            }
        });
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_learns;
    }
}
