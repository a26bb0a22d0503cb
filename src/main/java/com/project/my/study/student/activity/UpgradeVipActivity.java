/*
 * Hosts two membership pages, buying and card-password activation, in a ViewPager linked to an
 * XTabLayout, and the back icon closes the screen. initViews fills the fragment list before the
 * adapter is attached, and the adapter reads pages and titles from it by position.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.fragment.upgradevip.CardPasswordFragment;
import com.project.my.study.student.fragment.upgradevip.UpGradeVipFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UpgradeVipActivity extends BaseActivity{
    private XTabLayout tab;
    private ImageView back;
    private List<BaseFragment> list;
    private MyAdapter adapter;
    private ViewPager viewpager;
    /**
     * Tab titles by page position; their order must match the fragments added in initViews.
     */
    private String[] titles = {
            "购买会员",
            "激活会员"
    };
    @Override
    public int setResource() {
        // Status bar styling is applied inside setResource, each time the base class asks for the
        // layout id.
        StatusBarUtil.setStatusBarMode(this, true,R.color.white);
        return R.layout.activity_upgrade_vip;
    }

    @Override
    public void initViews() {
        tab = (XTabLayout) findViewById(R.id.tab);
        back = (ImageView) findViewById(R.id.back);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Index 0 is the purchase fragment and index 1 the card-password fragment, matching
        // titles.
        list = new ArrayList<>();
        list.clear();
        list.add(new UpGradeVipFragment());
        list.add(new CardPasswordFragment());
        adapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
    }

    /**
     * Pages and titles come straight from list and titles by position, so both must have the same
     * length.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    @Override
    public void initListener() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unregisters the screen from ActivityManager, then finishes it.
                ActivityManager.removeActivity(UpgradeVipActivity.this);
                finish();
            }
        });

    }

    @Override
    public void getExtra(Intent intent) {

    }
}
