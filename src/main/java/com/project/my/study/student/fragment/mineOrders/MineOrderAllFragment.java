/*
 * Loads a paged list of the user's orders from BaseUrl.mMineOrder, with the status query value
 * fixed at 0, and shows it in a pull-to-refresh list. Pull-down, load-more, changeType and
 * onResume all set the paging state and then call getData. The response callback reads that same
 * state to decide whether to replace or append rows in mlist, which the adapter displays. initView
 * must run before initData, because initData uses the views and adapter built there. Tapping a row
 * opens OrderDetailActivity with that row's order code.
 */
package com.project.my.study.student.fragment.mineOrders;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.OrderDetailActivity;
import com.project.my.study.student.adapter.MineOrderAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.MineOrderListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class MineOrderAllFragment extends BaseFragment {

    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;
    private Gson gson;
    private Context context;
    /**
     * One-based page number for the next request: refresh, changeType and onResume reset it to 1,
     * and load-more increments it.
     */
    private int page = 1;
    /**
     * "list" makes the next successful response replace mlist; "more" makes it append. It is set
     * before each getData call and read when the response arrives.
     */
    private String isMoreTag = "list";
    /**
     * Stays 0 until the first successful response, so a load-more before that turns page 1 into 2,
     * and 0 < 2 stops it as having no more data.
     */
    private int lastPage = 0;
    private MineOrderAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter never needs rebuilding.
     */
    private List<MineOrderListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    private int status = 0;
    private int type = 0;

    @Override
    public View initView() {
        context = getActivity();
        View view = View.inflate(context, R.layout.frame_only_listview, null);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        listview = (NoDataListView) view.findViewById(R.id.listview);
        gson = new Gson();
        adapter = new MineOrderAdapter(context,mlist);
        listview.setAdapter(adapter);
        return view;
    }

    @Override
    public void initData() {
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is bumped before the bound check. With lastPage 3 and page 3 it becomes
                // 4, and 3 < 4 reports no more data; from page 2 it becomes 3 and page 3 is
                // requested.
                page++;
                isMoreTag = "more";
                if(lastPage<page){
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                }else{
                    String params = "status=" + status + "&type=" + type +"&page=" + page;
                    getData(params);
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isMoreTag = "list";
                String params = "status=" + status + "&type=" + type + "&page=" + page;
                getData(params);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mlist directly, and its order_code is passed under the
                // key "order_code".
                IntentMethod.getInstance().startMethodWithString(context, OrderDetailActivity.class, "order_code", mlist.get(position).getOrder_code());

            }
        });
        String params = "status=" + status + "&type=" + type +"&page=" + page;
        getData(params);
    }

    /**
     * Switches the type filter and restarts from page 1 in replace mode, so rows from the old type
     * are cleared when the response arrives.
     */
    public void changeType(int type) {
        page = 1;
        isMoreTag = "list";
        this.type = type;
        String params = "status=" + status + "&type=" + type + "&page=" + page;
        getData(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, including on return from the detail
        // screen opened by a tap.
        page = 1;
        isMoreTag = "list";
        String params = "status=" + status + "&type=" + type +"&page=" + page;
        getData(params);
    }

    /**
     * 页面数据
     *
     * @param params
     */
    private void getData(final String params) {
        // The loading dialog comes from BaseFragment and is dismissed in both the success and the
        // failure callback.
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mMineOrder, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                MineOrderListBean orderListBean = gson.fromJson(response.body(),MineOrderListBean.class);
                // When data is null, mlist and lastPage are left unchanged, but the refresh
                // indicators are still finished below.
                if(orderListBean.getData()!=null){
                    lastPage = orderListBean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // The list is cleared even when the new page is empty, so a refresh with
                        // no results shows an empty list.
                        mlist.clear();
                        List<MineOrderListBean.DataBeanX.DataBean> list = orderListBean.getData().getData();
                        if (list != null && list.size() > 0) {
                            mlist.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (isMoreTag == "more" && orderListBean.getData() != null) {
                        List<MineOrderListBean.DataBeanX.DataBean> list = orderListBean.getData().getData();
                        if (list != null ) {
                            mlist.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Both indicators are finished because the response does not record whether a
                // refresh or a load-more started it.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Undoes the increment from onLoadMore so the next load-more requests the same
                // page again. A failed refresh keeps page at 1.
                if (isMoreTag == "more") {
                    page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
