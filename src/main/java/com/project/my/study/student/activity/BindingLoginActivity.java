/*
 * Completes a WeChat login by binding a phone number: the WeChat profile fields arrive as intent
 * extras, the user requests an SMS code with type=register and then confirms, and the profile,
 * phone and code are posted to the login endpoint. On code 1 with data, the token and a logged-in
 * flag are stored and the user's own info is refreshed; only inside that refresh's success
 * callback are the JPush tag set, stored coordinates uploaded and the screen closed. A first login
 * with no saved type-or-habit preference is routed to the sex-and-birthday screen before closing.
 * The confirm button's background alpha tracks whether both text fields have content, and the
 * policy line carries two clickable spans that open WebViewActivity.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.LoginBean;
import com.project.my.study.student.interfaces.EditTextChangeListener;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CheckEditForButton;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.TimeCountUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 类的介绍：绑定手机号
 */
public class BindingLoginActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private EditText mEtPhoneNum;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private TextView mTvSure;
    private Toolbar mBaseToolbar;
    /**
     * Counts down on mTvGetCode; built in initViews and started only when the code request returns
     * code 1.
     */
    TimeCountUtil timeCountUtil;

    private CheckEditForButton checkEditForButton;

    //登陆数据
    String openid; // 用户唯一标识
    String unionid;
    String name; //用户名称
    String gender;// 用户性别
    String iconurl; // 头像
    private boolean isFirstLogin; // 是否是第一次登陆
    private TextView mSPolicy;

    @Override
    public void getExtra(Intent intent) {
        openid = intent.getStringExtra("openid");
        unionid = intent.getStringExtra("unionid");
        name = intent.getStringExtra("name");
        gender = intent.getStringExtra("gender");
        iconurl = intent.getStringExtra("iconurl");
        // Read from preferences with default true, so a device without the "first_login" key
        // counts as a first login; it is only consulted after the login and info refresh succeed.
        isFirstLogin = (boolean) SPUtil.get(BindingLoginActivity.this, "first_login", true);
    }

    @Override
    public int setResource() {
        return R.layout.activity_binding_login;
    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mIvBack = findViewById(R.id.iv_back);
        mBaseTitle = findViewById(R.id.base_title);
        mEtPhoneNum = findViewById(R.id.et_phone_num);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvSure = findViewById(R.id.tv_sure);
        mSPolicy = findViewById(R.id.sPolicy);

        // The title is set to an empty string, so the toolbar shows no text.
        mBaseTitle.setText("");
        //沉浸式状态栏
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(BindingLoginActivity.this, mBaseToolbar);

        //验证码计时器
        timeCountUtil = new TimeCountUtil(60000, 1000, mTvGetCode);
        // Builds the clickable policy text once the views are bound, since it writes into
        // mSPolicy.
        initTextOnClick();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        // The listener only changes the background alpha of mTvSure: 255 is fully opaque and 200
        // slightly transparent; onClick still does its own empty checks.
        checkEditForButton = new CheckEditForButton(mTvSure);

        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean viewFlag) {
                if (viewFlag) {
                    mTvSure.getBackground().setAlpha(255);
                } else {
                    mTvSure.getBackground().setAlpha(200);
                }
            }
        });
        // Registers the phone and code fields, the two inputs whose content drives the alpha
        // callback above.
        checkEditForButton.addEditText(mEtPhoneNum, mEtCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(BindingLoginActivity.this);
                finish();
                break;
            case R.id.tv_get_code: //获取验证吗
                // Unlike the bank-card screen, an empty phone shows a toast here; the phone format
                // is checked only on confirm.
                String phone = mEtPhoneNum.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    getVerificaionCode("mobile=" + phone + "&type=register");
                } else {
                    toast.show("请输入手机号", 1500);
                }
                break;
            case R.id.tv_sure: //确定
                String phoneNum = mEtPhoneNum.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    toast.show("请输入您的手机号码", 1500);
                } else if (!BaseUntils.isMobiles(phoneNum)) {
                    toast.show("请输入正确的手机号码", 1500);
                } else if (TextUtils.isEmpty(code)) {
                    toast.show("请输入短信验证码", 1500);
                } else {
                    // The WeChat fields from getExtra go in as received; an extra missing from the
                    // intent is concatenated as the text "null".
                    getLogin("type=wechat&openid=" + openid + "&headimgurl="
                            + iconurl + "&nickname=" + name + "&sex=" + gender + "&unionid=" + unionid + "&mobile=" + phoneNum + "&code=" + code);
                }
                break;
        }
    }

    //展示隐私协议
    private void initTextOnClick() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("《趣乐典APP用户协议》、《隐私政策》");
        // Both spans open WebViewActivity with a "url" and a "name" extra, differing only in those
        // two values.
        ClickableSpan vipClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindingLoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://share.example/agreement/disclaimer");
                intent.putExtra("name", "趣乐典APP用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default underline of a ClickableSpan; the colour comes from the
                // separate ForegroundColorSpan applied to the same range.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan secretClcik = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindingLoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://share.example/agreement/secret");
                intent.putExtra("name", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Spans use half-open character ranges over the appended text: [0, 11) and [12, 18); each
        // range gets its own click span and its own colour span object.
        spannableString.setSpan(vipClick, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(secretClcik, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FF7000"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF7000"));
        spannableString.setSpan(foregroundColorSpan1, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSPolicy.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan objects receive taps on the TextView;
        // without it the text is coloured but not clickable.
        mSPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //获取验证码   type =register
    private void getVerificaionCode(String params) {
        dialog.show();
        BaseUntils.RequestFlame(BindingLoginActivity.this, BaseUrl.mGetVerificationCode, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // Only code 1 greys and disables mTvGetCode and starts the countdown, while the
                // server message is shown for every parsed answer.
                if (baseBean.getCode() == 1) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_corner_5_soild_d8);
                    mTvGetCode.setEnabled(false);
                    timeCountUtil.start();
                }
                toast.show(baseBean.getMsg(), 1500);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure only the dialog is dismissed; no message is shown.
                dialog.dismiss();
            }
        });
    }

    //完成登陆请求
    private void getLogin(String params) {
        dialog.show();
        BaseUntils.loginRequest(BindingLoginActivity.this, BaseUrl.mLogin, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                LoginBean loginBean = gson.fromJson(response.body(), LoginBean.class);
                if (loginBean.getCode() == 1) {
                    //保存token和登录状态
                    if (loginBean.getData() != null) {
                        SPUtil.putAndApply(BindingLoginActivity.this, "sp_token", loginBean.getData().getToken());
                        SPUtil.putAndApply(BindingLoginActivity.this, "sp_or_login", true);
                        //登陆成功后,更新我的信息
                        UpdateOneselfInfoUtils.updateInfoData(BindingLoginActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                            @Override
                            public void UPdateOnSuccess() {
                                //登陆成功后给极光设置标签(用户id)
                                int userId = (int) SPUtil.get(BindingLoginActivity.this, "sp_user_id", 0);
                                if (userId != 0) {
                                    Set<String> tags = new HashSet<>();
                                    tags.add(userId + "");
                                    JPushInterface.setTags(BindingLoginActivity.this, 0, tags); // 设置标签
                                }
                                //如果本地存有经纬度,更新到服务器
                                String latitude = (String) SPUtil.get(BindingLoginActivity.this, "Latitude", "");
                                String longitude = (String) SPUtil.get(BindingLoginActivity.this, "Longitude", "");
                                String code = (String) SPUtil.get(BindingLoginActivity.this, "sp_code", "");
                                // All three of latitude, longitude and sp_code must be non-empty;
                                // the upload's success callback is empty, so the flow below
                                // continues without waiting for it.
                                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(code)) {
                                    UpdateOneselfInfoUtils.loginSuccessUndateLatlng(BindingLoginActivity.this, latitude, longitude, code, new UpdateOneselfInfoUtils.UpLoadlatLngSuccess() {
                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                                }
                                boolean isSetTypeHeabit = (boolean) SPUtil.get(BindingLoginActivity.this, "has_type_or_habit", false);
                                // Example: isFirstLogin true and has_type_or_habit false opens
                                // LoginChooseSexBirthdayActivity before closing; any other
                                // combination just closes this screen, and both branches remove it
                                // from ActivityManager first.
                                if (isFirstLogin && !isSetTypeHeabit) { //第一次微信登陆,并没有设置任何偏好
                                    //跳转到设置性别和生日页面
                                    intentMethod.startMethodTwo(BindingLoginActivity.this, LoginChooseSexBirthdayActivity.class);
                                    ActivityManager.removeActivity(BindingLoginActivity.this);
                                    finish();
                                } else {
                                    ActivityManager.removeActivity(BindingLoginActivity.this);
                                    finish();
                                }
                            }
                        });
                    }
                } else {
                    // A non-1 code shows the server message and leaves the form open for another
                    // attempt.
                    toast.show(loginBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }
}
