/*
 * Shows the user's points-exchange orders as a paged list with pull-to-refresh and load-more.
 * initViews binds the views, attaches the adapter to mlist and fetches page 1; in initListener,
 * refresh resets page and mode before calling getList, and load-more advances page and fetches
 * only while it does not pass lastPage. getList's success callback records lastPage and then
 * either replaces mlist (mode "list") or appends to it (mode "more"), notifying the adapter that
 * shares the list. Tapping a row opens the detail screen with that row's order_code.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.IntegralOrderListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.IntegralOrderListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换订单
 */
public class IntegralOrderListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private NoDataListView mListview;
    private IntegralOrderListAdapter adapter;
    /**
     * Page number of the latest request, starting at 1; load-more increments it before requesting
     * and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Mode read by getList's callback: "list" replaces the rows, "more" appends them; each
     * listener sets it before calling getList.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server; it stays 0 until the first successful response, so a
     * load-more before then finds 0 < 2 and stops.
     */
    private int lastPage = 0;
    /**
     * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged picks
     * up the changes.
     */
    private List<IntegralOrderListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_integral_exchange_order;
    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack =findViewById(R.id.base_back);
        mBaseTitle =findViewById(R.id.base_title);
        mBaseRight =findViewById(R.id.base_right);
        mSrlFragmentListRefresh =findViewById(R.id.srl_fragment_list_refresh);
        mListview =findViewById(R.id.listview);
        mBaseTitle.setText("积分订单");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        adapter=new IntegralOrderListAdapter(this,mlist);
        mListview.setAdapter(adapter);

        // Initial load runs in the default "list" mode, so it fills an empty mlist.
        getList(page);

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isMoreTag = "more";
                // Example: with lastPage 3, page goes from 3 to 4, 3 < 4, so the footer shows no
                // more data and no request is sent; page stays 4 until a refresh sets it back to
                // 1.
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getList(page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isMoreTag = "list";
                getList(page);
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mlist directly and the row's order_code is passed as the
                // "order_code" extra.
                intentMethod.startMethodWithString(IntegralOrderListActivity.this, IntegralOrderDetailActivity.class, "order_code", mlist.get(position).getOrder_code());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(IntegralOrderListActivity.this);
                finish();
                break;
        }
    }

    /**
     *  获取订单列表
     */
    private void getList(int page){
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mIntegralOrderList, "page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                // The body is parsed as BaseBean only to read the code; a code other than 1 shows
                // the server message for 1500 ms and leaves the list unchanged.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    IntegralOrderListBean integralOrderListBean = gson.fromJson(response.body(), IntegralOrderListBean.class);
                    if (integralOrderListBean.getData() != null) {

                        // Updated on every successful response, so the load-more limit follows the
                        // latest server total.
                        lastPage = integralOrderListBean.getData().getLast_page();

                        /**
                         * 清空数据并重新加载
                         */
                        if (isMoreTag == "list") {

                            // Cleared even when the new page is empty, so a refresh that returns
                            // no orders empties the screen.
                            mlist.clear();
                            List<IntegralOrderListBean.DataBeanX.DataBean> dataBeans = integralOrderListBean.getData().getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                mlist.addAll(dataBeans);
                            }
                            adapter.notifyDataSetChanged();


                        }
                        if (isMoreTag == "more") {

                            if (integralOrderListBean.getData() != null) {
                                List<IntegralOrderListBean.DataBeanX.DataBean> dataBeans = integralOrderListBean.getData().getData();

                                if (dataBeans != null) {
                                    //刷新页面
                                    mlist.addAll(dataBeans);
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                // Both finish calls run on every outcome because either the refresh or the
                // load-more indicator may be active.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more") {
                    // The parameter page shadows the field, so the field is named explicitly;
                    // undoing the increment lets the next load-more ask for the same page again.
                    IntegralOrderListActivity.this.page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
