/*
 * Shows system messages in a paged list with pull-to-refresh and load-more, requesting each page
 * from the system-message endpoint. initView builds the view, a Gson instance, mList and the
 * adapter. initData attaches the refresh listener and requests page 1. Each response is first read
 * as a BaseBean. Code 1 is parsed as a SystemMessageBean, and its rows replace or extend mList
 * depending on isMoreTag. Other codes show the server message as a toast. page, isMoreTag and
 * lastPage are shared by the listener and the callbacks.
 */
package com.project.my.study.student.fragment.mineMessage;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.MineSystemMessageAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.SystemMessageBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的信息-系统信息
 */
public class MineSystemMessageFragment extends BaseFragment {

    private RecyclerView rvRecycleview;
    private Context context;
    private SmartRefreshLayout srlFragmentListRefresh;
    /**
     * Assigned in initView and used by the response callbacks, so initView must run before any
     * data arrives.
     */
    private Gson gson;
    /**
     * Page of the latest request; lowered when a load-more fails or is answered with a code other
     * than 1.
     */
    private int page = 1;
    /**
     * Set by the listener before each getData call and read only in the callbacks.
     */
    private String isMoreTag = "list";//标识  是刷新还是加载
    /**
     * Starts at 0, so a pull-up before the first successful page is refused: page 2 > 0.
     */
    private int lastPage = 0;//最后一页

    private MineSystemMessageAdapter adapter;
    /**
     * Passed by reference to the adapter; rows are only cleared or appended here.
     */
    private List<SystemMessageBean.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    public View initView() {
        context = getActivity();
        View view = View.inflate(context, R.layout.frame_only_recycleview, null);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);//全局刷新
        rvRecycleview = (RecyclerView) view.findViewById(R.id.rv_recycleview);
        rvRecycleview.setLayoutManager(new LinearLayoutManager(context));
        //加上分隔线
        rvRecycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, this.getResources().getColor(R.color.text_F5F5F5)));
        gson = new Gson();
        adapter = new MineSystemMessageAdapter(context, mList);
        rvRecycleview.setAdapter(adapter);
        return view;
    }

    /**
     * Uses the refresh layout built in initView, so it must run after initView.
     */
    @Override
    public void initData() {
        //刷新状态监听
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载监听
                //执行加载更多数据操作
                page++;//加载更多  只需改变页码值
                isMoreTag = "more";
                // Example: lastPage 1, page 1 → page 2, 1 < 2, so the footer shows no more data
                // and nothing is requested.
                if (lastPage < page) {
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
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


        // Initial load: page 1 in "list" mode.
        getData(page);

    }


    private void getData(int page) {

        dialog.show();
        // Only "page=N" is sent, e.g. "page=2" for the second pull.
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetSystemMessage, "page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Reads just the code and message first, so an error reply is handled without
                // parsing the list structure.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // Any code other than 1 skips all list changes and goes to the toast branch.
                if (baseBean.getCode() == 1) {
                    SystemMessageBean messageBean = gson.fromJson(response.body(), SystemMessageBean.class);

                    // A success without a data object changes nothing, but the animations below
                    // still end.
                    if (messageBean.getData() != null) {
                        // Refreshed on every success, so later load-more checks use the current
                        // page count.
                        lastPage = messageBean.getData().getLast_page();

                        // Refresh clears before adding, so an empty page leaves the list empty.
                        if (isMoreTag == "list") {
                            mList.clear();

                            List<SystemMessageBean.DataBeanX.DataBean> dataBeans = messageBean.getData().getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                mList.addAll(dataBeans);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // Load-more adds rows after the existing ones; a null page adds nothing.
                        if (isMoreTag == "more" && messageBean.getData() != null) {
                            List<SystemMessageBean.DataBeanX.DataBean> moreList = messageBean.getData().getData();
                            if (moreList != null) {
                                mList.addAll(moreList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } else {
                    // The server message is shown for 1500 ms.
                    ToastCustom.getInstance(context).show(baseBean.getMsg(), 1500);
                    if (isMoreTag == "more") {
                        // Undoes the raise from onLoadMore so the same page is requested next
                        // time.
                        MineSystemMessageFragment.this.page--;
                    }
                }
                // Both finish calls run on every successful transport, whatever the mode or code.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more") {
                    // Example: page 2 → 3 fails → back to 2, so the next pull-up asks for page 3
                    // again.
                    MineSystemMessageFragment.this.page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

}
