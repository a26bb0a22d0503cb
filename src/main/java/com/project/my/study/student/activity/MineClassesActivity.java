/*
 * Shows the student's classes in a paged list with pull-to-refresh and load-more. getData requests
 * the page stored in page, and isMoreTag tells the response handler whether to replace mlist
 * ("list") or append to it ("more"). The lastPage value from each response limits further loading.
 * A refresh resets to page 1 and replaces the list, a load-more moves to the next page and
 * appends, and both the refresh and load-more indicators are closed after each response.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.MineClassRecycleAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MyClassListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class MineClassesActivity extends BaseActivity {


    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private Toolbar mBaseToolbar;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private RecyclerView mRvRecycleview;
    private MineClassRecycleAdapter adapter;
    /**
     * 1-based page number, sent as the page parameter.
     */
    private int page = 1;
    /**
     * Holds either "list" or "more"; the handlers compare it by reference, which matches because
     * only these two string literals are ever assigned to it.
     */
    private String isMoreTag = "list";
    /**
     * Last page number reported by the server; it stays 0 until the first successful response with
     * data.
     */
    private int lastPage = 0;
    private List<MyClassListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    public int setResource() {
        return R.layout.activity_mine_classes;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {

        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mSrlFragmentListRefresh = findViewById(R.id.srl_fragment_list_refresh);
        mRvRecycleview = findViewById(R.id.rv_recycleview);
        mBaseTitle.setText("我的班级");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        mRvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineClassRecycleAdapter(this, mlist);
        mRvRecycleview.setAdapter(adapter);

        getData();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(MineClassesActivity.this);
                finish();
            }
        });

        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is moved forward before the check. Example: with lastPage 3 and page 3,
                // page becomes 4, and since 3 < 4 no request is made and the footer shows that
                // there is no more data.
                page += 1;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and switches back to replacing the list.
                page = 1;
                isMoreTag = "list";
                getData();
            }
        });
    }

    private void getData() {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.getMineClasses, "page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    MyClassListBean classListBean = gson.fromJson(response.body(), MyClassListBean.class);
                    // A null data block skips both branches, leaving the list and lastPage as they
                    // were.
                    if (classListBean.getData() != null) {
                        lastPage = classListBean.getData().getLast_page();
                        if (isMoreTag == "list") {
                            // Replace mode clears the list first, so an empty first page leaves
                            // the list empty.
                            mlist.clear();
                            List<MyClassListBean.DataBeanX.DataBean> data = classListBean.getData().getData();
                            if (data != null && data.size() > 0) {
                                mlist.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (isMoreTag == "more") {
                            if (classListBean.getData() != null) {
                                List<MyClassListBean.DataBeanX.DataBean> data = classListBean.getData().getData();
                                if (data != null) {
                                    mlist.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {

                    // A code other than 1 shows the server message and leaves the list unchanged.
                    toast.show(baseBean.getMsg(), 1500);
                }

                // Both indicators are finished whichever action started the request, because the
                // handler does not track which one did.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed load-more moves page back so the next attempt asks for the same page
                // again; for example, if page 3 fails, page returns to 2 and the next load-more
                // requests 3.
                if (isMoreTag == "more") {
                    page -= 1;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
