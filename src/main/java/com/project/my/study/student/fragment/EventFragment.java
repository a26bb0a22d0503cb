/*
 * Sets up a two-tab activity screen. initView inflates the layout and finds the back, search, tab
 * and pager views. initData builds one EventListFragment per tab, "local" for the first title and
 * "top" for the second, hands them to a BaseFragmentAdapter on the child fragment manager, and
 * binds the tab strip to the pager. Tapping the search view opens SearchActivity with searchTag
 * "action".
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.SearchActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseFragmentAdapter;
import com.project.my.study.student.util.IntentMethod;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends BaseFragment {
    private ViewPager mFragmentEventVp;
    private TextView mFragmentEventSearch;
    private XTabLayout mFragmentEventTabLayout;
    private List<String> titleList;
    private List<BaseFragment> fragments;
    private BaseFragmentAdapter adapter;
    private FrameLayout mFragmentEventBack;

    /**
     * Assigned from getActivity while inflating in initView and used to start the search screen.
     */
    private Activity activity;
    private String type = "top";

    @Override
    public View initView() {
        View view = View.inflate(activity = getActivity(), R.layout.fragment_event, null);
        // The fragment list is created here, and initDataTab appends to it, so initView must run
        // before initData.
        fragments = new ArrayList<BaseFragment>();

        mFragmentEventBack = view.findViewById(R.id.fragment_event_back);
        mFragmentEventSearch = view.findViewById(R.id.fragment_event_search);
        mFragmentEventTabLayout = view.findViewById(R.id.fragment_event_tabLayout);
        mFragmentEventVp = view.findViewById(R.id.fragment_event_vp);
        return view;
    }

    @Override
    public void initData() {
        // Tabs and pages are built before the search listener is attached.
        initDataTab();

        initListener();
    }

    private void initListener(){
        mFragmentEventSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentMethod.getInstance().startMethodWithString(activity,SearchActivity.class,"searchTag","action");
            }
        });
    }

    private void initDataTab() {
        // Titles and fragments are added in the same loop and order, so tab title i always labels
        // pager page i.
        String[] titleString = new String[]{"本地活动", "精品活动"};
        titleList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                titleList.add(titleString[i]);
                EventListFragment ff = EventListFragment.newInstance("local");
                fragments.add(ff);
            } else {
                titleList.add(titleString[i]);
                EventListFragment ff = EventListFragment.newInstance("top");
                fragments.add(ff);
            }
        }
        initDataView();
    }

    private void initDataView() {
        /**
         * 初始化第一个fragment
         * 因为viewpager嵌套fragment
         * 所以要用getChildFragmentManager()
         *
         */
        /**
         * 给ViewPager设置适配器
         */
        mFragmentEventVp.setOffscreenPageLimit(0);
        adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, titleList);
        mFragmentEventVp.setAdapter(adapter);
        /**
         * TabLayout 设置viewPager
         */
        mFragmentEventTabLayout.setupWithViewPager(mFragmentEventVp);

    }
}
