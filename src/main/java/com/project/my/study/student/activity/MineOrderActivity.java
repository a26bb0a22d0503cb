/*
 * Lists the user's orders in three pager tabs (all, awaiting payment, paid) and lets a popup
 * filter the current tab's list by one of five order kinds. initViews finds the views and reads
 * the display, and initListener wires the clicks and tab changes and then builds the popup and
 * fragments, so initViews must run first. The selected tab index is kept in TabPosition, and a
 * popup choice goes only to the fragment for that index. The filter label's arrow points right
 * while the popup is closed and down while it is open.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseFragmentAdapter;
import com.project.my.study.student.fragment.mineOrders.MineOrderAllFragment;
import com.project.my.study.student.fragment.mineOrders.MineOrderPayedFragment;
import com.project.my.study.student.fragment.mineOrders.MineOrderWaitPaytFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.view.PopupuWindow;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity implements View.OnClickListener, PopupuWindow.PopupuwindowItemClickListener {

    private RelativeLayout back;//返回键
    private Toolbar toolbar;//toolbar
    private TextView title;//标题
    private TextView right;//筛选
    private XTabLayout tabLayout;//tab
    private ViewPager viewpager;//内容

    private Display display;
    PopupuWindow pwindow;
    private List<String> groups = new ArrayList<>();
    private List<BaseFragment> fragments;
    private BaseFragmentAdapter adapter;
    private List<String> titleList;
    private MineOrderAllFragment allFragment;
    private MineOrderWaitPaytFragment waitPaytFragment;
    private MineOrderPayedFragment payedFragment;
    /**
     * Index of the selected tab: 0 all, 1 awaiting payment, 2 paid. It starts at 0 to match the
     * pager's first page and decides which fragment receives a filter choice.
     */
    private int TabPosition = 0;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initViews() {
        back = findViewById(R.id.back);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        right = findViewById(R.id.right);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);

        title.setText("我的订单");
        mImmersionBar.statusBarDarkFont(false).init();
        //设置共同沉浸式样式
        ImmersionBar.setTitleBar(this, toolbar);
        display = getWindowManager().getDefaultDisplay();
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Picking another tab resets the filter label to 全部 with a right arrow. Bounds
                // must be set because setCompoundDrawables draws with the drawable's own bounds,
                // and without them the icon has zero size.
                Drawable drawable = getResources().getDrawable(R.mipmap.right_arrows_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                right.setCompoundDrawables(null, null, drawable, null);
                right.setText("全部");

                TabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        // Relies on display having been set in initViews.
        initDataTab();

    }

    private void initDataTab() {
        // Cleared first so a repeated call doesn't append the five kinds twice; their order fixes
        // the positions that OnPopupuwindowClick receives.
        groups.clear();
        groups.add("在线课程");
        groups.add("实体课程");
        groups.add("活动报名");
        groups.add("好物商城");
        groups.add("VIP充值");
        // Popup size is a quarter of the screen width by a third of its height in integer math: a
        // 1080 by 1920 display gives 270 by 640.
        pwindow = new PopupuWindow(this, groups, display.getWidth() * 1 / 4, display.getHeight() * 1 / 3);
        // Set through a static method on the class, not on the pwindow instance.
        PopupuWindow.setOnPopupuwindowItemClickListener(this);

        fragments = new ArrayList<>();
        String[] titles = {"全部", "待付款", "已付款"};
        titleList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
        }

        allFragment = new MineOrderAllFragment();
        waitPaytFragment = new MineOrderWaitPaytFragment();
        payedFragment = new MineOrderPayedFragment();

        fragments.clear();
        fragments.add(allFragment);
        fragments.add(waitPaytFragment);
        fragments.add(payedFragment);

        initDataView();
    }

    private void initDataView() {
        // Keeps one page on each side of the current one; with three pages, standing on the middle
        // tab keeps all three alive.
        viewpager.setOffscreenPageLimit(1);
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewpager.setAdapter(adapter);
        // Must follow setAdapter, because the tabs are built from the pager's pages; tab changes
        // then reach the listener added in initListener.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                ActivityManager.removeActivity(MineOrderActivity.this);
                finish();
                break;
            case R.id.right://筛选
                // Turns the arrow down while the popup is open; OnPopuwindowDismiss turns it back.
                Drawable drawable2 = getResources().getDrawable(R.mipmap.down_arrows_white);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                right.setCompoundDrawables(null, null, drawable2, null);

                pwindow.showWindow(v);
                break;

            default:
                break;
        }
    }

    @Override
    public void OnPopupuwindowClick(int position) {

        right.setText(groups.get(position));
        //position =0在线课程  =1实体课程  =2活动报名  =3 好物商城  =4 VIP充值

        if (TabPosition == 0) {
            //全部
            if (allFragment != null) {
                // Fragments receive position plus one, so kinds count from 1: choosing 活动报名 at
                // position 2 sends changeType(3). Only the current tab's fragment is told, and
                // TabPosition 2 falls to the paid branch.
                allFragment.changeType(position + 1);
            }
        } else if (TabPosition == 1) {
            //待付款
            if (waitPaytFragment != null) {
                waitPaytFragment.changeType(position + 1);
            }
        } else {
            //已付款
            if (payedFragment != null) {
                payedFragment.changeType(position + 1);
            }
        }

    }

    @Override
    public void OnPopuwindowDismiss() {
        Drawable drawable = getResources().getDrawable(R.mipmap.right_arrows_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        right.setCompoundDrawables(null, null, drawable, null);
    }



}
