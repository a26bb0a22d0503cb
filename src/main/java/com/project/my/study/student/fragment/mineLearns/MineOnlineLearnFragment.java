/*
 * Shows online learning entries in a paged list with pull-to-refresh and load-more. It uses the
 * same endpoint and bean type as the offline list but sends type=1. initView creates the view,
 * mList and the adapter, and initData attaches the refresh listener and loads page 1. The listener
 * sets page and isMoreTag, then calls getData and at once ends its own animation. The response
 * callback replaces or appends rows, stores lastPage and ends both animations again. A failed
 * request rolls page back only when no later request has changed it.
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
import com.project.my.study.student.adapter.MineOnlineLearnAdapter;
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
 * 我的学习-线上学习
 */
public class MineOnlineLearnFragment extends BaseFragment {


    /**
     * Host activity, assigned in initView; it is passed to the adapter and to the request.
     */
    Context context;
    private RecyclerView mRvRecycleview;

    private SmartRefreshLayout mSrlFragmentListRefresh;
    /**
     * Shared with the adapter by reference; rows are cleared or appended in place.
     */
    private List<MineOfflineLearnListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private int page = 1;
    /**
     * Decides in the success callback whether the page replaces the rows or is added after them.
     */
    private String isMoreTag = "list";//标识  是刷新还是加载
    /**
     * 0 until the first success, so a pull-up before then is refused: page 2 > 0.
     */
    private int lastPage = 0;//最后一页

    private MineOnlineLearnAdapter adapter;


    @Override
    public View initView() {
        // The cast requires MineLearnsActivity as host; otherwise ClassCastException is thrown.
        context = (MineLearnsActivity) getActivity();
        View view = View.inflate(context, R.layout.frame_only_recycleview, null);
        mSrlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);//全局刷新
        mRvRecycleview = (RecyclerView) view.findViewById(R.id.rv_recycleview);
        mRvRecycleview.setLayoutManager(new LinearLayoutManager(context));
        //加上分隔线
        mRvRecycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, this.getResources().getColor(R.color.text_F5F5F5)));
        adapter = new MineOnlineLearnAdapter(context, mList);
        mRvRecycleview.setAdapter(adapter);


        return view;

    }

    /**
     * Relies on the refresh layout and adapter built in initView.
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
                // Example: lastPage 2, page 2 → page 3, 2 < 3, so the footer shows no more data
                // and nothing is requested.
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    getData(page);//加载数据
                    // Ends the load-more animation right after sending, without waiting for the
                    // response; the callback calls finishLoadMore(true) again when it arrives.
                    mSrlFragmentListRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;//下拉刷新
                isMoreTag = "list";
                getData(page);
                // Ends the refresh animation as soon as the request is sent; the callback repeats
                // this on completion.
                mSrlFragmentListRefresh.finishRefresh();
            }
        });

        // Initial load with page 1 in "list" mode.
        getData(page);
    }


    private void getData(int page) {

        dialog.show();
        // Same URL as the offline list; only type=1 differs, e.g. "type=1&page=3" for page 3.
        BaseUntils.RequestFlame(context, BaseUrl.mMineOfflineLearnList, "type=1&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MineOfflineLearnListBean mOnlineBean = gson.fromJson(response.body(), MineOfflineLearnListBean.class);
                // Without a data object no rows change, but the animations and dialog are still
                // finished below.
                if (mOnlineBean.getData() != null) {
                    lastPage = mOnlineBean.getData().getLast_page();

                    // A refresh clears the rows even when the new page is empty.
                    if (isMoreTag == "list") {
                        mList.clear();

                        List<MineOfflineLearnListBean.DataBeanX.DataBean> dataBeans = mOnlineBean.getData().getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            mList.addAll(dataBeans);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Appends the next page; a null list leaves the rows unchanged.
                    if (isMoreTag == "more" && mOnlineBean.getData() != null) {
                        List<MineOfflineLearnListBean.DataBeanX.DataBean> moreList = mOnlineBean.getData().getData();
                        if (moreList != null) {
                            mList.addAll(moreList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Rolls back only a load-more whose page is still the current one. Example: page 3
                // fails while the field is 3, so it becomes 2. If a refresh has meanwhile reset
                // the field to 1, nothing changes. A failed page 1 never rolls back.
                if (page > 1 && MineOnlineLearnFragment.this.page == page) {
                    MineOnlineLearnFragment.this.page--;//加载失败  页码回退
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }


}
