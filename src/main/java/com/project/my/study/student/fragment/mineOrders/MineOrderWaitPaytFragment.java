/*
 * Fetches the user's orders from BaseUrl.mMineOrder with the status query value fixed at 2 and
 * presents them as a paged pull-to-refresh list. The page, isMoreTag and lastPage fields are
 * shared between the gesture listeners, changeType, onResume and the response callback in getData.
 * Together they decide which page to request and whether results replace or extend mlist, the list
 * the adapter draws. initView creates the views and adapter that initData relies on, so it must
 * come first. Tapping an order opens OrderDetailActivity with its code.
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

public class MineOrderWaitPaytFragment extends BaseFragment {

    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;
    private Gson gson;
    private Context context;
    /**
     * Page to request next, starting at 1. It goes up on load-more and back to 1 on refresh, type
     * change or resume.
     */
    private int page = 1;
    /**
     * Decides how the next successful response is applied: "list" clears and refills mlist, "more"
     * adds to the end.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server, 0 before any successful response. onLoadMore compares page
     * against it.
     */
    private int lastPage = 0;
    private MineOrderAdapter adapter;
    /**
     * Shared by reference with the adapter, which renders whatever this list holds after
     * notifyDataSetChanged.
     */
    private List<MineOrderListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    private int status = 2;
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
                // Example: with lastPage 4, page 4 becomes 5 and 4 < 5 finishes load-more with no
                // more data; page 3 would become 4 and be requested.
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
                // The clicked position maps straight into mlist, and that order's code is sent as
                // the "order_code" extra.
                IntentMethod.getInstance().startMethodWithString(context, OrderDetailActivity.class, "order_code", mlist.get(position).getOrder_code());

            }
        });
        // Initial load of page 1 in replace mode.
        String params = "status=" + status + "&type=" + type +"&page=" + page;
        getData(params);
    }

    /**
     * The type is stored first so the query built below, and later refreshes and load-mores, all
     * use the new filter.
     */
    public void changeType(int type) {
        this.type = type;
        page = 1;
        isMoreTag = "list";
        String params = "status=" + status + "&type=" + type + "&page=" + page;
        getData(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading page 1 on each resume keeps the list current after leaving and coming back to
        // the screen.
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
                // A response without data only finishes the indicators and closes the dialog.
                if (orderListBean.getData() != null) {
                    lastPage = orderListBean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // Clearing happens regardless of the page size, so an empty result removes
                        // the old rows.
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
                            // Appends the next page below the rows already shown.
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
                // A failed load-more steps page back so the next attempt refetches the page that
                // was missed.
                if ("more".equals(isMoreTag)) {
                    page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
