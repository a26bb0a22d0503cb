/*
 * Shows the user's saved courses in two tabs, online and offline, each backed by its own fragment
 * in a ViewPager that is linked to an XTabLayout. initViews binds the views and sets the labels,
 * then calls initDataTab, which builds the titles and fragments and hands off to initDataView to
 * wire the pager and tabs. TabPosition is the state shared by the two listeners: tab selection
 * writes it, and the title-bar right button reads it to toggle edit mode on the fragment now in
 * view.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseFragmentAdapter;
import com.project.my.study.student.fragment.mineCollection.OfflineLearnFragment;
import com.project.my.study.student.fragment.mineCollection.OnlineLearnFragment;
import com.project.my.study.student.util.ActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvRight;
    private XTabLayout mTablayout;
    private ViewPager mViewpager;
    private BaseFragmentAdapter adapter;

    private List<BaseFragment> fragments;
    private List<String> titleList;
    private OnlineLearnFragment onlineFragment;
    private OfflineLearnFragment offlineFragment;
    /**
     * Index of the selected tab. It starts at 0 to match the first tab shown: 0 is the online
     * fragment and 1 is the offline one, the same order the fragments are added in.
     */
    private int TabPosition = 0;

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) this.findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) this.findViewById(R.id.base_back);
        mBaseTitle = (TextView) this.findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) this.findViewById(R.id.base_right);
        mTvRight = (TextView) this.findViewById(R.id.tv_right);
        mTablayout = (XTabLayout) this.findViewById(R.id.collection_tabLayout);
        mViewpager = (ViewPager) this.findViewById(R.id.viewpager);

        // Starting label of the right button. The tab listener sets it back to this text on every
        // tab switch.
        mTvRight.setText("编辑");
        mBaseTitle.setText("我的收藏");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        initDataTab();
    }

    /**
     * Lets other code replace the right button's label text, for example to show a different word
     * while editing.
     */
    public void setTvRight(String s) {
        mTvRight.setText(s);
    }

    private void initDataTab() {
        fragments = new ArrayList<>();
        final String[] mTabArr = {"线上课程", "实体课程"};
        titleList = new ArrayList<>();
        // The bound 2 must stay equal to the length of mTabArr and to the number of fragments
        // added below, or the adapter's titles and pages won't line up.
        for (int i = 0; i < 2; i++) {
            titleList.add(mTabArr[i]);
        }

        onlineFragment = new OnlineLearnFragment();
        offlineFragment = new OfflineLearnFragment();
        fragments.clear();
        // Add order sets page index: online becomes page 0 and offline page 1. This is what the
        // TabPosition checks in the right-button listener depend on.
        fragments.add(onlineFragment);
        fragments.add(offlineFragment);

        initDataView();
    }

    private void initDataView() {
        // With only two pages, a limit of 1 keeps both fragments created at all times. So the
        // fragment in the other tab still exists when it receives an edit-mode call.
        mViewpager.setOffscreenPageLimit(1);
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        mViewpager.setAdapter(adapter);
        // Must run after setAdapter, because the tabs are generated from the adapter's pages and
        // titles.
        mTablayout.setupWithViewPager(mViewpager);
    }


    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.removeActivity(MineCollectionActivity.this);
                finish();
            }
        });

        mTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Puts the label back to its starting text and records the new index, so the next
                // right-button click goes to this tab's fragment.
                mTvRight.setText("编辑");
                TabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        mBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any position other than 0 or 1 falls through without calling either fragment.
                if (TabPosition == 0) {
                    onlineFragment.updataEditMode();
                } else if (TabPosition == 1) {
                    offlineFragment.updataEditMode();
                }
            }
        });
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_collection;
    }
}
