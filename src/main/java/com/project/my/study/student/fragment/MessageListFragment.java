/*
 * Message-centre list page: initView inflates the layout, binds the refresh layout and list, and
 * reads the "type" argument. initData creates an empty list and installs refresh and load-more
 * handlers that finish at once with success. setSearchData can later replace the stored type.
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.bean.HomeBean;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

//消息中心列表
public class MessageListFragment extends BaseFragment {
    private SmartRefreshLayout mFragmentMessageRefresh;
    private Activity activity;
    private NoDataListView mFragmentMessageContentLv;
    private List<HomeBean> homeBeans;
    private int type;

    @Override
    public View initView() {
        activity = getActivity();
        View view = View.inflate(activity, R.layout.fragment_message_list, null);
        mFragmentMessageRefresh = (SmartRefreshLayout) view.findViewById(R.id.fragment_message_refresh);
        mFragmentMessageContentLv = (NoDataListView) view.findViewById(R.id.fragment_message_content_lv);

        // The title is read but the result is not kept.
        getArguments().getString("title");
        // newInstance stores only "title", so for fragments created through it Bundle.getInt
        // returns its default of 0 here.
        type = getArguments().getInt("type");
        return view;
    }

    @Override
    public void initData() {
        homeBeans = new ArrayList<>();

        initListener();
    }

    private void initListener() {
        mFragmentMessageRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both handlers end immediately without loading anything.
                mFragmentMessageRefresh.finishRefresh(true);//传入false表示刷新失败
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mFragmentMessageRefresh.finishLoadMore(true);//传入false表示刷新失败
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            }
        });
    }

    /**
     * 分类搜索，search 搜索条件
     */
    public void setSearchData(int search) {
        // Only stores the new type; nothing is reloaded here.
        type = search;
    }

    /**
     * Only "title" is put in the arguments; "type" is left unset.
     */
    public static MessageListFragment newInstance(String title) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
