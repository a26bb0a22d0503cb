/*
 * Shows a paged list of online courses for a fixed category and merchant, with pull-to-refresh,
 * load-more and a tap that opens the course detail screen. initView only reads the arguments and
 * finds the views. initData binds the adapter to mList, and initListener then starts the first
 * request. Every request goes through getData with a query string built from id, page and
 * merchant_id. isMoreTag, set just before each call, tells the callback whether to replace or
 * append rows.
 */
package com.project.my.study.student.fragment.onlinelearn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.adapter.OnlineLearnAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.OlineCourseListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：在线学习课程列表Fragment
 */

public class OnlineLearnOneFragment extends BaseFragment {
    /**
     * Category id from the arguments, sent as category_id on every request; nothing in this class
     * changes it.
     */
    private int id;
    private SmartRefreshLayout mFragmentOnlinelearnOneRefresh;
    private NoDataListView mFragmentOnlinelearnOneContentLv;
    private Activity context;
    private int page = 1;
    private String isMoreTag = "list";
    /**
     * Stays 0 until the first successful response, so a load-more before then stops without
     * sending a request.
     */
    private int lastPage = 0;
    private List<OlineCourseListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private OnlineLearnAdapter adapter;
    private int merchant_id;


    @Override
    public View initView() {
        View view = View.inflate(context = getActivity(), R.layout.fragment_onlinelearn_one, null);
        id = getArguments().getInt("id");
        merchant_id = getArguments().getInt("merchant_id");
        mFragmentOnlinelearnOneRefresh = (SmartRefreshLayout) view.findViewById(R.id.fragment_onlinelearn_one_refresh);
        mFragmentOnlinelearnOneContentLv = (NoDataListView) view.findViewById(R.id.fragment_onlinelearn_one_content_lv);
        return view;
    }

    @Override
    public void initData() {

        // Created before initListener so that the first response can notify it.
        adapter = new OnlineLearnAdapter(context, mList);
        mFragmentOnlinelearnOneContentLv.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        mFragmentOnlinelearnOneContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentMethod.getInstance().startMethodWithInt(context, OnlineLearnDetailActivity.class, "id", mList.get(position).getId());

            }
        });

        mFragmentOnlinelearnOneRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                isMoreTag = "more";
                // Example: with lastPage 2, page becomes 3; since 2 < 3, the footer reports no
                // more data and no request is sent.
                if (lastPage < page) {
                    mFragmentOnlinelearnOneRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData("category_id=" + id + "&page=" + page+"&merchant_id="+merchant_id);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isMoreTag = "list";
                getData("category_id=" + id + "&page=" + page+"&merchant_id="+merchant_id);
            }
        });

        // Initial load of page 1 for the category and merchant given in the arguments.
        getData("category_id=" + id + "&page=" + page+"&merchant_id="+merchant_id);
    }

    private void getData(String param) {
        dialog.show();
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetLineCourseList, param, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OlineCourseListBean bean = gson.fromJson(response.body(), OlineCourseListBean.class);
                if (bean.getData() != null) {
                    // Refreshed on each success so the next load-more check uses the server's
                    // latest page count.
                    lastPage = bean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // Replace mode clears the list first, so a missing or empty page empties
                        // it.
                        mList.clear();
                        List<OlineCourseListBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    if (isMoreTag == "more" && bean.getData() != null) {
                        List<OlineCourseListBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null) {
                            mList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

                mFragmentOnlinelearnOneRefresh.finishRefresh(true);
                mFragmentOnlinelearnOneRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Rolls back the load-more increment so the same page is retried, and the page > 1
                // check keeps page from dropping below 1.
                if (isMoreTag == "more" && page > 1) {
                    page--;
                }
                mFragmentOnlinelearnOneRefresh.finishRefresh(true);
                mFragmentOnlinelearnOneRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores id and merchant_id under the keys that initView reads back.
     */
    public static OnlineLearnOneFragment newInstance(int id, int merchant_id) {
        OnlineLearnOneFragment fragment = new OnlineLearnOneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("merchant_id", merchant_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
