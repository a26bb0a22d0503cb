/*
 * Shows the user's orders from BaseUrl.mMineOrder with the status query value fixed at 1, as a
 * paged pull-to-refresh list. Every path into getData first sets page and isMoreTag. The shared
 * response callback then uses them to either reset mlist or add to it, and records lastPage to
 * bound later load-more requests. Views and the adapter are created in initView, which must
 * precede initData. A row tap opens OrderDetailActivity carrying that order's code.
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

public class MineOrderPayedFragment extends BaseFragment {

    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;
    private Gson gson;
    private Context context;
    /**
     * Current one-based page. Load-more increments it, while refresh, changeType and onResume set
     * it back to 1.
     */
    private int page = 1;
    /**
     * Mode read by the success callback: "list" replaces the rows and "more" appends them.
     */
    private String isMoreTag = "list";
    /**
     * Highest page number from the last successful response. Load-more is refused once page passes
     * it.
     */
    private int lastPage = 0;
    private MineOrderAdapter adapter;
    /**
     * Held by the adapter, so in-place edits plus notifyDataSetChanged update the list.
     */
    private List<MineOrderListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    private int status = 1;
    private int type = 0;

    @Override
    public View initView() {
        context = getActivity();
        View view = View.inflate(context, R.layout.frame_only_listview, null);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        listview = (NoDataListView) view.findViewById(R.id.listview);
        gson = new Gson();
        adapter = new MineOrderAdapter(context, mlist);
        listview.setAdapter(adapter);
        return view;
    }

    @Override
    public void initData() {
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Increment, then compare. With lastPage 2, page 1 becomes 2 and is fetched; the
                // next load-more makes it 3, and 2 < 3 ends paging without a request.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    String params = "status=" + status + "&type=" + type + "&page=" + page;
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
                // Uses the tapped position as an index into mlist to pick the order_code extra.
                IntentMethod.getInstance().startMethodWithString(context, OrderDetailActivity.class, "order_code", mlist.get(position).getOrder_code());

            }
        });
        // First fetch uses the initial page 1 in "list" mode.
        String params = "status=" + status + "&type=" + type +"&page=" + page;
        getData(params);
    }


    /**
     * Takes the new type, resets paging and fetches page 1 in replace mode.
     */
    public void changeType(int type) {
        page = 1;
        isMoreTag = "list";
        this.type = type;
        String params = "status=" + status + "&type=" + type +"&page=" + page;
        getData(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches page 1 and replaces the rows, so edits made in the detail screen
        // show up on return.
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
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mMineOrder, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                MineOrderListBean orderListBean = gson.fromJson(response.body(), MineOrderListBean.class);
                // A null data block changes neither rows nor lastPage, but the dialog and
                // indicators are still closed.
                if (orderListBean.getData() != null) {
                    lastPage = orderListBean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // Cleared before adding, so an empty first page leaves the list empty.
                        mlist.clear();
                        List<MineOrderListBean.DataBeanX.DataBean> list = orderListBean.getData().getData();
                        if (list != null && list.size() > 0) {
                            mlist.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (isMoreTag == "more" && orderListBean.getData() != null) {
                        List<MineOrderListBean.DataBeanX.DataBean> list = orderListBean.getData().getData();
                        // A null list skips the append; an empty one adds nothing.
                        if (list != null ) {
                            mlist.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Roll back after a failed load-more so that page matches what is actually shown
                // and the retry asks for the same page.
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
