/*
 * Shows a student a welcome line and a paged list of their classes at the merchant given by the
 * merchant_id extra. getData requests one page of class data for that merchant; the reply sets the
 * greeting, records the last page and, depending on isMoreTag, replaces or extends mlist, which
 * the adapter renders. The refresh listener resets or advances page and isMoreTag before each
 * call, and the handler reads them when the reply arrives, so they must be set before getData
 * runs.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.ScanAfterClassChooseRecycleAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.StudentClassListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class ScanAfterClassChooseActivity extends BaseActivity {

    private FrameLayout mFlBack;
    private TextView mTvOrganName;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private RecyclerView mRvRecycleview;

    private int page = 1;
    private String name = "";
    private String organName = "";
    private String isMoreTag = "list";
    private int lastPage = 0;
    /**
     * Merchant from the launching intent, 0 if absent; every request in this screen is sent for
     * it.
     */
    private int merchant_id;
    private ScanAfterClassChooseRecycleAdapter adapter;
    private List<StudentClassListBean.DataBeanX.StudentClassBean.DataBean> mlist = new ArrayList<>();

    @Override
    public void getExtra(Intent intent) {
        merchant_id = intent.getIntExtra("merchant_id", 0);
    }

    @Override
    public int setResource() {
        return R.layout.activity_scan_after_class_choose;
    }

    @Override
    public void initViews() {
        mFlBack = (FrameLayout) findViewById(R.id.fl_back);
        mTvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        mSrlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        mRvRecycleview = (RecyclerView) findViewById(R.id.rv_recycleview);

        mRvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScanAfterClassChooseRecycleAdapter(this, mlist);
        mRvRecycleview.setAdapter(adapter);
        // The first load runs with page 1 and mode "list", the field defaults.
        getData(merchant_id);
    }

    @Override
    public void initListener() {
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregisters this screen from ActivityManager before finishing.
                ActivityManager.removeActivity(ScanAfterClassChooseActivity.this);
                finish();
            }
        });

        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with lastPage 2 and page 2, page becomes 3, which exceeds 2, so the
                // footer shows no more data and no request is sent.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(merchant_id);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 in replace mode.
                page = 1;
                isMoreTag = "list";
                getData(merchant_id);
            }
        });
    }

    /**
     * 获取机构信息
     */
    private void getData(int merchant_id) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.getClassBaseInfo, "merchant_id=" + merchant_id + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The whole reply is parsed straight into the list bean; code 1 means the data
                // sections are read.
                StudentClassListBean bean = gson.fromJson(response.body(), StudentClassListBean.class);
                if (bean.getCode() == 1) {
                    //得到名称
                    name = bean.getData().getStudent_info().getStudent_name();
                    organName = bean.getData().getMerchant_info().getMerchant_name();
                    // The greeting is set only when both names are non-empty; otherwise the view
                    // keeps whatever text it had.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(organName)) {
                        // Builds two lines, the student name and the organisation name each bold
                        // and white, split by a line break; Html.fromHtml turns the tags into
                        // styled text.
                        String str = "亲爱的<font color='#ffffff'><strong>" + name + "</strong></font>同学，<br/>欢迎回到<font color='#ffffff'><strong>" + organName + "</strong></font>";
                        mTvOrganName.setText(Html.fromHtml(str));
                    }

                    // lastPage comes from the class section and bounds later load-more requests.
                    lastPage = bean.getData().getStudent_class().getLast_page();
                    if (isMoreTag == "list") {
                        // Replace mode empties mlist first, so an empty page clears old rows.
                        mlist.clear();
                        List<StudentClassListBean.DataBeanX.StudentClassBean.DataBean> mlist1 = bean.getData().getStudent_class().getData();
                        if (mlist1 != null && mlist1.size() > 0) {
                            mlist.addAll(mlist1);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    if (isMoreTag == "more" && bean.getData() != null) {
                        List<StudentClassListBean.DataBeanX.StudentClassBean.DataBean> mlist1 = bean.getData().getStudent_class().getData();
                        if (mlist1 != null) {
                            mlist.addAll(mlist1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    toast.show(bean.getMsg(), 1500);
                    if (isMoreTag == "more") {
                        // A rejected load-more steps page back so the same page is retried next
                        // time.
                        page--;
                    }
                }
                // Indicators are finished for both gestures whichever one started the request.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed load-more also steps page back; mlist is left untouched.
                if (isMoreTag == "more") {
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
                dialog.dismiss();
            }
        });
    }
}
