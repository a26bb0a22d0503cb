/*
 * Shows a paged list of points records from the points-list endpoint, with pull-to-refresh and
 * load-more. initViews loads page 1. The refresh listener resets page to 1 or advances it, sets
 * isMoreTag to "list" or "more", and calls getList. getList replaces or extends mlist from the
 * response and stores last_page, which load-more checks before asking for another page.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.IntegralListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.IntegralListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class IntegralListActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private NoDataListView mListview;

    private IntegralListAdapter adapter;
    /**
     * page is the page asked for next. lastPage stays 0 until a successful response arrives, and
     * isMoreTag is only ever assigned the literals "list" and "more".
     */
    private int page = 1;
    private String isMoreTag = "list";
    private int lastPage = 0;

    /**
     * The adapter is built on this list instance, so changing it and notifying the adapter updates
     * the list view.
     */
    private List<IntegralListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mSrlFragmentListRefresh = findViewById(R.id.srl_fragment_list_refresh);
        mListview = findViewById(R.id.listview);

        mBaseTitle.setText("积分明细");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(IntegralListActivity.this, mBaseToolbar);

        adapter = new IntegralListAdapter(this,mlist);
        mListview.setAdapter(adapter);

        getList(page);
    }

    @Override
    public int setResource() {
        return R.layout.activity_integral_list;
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(IntegralListActivity.this);
                finish();
            }
        });

        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the check. With lastPage 2 and page 2, page becomes 3 and the
                // footer shows no more data without a request.
                page++;
                isMoreTag = "more";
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
    }

    /**
     * The parameter shadows the field, so the callbacks roll back the field through
     * IntegralListActivity.this.page.
     */
    private void getList(int page) {
        dialog.show();
        BaseUntils.RequestFlame(IntegralListActivity.this, BaseUrl.mIntegralList, "page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                // Only code 1 counts as success. Any other code shows the server's message.
                if (bean.getCode() == 1) {
                    IntegralListBean integralListBean = gson.fromJson(response.body(),IntegralListBean.class);
                    if (integralListBean.getData() != null){
                        // Updated on every successful page, so the load-more limit follows the
                        // server's latest value.
                        lastPage = integralListBean.getData().getLast_page();
                        // Replace mode clears the list even when the page is empty.
                        if (isMoreTag == "list"){
                            mlist.clear();
                            List<IntegralListBean.DataBeanX.DataBean> data = integralListBean.getData().getData();
                            if (data != null && data.size() > 0){
                                mlist.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // Append mode adds a non-null page after the items already shown.
                        if (isMoreTag == "more" && integralListBean.getData() != null){
                            List<IntegralListBean.DataBeanX.DataBean> data = integralListBean.getData().getData();
                            if (data != null ){
                                mlist.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    toast.show(bean.getMsg(), 1500);
                    if (isMoreTag == "more"){
                        // A failed load-more undoes the increment so that the next attempt
                        // requests the same page.
                        IntegralListActivity.this.page--;
                    }
                }

                // Both finish calls are made because this method serves refresh and load-more
                // alike.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more"){
                    // For example, if a request for page 4 fails, page drops back to 3, and the
                    // next load-more asks for 4 again.
                    IntegralListActivity.this.page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

}
