/*
 * Shows students' reviews of one merchant: a summary header (average grade, grade badge, review
 * count, and good, middle and bad percentages) above a paged list with pull-to-refresh and
 * load-more. getData requests one page. Each successful response refreshes the header and then
 * either replaces the list or appends to it. The refresh listener and the response callback share
 * page, lastPage and isMoreTag: the listener sets page and isMoreTag before calling getData, and
 * the callback reads isMoreTag to choose replace or append and stores the server's last page. The
 * search button opens OrganPublishCommentActivity with the merchant id.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.OrganStudentCommentBaseAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OrganStudentCommentBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//机构学员评价页面
public class OrganStudentCommentActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mBack;
    private TextView mBaseTitle;
    private RelativeLayout mSearch;
    private ImageView mIvShare;
    private Toolbar mBaseToolbar;
    private TextView mTvTotalGradeNum;
    private TextView mTvCommentNum;
    private ImageView mIvOrganGradeName;
    private TextView mTvOrganTotalEvaluateNum;
    private LinearLayout mLlGoodEvaluate;
    private ProgressBar mPbGoodProgressBar;
    private TextView mTvGoodPercentage;
    private LinearLayout mLlMiddleEvaluate;
    private ProgressBar mPbMiddleProgressBar;
    private TextView mTvMiddlePercentage;
    private LinearLayout mLlBadEvaluate;
    private ProgressBar mPbBadProgressBar;
    private TextView mTvBadPercentage;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private NoDataListView mListview;

    /**
     * Wraps mList itself, so the list changes made in getData show up only after
     * notifyDataSetChanged.
     */
    private OrganStudentCommentBaseAdapter adapter;
    /**
     * One-based page number of the most recent request.
     */
    private int page = 1;//页数
    /**
     * "list" means the next response replaces the list, and "more" means it is appended.
     */
    private String isMoreTag = "list";
    /**
     * Stays 0 until the first success, so a load-more before then (page 2 > 0) reports no more
     * data without sending a request.
     */
    private int lastPage = 0;//最后一页
    private List<OrganStudentCommentBean.DataBeanX.CommentListBean.DataBean> mList
            = new ArrayList<>();
    /**
     * Read from the "id" extra, defaulting to 0. It is used both for the request and for the
     * publish page.
     */
    private int merchant_id;

    @Override
    public void getExtra(Intent data) {
        merchant_id = data.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mTvTotalGradeNum = (TextView) findViewById(R.id.tv_total_grade_num);
        mTvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        mIvOrganGradeName = (ImageView) findViewById(R.id.iv_organ_grade_name);
        mTvOrganTotalEvaluateNum = (TextView) findViewById(R.id.tv_organ_total_evaluate_num);
        mLlGoodEvaluate = (LinearLayout) findViewById(R.id.ll_good_evaluate);
        mPbGoodProgressBar = (ProgressBar) findViewById(R.id.pb_good_progressBar);
        mTvGoodPercentage = (TextView) findViewById(R.id.tv_good_percentage);
        mLlMiddleEvaluate = (LinearLayout) findViewById(R.id.ll_middle_evaluate);
        mPbMiddleProgressBar = (ProgressBar) findViewById(R.id.pb_middle_progressBar);
        mTvMiddlePercentage = (TextView) findViewById(R.id.tv_middle_percentage);
        mLlBadEvaluate = (LinearLayout) findViewById(R.id.ll_bad_evaluate);
        mPbBadProgressBar = (ProgressBar) findViewById(R.id.pb_bad_progressBar);
        mTvBadPercentage = (TextView) findViewById(R.id.tv_bad_percentage);
        mSrlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        mListview = (NoDataListView) findViewById(R.id.listview);
        mBaseTitle.setText("学员评价");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        adapter = new OrganStudentCommentBaseAdapter(this, mList);
        mListview.setAdapter(adapter);

        // The first page is requested as soon as the views and adapter exist.
        getData(merchant_id, page);
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);

        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1 in replace mode.
                page = 1;
                isMoreTag = "list";
                getData(merchant_id, page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is incremented before the check. For example, with lastPage 3 and page 3,
                // page becomes 4, 3 < 4 holds, and the layout shows no more data without a
                // request.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(merchant_id, page);
                }

            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_organ_student_comment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityManager.removeActivity(OrganStudentCommentActivity.this);
                finish();
                break;
            case R.id.search:
                BaseUntils.ifLogin(OrganStudentCommentActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // intentMethod passes the merchant id under the extra key "id" to the
                        // publish page.
                        intentMethod.startMethodWithInt(OrganStudentCommentActivity.this, OrganPublishCommentActivity.class, "id", merchant_id);
                    }
                });
                break;
        }
    }

    /**
     * 获取数据
     *
     * @param merchant_id
     * @param page
     */
    private void getData(int merchant_id, int page) {
        // The dialog is dismissed at the end of both the success and the failure callbacks.
        dialog.show();
        BaseUntils.RequestFlame(OrganStudentCommentActivity.this, BaseUrl.mGetOrganCommentList, "merchant_id=" + merchant_id + "&page=" +
                        page,
                new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> response) {
                        // The first parse reads only the code and message; the full bean is parsed
                        // only when the code is 1.
                        BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                        if (baseBean.getCode() == 1) {
                            OrganStudentCommentBean allUserInfoBean = gson.fromJson(response.body(), OrganStudentCommentBean.class);
                            lastPage = allUserInfoBean.getData().getComment_list().getLast_page();

                            OrganStudentCommentBean.DataBeanX.CommentAssessBean comment_assess = allUserInfoBean.getData().getComment_assess();

                            double grade = comment_assess.getGrade();
                            // The grade is shown with one decimal, for example 3.67 becomes "3.7".
                            String grade1 = new DecimalFormat("0.0").format(grade);
                            mTvCommentNum.setText("学员评价" + "（" + comment_assess.getComment_num() + ")");

                            // Badge thresholds: below 2 shows the cu image, 2 up to but not
                            // including 4 shows ag, and 4 or more shows au. For example, 3.9 shows
                            // ag.
                            if (grade < 2) {
                                mIvOrganGradeName.setImageResource(R.mipmap.organ_detail_common_cu);
                            } else if (2 <= grade && grade < 4) {
                                mIvOrganGradeName.setImageResource(R.mipmap.organ_detail_common_ag);
                            } else if (grade >= 4) {
                                mIvOrganGradeName.setImageResource(R.mipmap.organ_detail_common_au);
                            }

                            mTvTotalGradeNum.setText(grade1);
                            mTvOrganTotalEvaluateNum.setText(comment_assess.getComment_num() + "人评价");
                            // The good, middle and bad scales feed the progress bars directly and
                            // are shown with a "%" suffix, for example 80 shows "80%".
                            mPbGoodProgressBar.setProgress(comment_assess.getGood_scale());
                            mTvGoodPercentage.setText(comment_assess.getGood_scale() + "%");
                            mPbMiddleProgressBar.setProgress(comment_assess.getDuring_scale());
                            mTvMiddlePercentage.setText(comment_assess.getDuring_scale() + "%");
                            mPbBadProgressBar.setProgress(comment_assess.getError_scale());
                            mTvBadPercentage.setText(comment_assess.getError_scale() + "%");


                            //刷新
                            if (isMoreTag == "list") {
                                // The list is cleared before the new page is added, so a refresh
                                // that returns no data leaves an empty list.
                                mList.clear();
                                List<OrganStudentCommentBean.DataBeanX.CommentListBean.DataBean> data = allUserInfoBean.getData().getComment_list().getData();
                                if (data != null && data.size() > 0) {
                                    mList.addAll(data);
                                }
                                // The adapter is notified even when nothing was added, so an empty
                                // result clears the rows on screen.
                                adapter.notifyDataSetChanged();
                            }
                            //加载更多
                            if (isMoreTag == "more") {
                                if (allUserInfoBean.getData() != null) {
                                    List<OrganStudentCommentBean.DataBeanX.CommentListBean.DataBean> data = allUserInfoBean.getData().getComment_list().getData();
                                    if (data != null) {
                                        mList.addAll(data);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }

                        } else {
                            // Any non-1 code shows the server message. A load-more then steps page
                            // back, so the next load-more asks for the same page again.
                            toast.show(baseBean.getMsg(), 1500);
                            if (isMoreTag == "more") {
                                OrganStudentCommentActivity.this.page--;
                            }
                        }

                        // Both indicators are finished, since the callback does not track whether
                        // a refresh or a load-more started the request.
                        mSrlFragmentListRefresh.finishRefresh(true);
                        mSrlFragmentListRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRequestFailure(Response<String> response) {
                        // On failure the indicators and the dialog are closed and a load-more steps
                        // page back; the list and the header are left unchanged.
                        if (isMoreTag == "more") {
                            OrganStudentCommentActivity.this.page--;
                        }
                        mSrlFragmentListRefresh.finishRefresh(true);
                        mSrlFragmentListRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }
                });
    }
}
