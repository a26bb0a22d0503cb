/*
 * Changes the account's phone number in two steps. "Get code" sends the entered number with
 * type=safety, and when the server returns code 1 it starts a 60-second countdown on that button.
 * "Sure" checks that both fields are filled, then posts the number and code to
 * BaseUrl.mCorrectPhoneNum. On success the number goes back to the caller under the extra
 * "phoneNum" with RESULT_OK, and the screen finishes.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.InputFilterUtils;
import com.project.my.study.student.util.TimeCountUtil;

/**
 * 修改手机号
 */
public class CorrectPhoneNumActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private EditText mEtPhoneNum;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private TextView mTvSure;

    /**
     * Countdown started only after a code request succeeds, so the button reflects whether a code
     * was actually sent.
     */
    private TimeCountUtil time;
    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mBaseTitle.setText("");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this,mBaseToolbar);
        // 60000 ms in total with a tick every 1000 ms, driving the mTvGetCode text.
        time = new TimeCountUtil(60000, 1000, mTvGetCode);
        // Both inputs get the same input filter from InputFilterUtils before any listener reads
        // them.
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEtCode);
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEtPhoneNum);
    }
    @Override
    public int setResource() {
        return R.layout.activity_correct_phone_num;
    }
    @Override
    public void getExtra(Intent intent) {
    }
    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Filled separately in each case, because each button reads the field at the moment it is
        // pressed.
        String phoneNum =null;
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.tv_get_code:
                phoneNum = mEtPhoneNum.getText().toString().trim();
                // An empty field gets a prompt and no request is sent.
                if (!TextUtils.isEmpty(phoneNum)){
                    getVerificaionCode("mobile=" + phoneNum + "&type=safety");
                }else {
                    toast.show("请输入手机号",1500);
                }
                break;
            case R.id.tv_sure:
                phoneNum = mEtPhoneNum.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                // Checks run in order, phone then code, so only the first missing field is
                // reported; the request is sent only when both are non-empty.
                if (TextUtils.isEmpty(phoneNum)){
                    toast.show("请输入手机号",1500);
                }else if (TextUtils.isEmpty(code)){
                    toast.show("请输入验证码",1500);
                }else {
                    CorrectPhoneNum("mobile="+phoneNum+"&code="+code);
                }
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void getVerificaionCode(String params) {
        // No loading dialog is shown for this request, and failure does nothing, so the button
        // stays as it was.
        BaseUntils.RequestFlame(CorrectPhoneNumActivity.this, BaseUrl.mGetVerificationCode, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                // The background change and countdown happen only for code 1. The server's msg is
                // shown as a toast in both cases.
                if (bean.getCode() == 1) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_corner_5_soild_d8);
                    time.start();
                }
                toast.show(bean.getMsg(), 1500);
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });

    }

    /**
     * 修改手机请求
     */
    private void CorrectPhoneNum(String params) {
        dialog.show();
        BaseUntils.RequestFlame(CorrectPhoneNumActivity.this, BaseUrl.mCorrectPhoneNum, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1){
                    Intent intent = new Intent();
                    // The number is read from the field again when the response arrives, not taken
                    // from the request parameters.
                    intent.putExtra("phoneNum",mEtPhoneNum.getText().toString());
                    setResult(RESULT_OK,intent);
                    // Removed from ActivityManager before finishing, the same as the back button.
                    ActivityManager.removeActivity(CorrectPhoneNumActivity.this);
                    CorrectPhoneNumActivity.this.finish();
                }else {
                    toast.show(bean.getMsg(),1500);
                }
                // The dialog is dismissed on both the success and the failure path so it never
                // stays up.
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }
}
