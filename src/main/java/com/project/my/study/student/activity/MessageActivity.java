/*
 * Shows a two-tab messages screen: a title list and a fragment list are filled in matching order,
 * handed together to BaseFragmentAdapter for the ViewPager, and XTabLayout takes its tabs from
 * that pager. Leaving through the toolbar back button sends a request to mark messages read, then
 * removes the activity from ActivityManager and finishes without waiting for the reply.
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
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseFragmentAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.fragment.mineMessage.MineMyMessageFragment;
import com.project.my.study.student.fragment.mineMessage.MineSystemMessageFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private XTabLayout mMessageTabLayout;
    private ViewPager mMessageVp;


    private BaseFragmentAdapter myAdapter;
    private List<BaseFragment> fragments;
    private List<String> titleList;


    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mMessageTabLayout = (XTabLayout) findViewById(R.id.message_tabLayout);
        mMessageVp = (ViewPager) findViewById(R.id.message_vp);


        mBaseTitle.setText("消息");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // initDataTab clears and fills this list, so it has to exist first.
        fragments = new ArrayList<>();
        initDataTab();

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);

    }


    /**
     * TabLayout数据,viewPager数据
     */
    private void initDataTab() {
        //选项卡数据
        String[] titles = {"我的消息","系统通知"};
        titleList = new ArrayList<>();
        titleList.clear();
        // Index i of titleList labels page i, so these titles must stay in the same order as the
        // fragments added below.
        for (int i = 0; i < 2; i++) {
            titleList.add(titles[i]);
        }
        fragments.clear();
        fragments.add(new MineMyMessageFragment());
        fragments.add(new MineSystemMessageFragment());
        initDataView();
    }

    /**
     * ViewPager设置数据
     */
    private void initDataView() {
        // A limit of 1 keeps the neighbouring page in memory; with two pages both stay loaded.
        mMessageVp.setOffscreenPageLimit(1);
        // The adapter receives both lists as built above, pairing each fragment with the title at
        // the same index.
        myAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        mMessageVp.setAdapter(myAdapter);
        // The tabs are built from the pager's adapter, so this call has to follow setAdapter.
        mMessageTabLayout.setupWithViewPager(mMessageVp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // The read request is only started here; finish runs at once and the reply is not
                // awaited.
                setReaded();
                ActivityManager.removeActivity(this);
                finish();
                break;
        }
    }

    /**
     * 设置已读
     */
    private void setReaded() {
        BaseUntils.RequestFlame(this, BaseUrl.mSetReaded, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The parsed code is not used.
                gson.fromJson(response.body(), BaseBean.class).getCode();
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

}
