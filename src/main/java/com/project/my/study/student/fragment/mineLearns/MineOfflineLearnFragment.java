/*
 * Shows offline learning entries as a paged list with pull-to-refresh and pull-up load-more,
 * requesting them from the learning list endpoint with type=2. initView builds the view, the
 * shared list mList and its adapter. initData then attaches the refresh listener and requests page
 * 1. The listener sets page and isMoreTag before each getData call, and the response callback
 * reads both to decide whether to replace or append rows, records lastPage, ends both refresh
 * animations and dismisses the dialog.
 */
package com.project.my.study.student.fragment.mineLearns;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.MineLearnsActivity;
import com.project.my.study.student.adapter.MineOfflineLearnAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.MineOfflineLearnListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的学习-线下学习
 */
public class MineOfflineLearnFragment extends BaseFragment {

    private RecyclerView mRvRecycleview;

    private SmartRefreshLayout mSrlFragmentListRefresh;
    /**
     * The same list instance is handed to the adapter, so it is only mutated in place and the
     * adapter is notified afterwards.
     */
    private List<MineOfflineLearnListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * Page of the most recent request: reset to 1 on refresh, raised by one on load-more, and
     * lowered again when a load-more request fails.
     */
    private int page = 1;
    /**
     * Read when the response arrives, not when the request is sent.
     */
    private String isMoreTag = "list";//标识  是刷新还是加载
    /**
     * Stays 0 until the first successful response, so a pull-up before then is refused: page
     * becomes 2, 0 < 2 holds, and no request is made.
     */
    private int lastPage = 0;//最后一页
    private Context context;
    private MineOfflineLearnAdapter adapter;


    @Override
    public View initView() {
        // The cast ties this fragment to MineLearnsActivity; any other host throws
        // ClassCastException here.
        context = (MineLearnsActivity) getActivity();
        View view = View.inflate(context, R.layout.frame_only_recycleview, null);
        mSrlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);//全局刷新
        mRvRecycleview = (RecyclerView) view.findViewById(R.id.rv_recycleview);
        mRvRecycleview.setLayoutManager(new LinearLayoutManager(context));
        //加上分隔线
        mRvRecycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, this.getResources().getColor(R.color.text_F5F5F5)));

        // The adapter keeps the mList reference, so later clear and addAll calls show up after a
        // notify.
        adapter = new MineOfflineLearnAdapter(context, mList);
        mRvRecycleview.setAdapter(adapter);
        return view;

    }

    /**
     * Uses the refresh layout and adapter assigned in initView, so it must run after initView.
     */
    @Override
    public void initData() {
        //刷新状态监听
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载监听
                //执行加载更多数据操作
                page++;//加载更多  只需改变页码值
                isMoreTag = "more";
                // Example: with lastPage 3 and page 3, a pull-up makes page 4, 3 < 4 holds, and
                // the footer shows no more data without a request. page stays 4 until a refresh
                // resets it.
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    getData(page);//加载数据
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;//下拉刷新
                isMoreTag = "list";
                getData(page);
            }
        });

        // First load: page is 1 and the mode is "list", so the response fills an empty list.
        getData(page);
    }

    /**
     * The parameter hides the field; the failure callback changes the field through
     * MineOfflineLearnFragment.this.
     */
    private void getData(int page) {
        dialog.show();
        // The query for page 2 is "type=2&page=2"; the result arrives in exactly one of the two
        // callbacks below.
        BaseUntils.RequestFlame(context, BaseUrl.mMineOfflineLearnList, "type=2&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MineOfflineLearnListBean mOfflineBean = gson.fromJson(response.body(), MineOfflineLearnListBean.class);
                // A response without a data object changes no rows but still falls through to end
                // the animations and dismiss the dialog.
                if (mOfflineBean.getData() != null) {
                    // Updated on every success, refreshes included, so the load-more check always
                    // uses the latest page count.
                    lastPage = mOfflineBean.getData().getLast_page();

                    // Refresh mode clears first, so an empty or null page leaves the list empty
                    // rather than showing stale rows.
                    if (isMoreTag == "list") {
                        mList.clear();

                        List<MineOfflineLearnListBean.DataBeanX.DataBean> dataBeans = mOfflineBean.getData().getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            mList.addAll(dataBeans);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Load-more appends after the existing rows; a null page leaves the list
                    // unchanged.
                    if (isMoreTag == "more" && mOfflineBean.getData() != null) {
                        List<MineOfflineLearnListBean.DataBeanX.DataBean> moreList = mOfflineBean.getData().getData();
                        if (moreList != null) {
                            mList.addAll(moreList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

                // Both finish calls run whatever the mode, so whichever animation is active is
                // ended.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more") {
                    // Undoes the raise from onLoadMore so the next pull-up requests the same page
                    // again. Example: page 2 → 3 fails → back to 2, and the next pull-up asks for
                    // page 3.
                    MineOfflineLearnFragment.this.page--;//加载失败  恢复页码值
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

}
