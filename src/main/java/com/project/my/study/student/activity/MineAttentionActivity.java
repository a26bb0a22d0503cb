/*
 * Shows the user's followed items in three swipeable tabs labelled 机构, 老师 and 活动, one fragment per
 * tab, under a toolbar titled 我的关注 with an edit label on the right. initViews binds the views and
 * then builds the tabs, so the fragments and adapter exist before initListener attaches the tab
 * and click handlers. The selected tab index is kept in TabPosition, and the right button sends an
 * edit-mode call to the fragment at that index. Switching tabs resets the right label to 编辑, while
 * setTvRight lets other code change it.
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
import com.project.my.study.student.fragment.mineAttention.MineActionAttentionFragment;
import com.project.my.study.student.fragment.mineAttention.MineOrganAttentionFragment;
import com.project.my.study.student.fragment.mineAttention.MineTeacherAttentionFragment;
import com.project.my.study.student.util.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class MineAttentionActivity extends BaseActivity {


    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvRight;
    private XTabLayout mTablayout;
    private ViewPager mViewpager;
    private Toolbar mBaseToolbar;
    private BaseFragmentAdapter adapter;
    private List<BaseFragment> fragments;
    private List<String> titleList;// tab名的列表
    private MineOrganAttentionFragment organFragment;
    private MineTeacherAttentionFragment teacherFragment;
    private MineActionAttentionFragment actionFragment;
    /**
     * Index of the selected tab, 0 to 2, matching the order in which initDataTab adds the
     * fragments; it starts at 0 because the pager opens on the first tab.
     */
    private int TabPosition = 0;



    @Override
    public int setResource() {
        return R.layout.activity_mine_attention;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {

        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mTvRight = findViewById(R.id.tv_right);
        mTablayout = findViewById(R.id.attention_tabLayout);
        mViewpager = findViewById(R.id.viewpager);
        mTvRight.setText("编辑");
        mBaseTitle.setText("我的关注");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        //  初始化tab
        initDataTab();

    }

    /**
     * Builds the titles and fragments as parallel lists: index 0 is organFragment with 机构, 1 is
     * teacherFragment with 老师, and 2 is actionFragment with 活动. The fragments are also kept in
     * fields so the right button can reach them directly, so reordering one list means reordering
     * the other and the TabPosition branches too.
     */
    private void initDataTab() {
        fragments = new ArrayList<>();
        String[] tabs = {"机构", "老师", "活动"};
        titleList = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            titleList.add(tabs[i]);
        }
        organFragment = new MineOrganAttentionFragment();
        teacherFragment = new MineTeacherAttentionFragment();
        actionFragment = new MineActionAttentionFragment();
        fragments.clear();
        fragments.add(organFragment);
        fragments.add(teacherFragment);
        fragments.add(actionFragment);

        initDataView();
    }

    private void initDataView() {
        // Keeps one page on each side of the current one alive; with three tabs, sitting on the
        // middle tab keeps all three.
        mViewpager.setOffscreenPageLimit(1);
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        mViewpager.setAdapter(adapter);

        // Called after setAdapter so the tab layout builds its tabs from the pager's adapter and
        // stays in step with swipes.
        mTablayout.setupWithViewPager(mViewpager);
    }

    public void setTvRight(String s) {
        mTvRight.setText(s);
    }

    @Override
    public void initListener() {

        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(MineAttentionActivity.this);
                finish();
            }
        });

        mTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

                // A newly selected tab always starts with the label 编辑, whatever setTvRight had
                // set while the previous tab was shown.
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
            public void onClick(View v) {

                // Dispatches by TabPosition to the current tab's fragment; for example, after the
                // second tab is selected TabPosition is 1, so only teacherFragment.updataEditMode
                // runs.
                if (TabPosition == 0) {
                    organFragment.updataEditMode();
                } else if (TabPosition == 1) {
                    teacherFragment.updataEditMode();
                } else if (TabPosition == 2) {
                    actionFragment.updataEditMode();
                }
            }
        });

    }

    public void closeItem() {
    }
}
