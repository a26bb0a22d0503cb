/*
 * Shows the review state of a teacher or organisation entry application and lets the user copy the
 * login address or apply again. Each time the screen resumes, CheckEnter asks the sign-in check
 * endpoint for the current state. A reply with code 1 is parsed a second time into the detailed
 * bean, initData switches the visible panel, and then the success panel gets the username and
 * login link or the failure panel gets the rejection reason. The copied text and the status passed
 * on to a new application are kept in fields that the request callback and the click handler
 * share.
 */
package com.project.my.study.student.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.CheckTeacherOrganEnterBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

public class OrganTeacherEnterExamineActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private TextView mTvExamineStatus;
    private ImageView mIvExamineStatus;
    private TextView mTvExamineWaiting;
    private LinearLayout mLlExamineSuccess;
    private TextView mTvExamineSuccessUsername;
    private TextView mTvExamineSuccessWebAds;
    private TextView mTvCopyWebAds;
    private LinearLayout mLlExamineFail;
    private TextView mTvExamineFailReason;
    private TextView mTvApplyAgain;

    /**
     * Starts from the "status" extra (0 if absent) and is replaced only when the server reports
     * -1, so a new application opens with the intent's value unless the last check showed a
     * rejection.
     */
    private int status = 0;
    /**
     * Empty until a status 2 reply supplies the login link; the copy button checks it before
     * touching the clipboard.
     */
    private String copyContent = "";


    @Override
    public int setResource() {
        return R.layout.activity_organ_teacher_enter_examine;
    }

    @Override
    public void getExtra(Intent intent) {
        status = intent.getIntExtra("status", 0);
    }


    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mTvExamineStatus = (TextView) findViewById(R.id.tv_examine_status);
        mIvExamineStatus = (ImageView) findViewById(R.id.iv_examine_status);
        mTvExamineWaiting = (TextView) findViewById(R.id.tv_examine_waiting);
        mLlExamineSuccess = (LinearLayout) findViewById(R.id.ll_examine_success);
        mTvExamineSuccessUsername = (TextView) findViewById(R.id.tv_examine_success_username);
        mTvExamineSuccessWebAds = (TextView) findViewById(R.id.tv_examine_success_webAds);
        mTvCopyWebAds = (TextView) findViewById(R.id.tv_copy_webAds);
        mLlExamineFail = (LinearLayout) findViewById(R.id.ll_examine_fail);
        mTvExamineFailReason = (TextView) findViewById(R.id.tv_examine_fail_reason);
        mTvApplyAgain = (TextView) findViewById(R.id.tv_apply_again);
        mBaseTitle.setText("入驻申请");

        // Sets dark status bar icons, and ImmersionBar.setTitleBar fits the toolbar under the
        // status bar.
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvCopyWebAds.setOnClickListener(this);
        mTvApplyAgain.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking in onResume rather than once in initViews refreshes the state every time the
        // user comes back to this screen, for example after returning from a new application.
        CheckEnter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.tv_copy_webAds:
                // Before a status 2 reply has arrived copyContent is still empty, so this branch
                // shows the empty-content toast instead of copying.
                if (!TextUtils.isEmpty(copyContent)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", copyContent);
                    cmb.setPrimaryClip(clipData);
                    toast.show("复制成功", 1500);
                }else {
                    toast.show("复制内容不能为空", 1500);
                }
                break;
            case R.id.tv_apply_again:
                // The application screen opens only through the login check and receives the
                // status field, which holds -1 after a check that reported a rejection.
                BaseUntils.ifLogin(OrganTeacherEnterExamineActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodWithInt(OrganTeacherEnterExamineActivity.this, TeacherOrOrganSignInActivity.class, "status", status);
                    }
                });
                break;


        }
    }

    /**
     * @description: 检查提交入驻状态
     */
    private void CheckEnter() {
        BaseUntils.RequestFlame(this, BaseUrl.mMerchantOrTeacherIfSignIn, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The reply is first read as the base bean to check its code, and only a code 1
                // reply is parsed again into the detailed bean, so the detail fields are read only
                // from successful replies.
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    CheckTeacherOrganEnterBean checkBean = gson.fromJson(response.body(), CheckTeacherOrganEnterBean.class);
                    // The panel is switched before the texts are set, so the texts below go into
                    // the panel that initData has just made visible.
                    initData(checkBean.getData().getStatus());

                    if (checkBean.getData().getStatus() == 2) {
                        //入驻成功
                        mTvExamineSuccessUsername.setText("用户昵称：" + checkBean.getData().getUsername());
                        copyContent = checkBean.getData().getLogin_href();
                        mTvExamineSuccessWebAds.setText("登录网址：" + checkBean.getData().getLogin_href());
                    } else if (checkBean.getData().getStatus() == -1) {
                        //入驻失败
                        mTvExamineFailReason.setText("未通过原因：" + checkBean.getData().getReason());
                        // Only the rejected state overwrites the field; with 0 or 2 it keeps its
                        // earlier value.
                        status = checkBean.getData().getStatus();
                    }

                } else {
                    // Any code other than 1 shows the server's message and leaves the panels as
                    // they were.
                    toast.show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                toast.show("接口异常", 1500);
            }
        });
    }

    /**
     * 0，审核中,-1，审核失败,2, 审核成功
     */
    private void initData(int status) {
        // Each known state hides all three panels first, so only one of them is visible at a time;
        // any other status value matches no case and leaves the views unchanged.
        switch (status) {
            case 0:
                allHideen();
                mTvExamineWaiting.setVisibility(View.VISIBLE);
                mTvExamineStatus.setText("审核中...");
                mIvExamineStatus.setImageResource(R.mipmap.enter_examine_waiting);
                break;
            case -1:
                allHideen();
                mLlExamineFail.setVisibility(View.VISIBLE);
                mTvExamineStatus.setText("审核失败");
                mIvExamineStatus.setImageResource(R.mipmap.enter_examine_fail);
                break;
            case 2:
                allHideen();
                mLlExamineSuccess.setVisibility(View.VISIBLE);
                mTvExamineStatus.setText("入驻成功");
                mIvExamineStatus.setImageResource(R.mipmap.enter_examine_success);
                break;
        }
    }

    /**
     * Hides the waiting text and both result panels, and each caller then shows the one that
     * matches the status.
     */
    private void allHideen() {
        mTvExamineWaiting.setVisibility(View.GONE);
        mLlExamineSuccess.setVisibility(View.GONE);
        mLlExamineFail.setVisibility(View.GONE);
    }

}
