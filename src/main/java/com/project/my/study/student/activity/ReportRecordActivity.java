/*
 * Lists a student's check-in records for one chosen date in a paged, pull-to-refresh list. The id
 * extra and the date picked in the CustomDatePicker form the query; getData sends it with the
 * current page and either replaces mlist (mode "list") or appends to it (mode "more"), then tells
 * the shared adapter. page, isMoreTag and lastPage are state shared by the refresh listener, the
 * date callback and the response handler: each caller sets them before getData, and the handler
 * reads them when the reply arrives.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.ReportRecordRecycleAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.ReportRecordListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.Utility;
import com.project.my.study.student.view.datepicker.CustomDatePicker;
import com.project.my.study.student.view.datepicker.DateFormatUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class ReportRecordActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvChooseTime;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private RecyclerView mRvRecycleview;

    private ReportRecordRecycleAdapter adapter;
    /**
     * Record owner id from the launching intent; defaults to 0 when the extra is absent.
     */
    private int id;
    private CustomDatePicker mDatePicker;
    private int page = 1;
    private String time;
    /**
     * Either "list" (replace the list) or "more" (append); compared with ==, which matches because
     * both sides are the same interned string literals.
     */
    private String isMoreTag = "list";
    /**
     * Last page number reported by the server; 0 until the first successful response, so a
     * load-more before then ends with no more data.
     */
    private int lastPage = 0;
    /**
     * Backing list handed to the adapter; it is mutated in place and never reassigned, so the
     * adapter always sees the same object.
     */
    private List<ReportRecordListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    public void getExtra(Intent intent) {
        id = intent.getIntExtra("id",0);
    }

    @Override
    public int setResource() {
        return R.layout.activity_report_record;
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mTvChooseTime = (TextView) findViewById(R.id.tv_choose_time);
        mSrlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        mRvRecycleview = (RecyclerView) findViewById(R.id.rv_recycleview);

        mBaseTitle.setText("打卡记录");
        //沉浸态状栏
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        //初始化日期
        initDatePicker();

        mRvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportRecordRecycleAdapter(this, mlist);
        mRvRecycleview.setAdapter(adapter);
        getData();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvChooseTime.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: lastPage 3 and page 3 become page 4; 4 exceeds 3, so no request is made
                // and the footer reports no more data, with page left at 4 until the next refresh
                // resets it.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 in replace mode so the reply overwrites the
                // list.
                page = 1;
                isMoreTag = "list";
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;

            case R.id.tv_choose_time:
                // The picker opens at the label's date, then its selection is moved to the current
                // time.
                mDatePicker.show(Utility.getContent(mTvChooseTime));
                mDatePicker.setSelectedTime(System.currentTimeMillis(),true);
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void initDatePicker() {
        long beginTimestamp = System.currentTimeMillis() / 8;
        long endTimestamp = System.currentTimeMillis();

        // The label and the request value come from the same timestamp in two formats, so the
        // first load asks for the current date's records.
        mTvChooseTime.setText(DateFormatUtils.long2Str(endTimestamp, true));
        time = DateFormatUtils.long2Str(endTimestamp, false);

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Picking a date restarts paging in replace mode so the list shows only that
                // date's records.
                mTvChooseTime.setText(DateFormatUtils.long2Str(timestamp, true));
                time = DateFormatUtils.long2Str(timestamp, false);
                page = 1;
                isMoreTag = "list";
                getData();
            }
        }, beginTimestamp, endTimestamp);

        mDatePicker.setCancelable(false);//不允许点击屏幕或物理返回键关闭
        mDatePicker.setCanShowPreciseTime(false);//不显示时分秒
        mDatePicker.setScrollLoop(false);//不允许循环滚动
        mDatePicker.setCanShowAnim(false);//不允许动画效果
    }

    private void getData(){
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.getMineReportRecord, "id=" + id + "&date=" + time + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The reply is parsed once as BaseBean to check code, and only when code is 1 a
                // second time as the full list bean.
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    ReportRecordListBean bean1 = gson.fromJson(response.body(), ReportRecordListBean.class);
                    // With null data neither mlist nor lastPage changes, yet the indicators and
                    // dialog below are still reset.
                    if (bean1.getData() != null) {
                        lastPage = bean1.getData().getLast_page();
                        if (isMoreTag == "list") {
                            // Replace mode clears first, so an empty or null page leaves an empty
                            // list rather than old rows.
                            mlist.clear();
                            List<ReportRecordListBean.DataBeanX.DataBean> mlist1 = bean1.getData().getData();
                            if (mlist1 != null && mlist1.size() > 0) {
                                mlist.addAll(mlist1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (isMoreTag == "more") {
                            if (bean1.getData() != null) {
                                List<ReportRecordListBean.DataBeanX.DataBean> mlist1 = bean1.getData().getData();
                                if (mlist1 != null) {
                                    mlist.addAll(mlist1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    toast.show(bean.getMsg(), 1500);
                    if (isMoreTag == "more") {
                        // A rejected load-more undoes the increment from onLoadMore so the same
                        // page is requested next time.
                        page--;
                    }
                }
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure the indicators and the dialog are reset, a load-more steps page back,
                // and mlist is left as it was.
                if (isMoreTag == "more") {
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
