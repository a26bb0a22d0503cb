/*
 * Screen for changing or resetting the login password with an SMS verification code. The "tag"
 * extra decides whether the phone field is editable and filled from the passed-in number (1), or
 * locked and filled from the stored phone (2). The stored token picks the flow for both requests:
 * with a token, the code request uses type "safety" and submission goes to the change-password
 * endpoint; without one, they use type "forget" and the forget-password endpoint. The code button
 * calls getVerificaionCode, which starts a countdown on success. The confirm button validates the
 * fields, then submits; on success either flow stores the returned token and closes the screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.project.my.study.student.bean.ChangePwdBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.TimeCountUtil;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private EditText mEdChangePasswordPhone;
    private EditText mEdChangePasswordCodeEt;
    private TextView mEdChangePasswordCodeBtn;
    private EditText mEdChangePasswordNew1;
    private EditText mEdChangePasswordNew2;
    private TextView mForgetPasswordConfirmBtn;
    /**
     * Holds the "tag" extra; it stays 0 when the extra is missing, and then neither branch in
     * initViews touches the phone field.
     */
    private int tag = 0;
    /**
     * Built in initViews for 60000 ms total with 1000 ms ticks on the code button, and started
     * only after the server accepts a code request.
     */
    TimeCountUtil timeCountUtil;
    /**
     * Read once from the "sp_token" preference in initViews. An empty value means no session, so
     * both the code type and the submit endpoint switch to the forget-password flow.
     */
    private String token;
    /**
     * Phone number passed by the caller; it is only shown when tag is 1.
     */
    private String phoneNum;

    @Override
    public int setResource() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void getExtra(Intent intent) {
        tag = intent.getIntExtra("tag", 0);
        phoneNum = intent.getStringExtra("phoneNum");
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mEdChangePasswordPhone = (EditText) findViewById(R.id.ed_change_password_phone);
        mEdChangePasswordCodeEt = (EditText) findViewById(R.id.ed_change_password_code_et);
        mEdChangePasswordCodeBtn = (TextView) findViewById(R.id.ed_change_password_code_btn);
        mEdChangePasswordNew1 = (EditText) findViewById(R.id.ed_change_password_new1);
        mEdChangePasswordNew2 = (EditText) findViewById(R.id.ed_change_password_new2);
        mForgetPasswordConfirmBtn = (TextView) findViewById(R.id.forget_password_confirm_btn);

        mBaseTitle.setVisibility(View.GONE);
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        //60秒倒计时，每秒刷新
        timeCountUtil = new TimeCountUtil(60 * 1000, 1000, mEdChangePasswordCodeBtn);
        // This is read only here, so a token saved later by a request on this screen does not
        // change which flow the buttons use.
        token = (String) SPUtil.get(this, "sp_token", "");
        //tag 1:手机号可编辑，使用传入的手机号 2:手机号不可编辑，使用已保存的手机号
        if (tag == 1){
            mEdChangePasswordPhone.setFocusableInTouchMode(true);
            mEdChangePasswordPhone.setFocusable(true);
            if (!TextUtils.isEmpty(phoneNum)){
                mEdChangePasswordPhone.setText(phoneNum);
            }
        }else if (tag == 2){
            // The phone number cannot be edited, so the code and the new password always go to the
            // stored number.
            mEdChangePasswordPhone.setFocusableInTouchMode(false);
            mEdChangePasswordPhone.setFocusable(false);
            // This local shadows the phoneNum field, so the field keeps the intent value and only
            // the text box gets the stored number.
            String phoneNum = (String) SPUtil.get(this, "sp_phone_num", "");
            if (!TextUtils.isEmpty(phoneNum)){
                mEdChangePasswordPhone.setText(phoneNum);
            }
        }



    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mEdChangePasswordCodeBtn.setOnClickListener(this);
        mForgetPasswordConfirmBtn.setOnClickListener(this);

        // Checks only the minimum length. The toast appears after every edit while the text is
        // shorter than 6 characters, including each deletion, and it does not block submission.
        mEdChangePasswordNew1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < 6) {
                    toast.show("密码为6-16位字母或数字", 1500);
                }
            }
        });

        // Same minimum-length warning for the confirmation field; whether the two passwords match
        // is only checked when confirm is pressed.
        mEdChangePasswordNew2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < 6) {
                    toast.show("密码为6-16位字母或数字", 1500);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_back:
                // The screen is dropped from ActivityManager's list before finishing, the same
                // order used by every close path in this class.
                ActivityManager.removeActivity(this);
                ChangePwdActivity.this.finish();
                break;
            case R.id.ed_change_password_code_btn:
                //获取验证码
                String phone = mEdChangePasswordPhone.getText().toString().trim();
                // The type follows the token: a logged-in user gets "mobile=<phone>&type=safety",
                // anyone else gets "&type=forget". An empty phone stops here with a prompt.
                if (!TextUtils.isEmpty(phone)){
                    if (!TextUtils.isEmpty(token)){
                        getVerificaionCode("mobile=" + phone + "&type=safety");
                    }else {
                        getVerificaionCode("mobile=" + phone + "&type=forget");
                    }
                }else {
                    toast.show("请输入手机号", 1500);
                }
                break;
            case R.id.forget_password_confirm_btn:
                //确认
                String phoneNum = mEdChangePasswordPhone.getText().toString().trim();
                String pwdCode = mEdChangePasswordCodeEt.getText().toString().trim();
                String newPwd1 = mEdChangePasswordNew1.getText().toString().trim();
                String newPwd2 = mEdChangePasswordNew2.getText().toString().trim();
                // The checks run in order and only the first failing one shows a toast. Values are
                // trimmed first, so passwords that differ only in outer spaces count as equal.
                if (TextUtils.isEmpty(phoneNum)){
                    toast.show("请输入手机号", 1500);
                }else if (TextUtils.isEmpty(pwdCode)){
                    toast.show("请输入验证码", 1500);
                }else if (TextUtils.isEmpty(newPwd1)){
                    toast.show("请输入新密码", 1500);
                }else if (TextUtils.isEmpty(newPwd2)){
                    toast.show("请输入确认密码", 1500);
                }else if (!newPwd1.equals(newPwd2)){
                    toast.show("两次密码输入不一致", 1500);
                }else{
                    // Only the two passwords are URI-encoded; the phone and the code are appended
                    // as typed, after trimming.
                    if (!TextUtils.isEmpty(token)){
                        //修改密码
                        ChangePwd("mobile=" + phoneNum + "&code=" + pwdCode +
                                "&password=" + Uri.encode(newPwd1) + "&pwd=" + Uri.encode(newPwd2));
                    }else {
                        //忘记密码
                        getForgetPwd("mobile=" + phoneNum + "&code=" + pwdCode +
                                "&password=" + Uri.encode(newPwd1) + "&pwd=" + Uri.encode(newPwd2));
                    }
                }
                break;
        }
    }

    //修改密码的接口
    private void ChangePwd(String param){
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mCorrectPwd, param, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> data) {
                BaseBean baseBean = gson.fromJson(data.body(), BaseBean.class);
                if (baseBean.getCode() == 1){
                    ChangePwdBean changePwdBean = gson.fromJson(data.body(), ChangePwdBean.class);
                    SPUtil.putAndApply(ChangePwdActivity.this, "sp_token", changePwdBean.getData().getToken());
                    ActivityManager.removeActivity(ChangePwdActivity.this);
                    ChangePwdActivity.this.finish();
                }else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                // The loading dialog is closed after either outcome; the failure callback closes
                // it as well.
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> data) {
                dialog.dismiss();
            }
        });
    }

    //忘记密码
    private void getForgetPwd(String param){
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mForgetLoginPwd, param, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> data) {
                // Unlike ChangePwd, this parses straight into ChangePwdBean and reads its code
                // field.
                ChangePwdBean bean = gson.fromJson(data.body(), ChangePwdBean.class);
                if (bean.getCode() == 1){
                    //存储token
                    SPUtil.putAndApply(ChangePwdActivity.this, "sp_token", bean.getData().getToken());
                    String phone = mEdChangePasswordPhone.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("phoneNum", phone);
                    setResult(RESULT_OK, intent);
                    ActivityManager.removeActivity(ChangePwdActivity.this);
                    ChangePwdActivity.this.finish();
                }else {
                    toast.show(bean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> data) {
                dialog.dismiss();
            }
        });
    }

    /**
     * No loading dialog is shown for this request. The server's message is shown whether the
     * request succeeds or not. A failed request does nothing, so the button stays enabled for
     * another try.
     */
    private void getVerificaionCode(String param){
        BaseUntils.RequestFlame(this, BaseUrl.mGetVerificationCode, param, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> data) {
                BaseBean baseBean = gson.fromJson(data.body(), BaseBean.class);
                if (baseBean.getCode() == 1){
                    // The button is greyed out and disabled only once the code is accepted, so
                    // rejected requests can be retried at once.
                    mEdChangePasswordCodeBtn.setBackgroundResource(R.drawable.shape_corner_5_soild_d8);
                    mEdChangePasswordCodeBtn.setEnabled(false);
                    timeCountUtil.start();
                }
                toast.show(baseBean.getMsg(), 1500);
            }

            @Override
            public void onRequestFailure(Response<String> data) {

            }
        });
    }

}
