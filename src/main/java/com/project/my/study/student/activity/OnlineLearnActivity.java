/*
 * Builds a tabbed online-learning screen whose tabs come from a category list requested once while
 * the views are set up. On a successful response each category adds a tab title and a fragment,
 * and only after that are the adapter and the tab layout attached to the pager. The first category
 * gets its own fragment type; the rest get list fragments that also receive their position. The
 * merchant id from the intent goes to every fragment. A failed or rejected request leaves the
 * pager with no adapter and no tabs.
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
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.fragment.onlinelearn.OnLineLearnListFragment;
import com.project.my.study.student.fragment.onlinelearn.OnlineLearnOneFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：在线学习
 */

public class OnlineLearnActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private XTabLayout mOnlineLearnTabLayout;
    private ViewPager mOnlineLearnVp;
    /**
     * Created in initViews before the request and filled only by initDataTab. It runs parallel to
     * titleList, so index i holds the fragment for title i.
     */
    private List<BaseFragment> fragments;
    private List<String> titleList;
    /**
     * 0 when the extra is absent, and passed unchanged to each category fragment.
     */
    private int merchant_id = 0;

    @Override
    public int setResource() {
        return R.layout.activity_oline_learn;
    }

    @Override
    public void getExtra(Intent data) {
        merchant_id = data.getIntExtra("merchant_id",0);
    }

    @Override
    public void initViews() {

        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mOnlineLearnTabLayout = findViewById(R.id.online_learn_tabLayout);
        mOnlineLearnVp = findViewById(R.id.online_learn_vp);

        mBaseTitle.setText("在线学习");
        mBaseRight.setVisibility(View.VISIBLE);
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        fragments = new ArrayList<>();
        // The request is asynchronous, so the pager stays empty until the response arrives.
        getData();//获取一级标题栏
    }

    @Override
    public void initListener() {

        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.removeActivity(OnlineLearnActivity.this);
                finish();
            }
        });

        mBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentMethod.startMethodWithString(OnlineLearnActivity.this, SearchActivity.class, "searchTag","course");
            }
        });
    }

    private void initDataTab(List<HomeTitleBean.DataBean> data) {
        titleList = new ArrayList<>();
        // Titles and fragments are added in the same order so the adapter can pair them by index.
        // For example, three categories give an OnlineLearnOneFragment at 0 and list fragments at
        // 1 and 2, which are given positions 1 and 2.
        for (int i=0;i<data.size();i++){
            // 第一个类别特殊处理
            titleList.add(data.get(i).getCategory_name());
            if (i==0){
                OnlineLearnOneFragment onlineLearnOneFragment = OnlineLearnOneFragment.newInstance(data.get(i).getId(),merchant_id);
                fragments.add(onlineLearnOneFragment);
            } else {
                OnLineLearnListFragment onLineLearnListFragment = OnLineLearnListFragment.newInstance(data.get(i).getId(), i,merchant_id);
                fragments.add(onLineLearnListFragment);
            }
        }

        // 数据加载完毕之后再绘制界面
        initDataView();
    }

    private void initDataView() {
        // ViewPager raises any limit below 1 to its minimum of 1, so the neighbouring pages are
        // still kept.
        mOnlineLearnVp.setOffscreenPageLimit(0);
        BaseFragmentAdapter homeViewPagerAdapter= new BaseFragmentAdapter(getSupportFragmentManager(),
                fragments,titleList);
        mOnlineLearnVp.setAdapter(homeViewPagerAdapter);
        // This is attached after the adapter is set, so the tabs are built from the adapter's
        // pages.
        mOnlineLearnTabLayout.setupWithViewPager(mOnlineLearnVp);
    }

    /**
     * 获取标题栏
     */
    private void getData() {

        // The request sends no parameters. Tabs are built only when the code is 1 and the data is
        // non-null, and a failure is ignored.
        BaseUntils.RequestFlame(OnlineLearnActivity.this, BaseUrl.mHomeTitle, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(com.lzy.okgo.model.Response<String> response) {
                HomeTitleBean bean = gson.fromJson(response.body(), HomeTitleBean.class);
                if (bean.getCode() == 1){
                    if (bean.getData()!=null){
                        initDataTab(bean.getData());
                    }
                }
            }

            @Override
            public void onRequestFailure(com.lzy.okgo.model.Response<String> response) {

            }
        });
    }
}
