/*
 * Paged list of the students in the class whose id arrives as the "mcid" extra. getData posts mcid
 * and the current page, and isMoreTag decides what happens to the result. "list", used for the
 * first load and for pull-to-refresh, replaces the shared list. "more", used for load-more,
 * appends to it. Each response updates lastPage, which load-more checks before it asks for the
 * next page. Every outcome closes both refresh indicators and the dialog.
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
import com.project.my.study.student.adapter.CheckStudentRecycleAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.CheckStudentListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class CheckStudentActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private RecyclerView mRvRecycleview;
    private CheckStudentRecycleAdapter adapter;
    private int mcid;
    /**
     * The adapter uses this same list object. It is always changed in place and then followed by
     * notifyDataSetChanged, so the field must never be given a new list.
     */
    private List<CheckStudentListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    /**
     * Pages are 1-based. Refresh resets this to 1, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * getData compares this with ==. That matches only because every assignment and every
     * comparison uses the same string literals.
     */
    private String isMoreTag = "list";
    /**
     * Stays 0 until the first successful response. A load-more before that raises page to 2 and
     * reports no more data.
     */
    private int lastPage = 0;

    @Override
    public int setResource() {
        return R.layout.activity_check_student;
    }

    @Override
    public void getExtra(Intent intent) {
        mcid = intent.getIntExtra("mcid", 0);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mSrlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        mRvRecycleview = (RecyclerView) findViewById(R.id.rv_recycleview);

        mBaseTitle.setText("查看学员");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        mRvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckStudentRecycleAdapter(this, mlist);
        mRvRecycleview.setAdapter(adapter);

        getData();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isMoreTag = "list";
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the bound check. With lastPage 3 and page 3, page
                // becomes 4, 3 < 4 ends loading, and page stays 4 until a refresh resets it.
                page ++;
                isMoreTag = "more";
                if (lastPage < page){
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                }else{
                    getData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_back){
            ActivityManager.removeActivity(CheckStudentActivity.this);
            CheckStudentActivity.this.finish();
        }
    }

    private void getData(){
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.getClassStudentList, "mcid=" + mcid + "&page=" + page,
                new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> data) {
                BaseBean baseBean = gson.fromJson(data.body(), BaseBean.class);
                if (baseBean.getCode() == 1){
                    CheckStudentListBean listBean = gson.fromJson(data.body(), CheckStudentListBean.class);
                    if (listBean.getData() != null){
                        // Refreshed on every successful response, including a pull-to-refresh, so
                        // the load-more bound follows the server's latest count.
                        lastPage = listBean.getData().getLast_page();
                        if (isMoreTag == "list"){
                            // The list is cleared even when the new page is empty, so an empty
                            // response leaves an empty list on screen.
                            mlist.clear();
                            List<CheckStudentListBean.DataBeanX.DataBean> list = listBean.getData().getData();
                            if (list != null && list.size() > 0){
                                mlist.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (isMoreTag == "more"){
                            if (listBean.getData() != null){
                                List<CheckStudentListBean.DataBeanX.DataBean> list = listBean.getData().getData();
                                if (list != null){
                                    mlist.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                }else {
                    toast.show(baseBean.getMsg(), 1500);
                    // Only a failed load-more steps the page back, so the next load-more asks for
                    // the same page again. A refresh keeps page at 1.
                    if (isMoreTag == "more"){
                        page--;
                    }
                }
                // Both indicators are finished whichever one started the request; finishing the
                // one that is not running has no visible effect.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> data) {
                if (isMoreTag == "more"){
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

}
