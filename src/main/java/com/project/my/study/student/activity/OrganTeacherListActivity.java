/*
 * Pages through the teachers of one merchant in a pull-to-refresh list. The merchant id from the
 * intent and the current page are sent to the teacher-list endpoint. isMoreTag tells the callback
 * whether the reply replaces the list (first load and refresh) or is appended to it (load more),
 * and lastPage from each reply decides whether another page may be requested. The adapter shares
 * mList with the activity, so every change is followed by notifyDataSetChanged, and tapping a row
 * opens the teacher detail screen with that row's id.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.OrganTeacherListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.OrganTeacherListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 教师列表
 */
public class OrganTeacherListActivity extends BaseActivity {


    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;

    private int merchant_id;
    private OrganTeacherListAdapter adapter;

    /**
     * Next page to request, counted from 1; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * "list" means the next reply replaces mList, and "more" means it is appended; each gesture
     * sets it before its request.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server; it is 0 until the first reply, so a load-more before then
     * stops at once.
     */
    private int lastPage = 0;
    /**
     * The adapter is handed this same list instance, so the list must be changed in place and
     * never reassigned.
     */
    private List<OrganTeacherListBean.DataBeanX.DataBean> mList = new ArrayList<>();


    @Override
    public int setResource() {
        return R.layout.activity_organ_teacher_list;
    }

    @Override
    public void getExtra(Intent intent) {
        merchant_id = intent.getIntExtra("merchant_id", 0);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        srlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        listview = (NoDataListView) findViewById(R.id.listview);
        mBaseTitle.setText("教师");

        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);


        adapter = new OrganTeacherListAdapter(this, mList);
        listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes mList directly, because the adapter shows that list in
                // the same order.
                intentMethod.startMethodWithInt(OrganTeacherListActivity.this, TeacherDetailActivity.class, "id", mList.get(i).getId());
            }
        });


        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(OrganTeacherListActivity.this);
                finish();
            }
        });
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the check. With lastPage 3 and page 3, page becomes 4,
                // 3 < 4 holds, and the footer shows no more data without sending a request.
                page++;
                isMoreTag = "more";

                if (lastPage < page) {
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(merchant_id, page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and switches the mode, so the reply clears what was
                // loaded before.
                page = 1;
                isMoreTag = "list";

                getData(merchant_id, page);
            }
        });


        // The first load runs after the listeners are set, in list mode at page 1.
        getData(merchant_id, page);
    }


    /**
     * 获取教师列表
     */
    private void getData(int merchant_id, int page) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mOrganTeacherList, "merchant_id=" + merchant_id + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OrganTeacherListBean bean = gson.fromJson(response.body(), OrganTeacherListBean.class);
                if (bean.getData() != null) {
                    // lastPage is updated on every reply, so if the server reports more pages,
                    // later load-more gestures can go further.
                    lastPage = bean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // The list is cleared even when the new page is empty, so a refresh that
                        // returns nothing shows an empty list.
                        mList.clear();
                        List<OrganTeacherListBean.DataBeanX.DataBean> mlist = bean.getData().getData();
                        if (mlist != null && mlist.size() > 0) {
                            mList.addAll(mlist);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    if (isMoreTag == "more") {
                        if (bean.getData() != null) {
                            List<OrganTeacherListBean.DataBeanX.DataBean> mlist = bean.getData().getData();
                            if (mlist != null) {
                                mList.addAll(mlist);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // Both finish calls run after every reply, whichever gesture started the request,
                // and the dialog is closed on both paths.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // The parameter named page hides the field, so the field is lowered through the
                // outer instance; the next load-more then asks for the same page again.
                if (isMoreTag == "more") {
                    OrganTeacherListActivity.this.page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
