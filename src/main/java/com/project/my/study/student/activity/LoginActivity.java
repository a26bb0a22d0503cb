/*
 * Runs the sign-in screen, where a user logs in with phone number and password or through WeChat
 * authorisation. Both routes build a form-style parameter string and send it through getLogin. On
 * success, getLogin stores the token and refreshes the profile. It then tags push notifications,
 * uploads any saved location, and either opens profile setup or just closes. A WeChat login the
 * server rejects sends the stored WeChat profile fields on to the binding screen. The
 * forgot-password screen returns through onActivityResult with request code 1019 to prefill the
 * phone field.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.LoginBean;
import com.project.my.study.student.interfaces.EditTextChangeListener;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CheckEditForButton;
import com.project.my.study.student.util.LogUtils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;
import com.project.my.study.student.view.ClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mBaseBack;
    private Toolbar mBaseToolbar;
    private TextView mTvWechatLogin;
    private TextView mSPolicy;
    private ImageView mIvBack;
    private TextView mTvForgetPwd;
    private TextView mTvQuicklyLogin;
    private TextView mBaseTitle;
    private ClearEditText mEtPhoneNum;
    private EditText mEtPwd;
    private ImageView mLoginEye;
    private TextView mBtnLogin;
    /**
     * Tracks the eye toggle: it is set true when the last tap applied password masking and false
     * when it showed plain text, and it starts false, so the first tap masks.
     */
    private boolean isSee = false;
    /**
     * Read from the "first_login" preference; after a successful login it decides, with
     * "has_type_or_habit", whether profile setup opens. LoginChooseHabitActivity writes false to
     * the same key.
     */
    private boolean isFirstLogin;
    private String phoneNum;
    private CheckEditForButton checkEditForButton;

    @Override
    public void getExtra(Intent data) {
        // A missing preference counts as a first login, because the default passed here is true.
        isFirstLogin = (boolean) SPUtil.get(LoginActivity.this, "first_login", true);
        phoneNum = data.getStringExtra("phoneNum");
    }

    @Override
    public int setResource() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mEtPhoneNum = findViewById(R.id.et_phone_num);
        mEtPwd = findViewById(R.id.et_pwd);
        mLoginEye = findViewById(R.id.login_eye);
        mBtnLogin = findViewById(R.id.btn_login);
        mTvWechatLogin = findViewById(R.id.tv_wechat_login);
        mSPolicy = findViewById(R.id.sPolicy);
        mIvBack = findViewById(R.id.iv_back);
        mTvForgetPwd = findViewById(R.id.tv_forget_pwd);
        mTvQuicklyLogin = findViewById(R.id.tv_quickly_login);
        mBaseTitle.setText("");
        mIvBack.setImageResource(R.mipmap.login_activity_close);
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        mShareAPI = UMShareAPI.get(this);
        // The listener changes only the button background's alpha: fully opaque (255) when every
        // registered field has content, and 200 otherwise.
        checkEditForButton = new CheckEditForButton(mBtnLogin);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean b) {
                if(b){
                    mBtnLogin.getBackground().setAlpha(255);
                }else{
                    mBtnLogin.getBackground().setAlpha(200);
                }
            }
        });
        // The phone number passed in the Intent is filled in before the fields are registered with
        // checkEditForButton.
        if(!TextUtils.isEmpty(phoneNum)){
            mEtPhoneNum.setText(phoneNum);
        }
        checkEditForButton.addEditText(mEtPhoneNum,mEtPwd);
        initTextOnClick();
    }

    @Override
    public void initListener() {
        mBtnLogin.setOnClickListener(this);
        mLoginEye.setOnClickListener(this);
        mTvWechatLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mTvQuicklyLogin.setOnClickListener(this);
        mBaseBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // Each path that closes this screen calls ActivityManager.removeActivity just
                // before finish(), so keep the two calls paired on any new exit.
                ActivityManager.removeActivity(LoginActivity.this);
                finish();
                break;
            case R.id.btn_login:
                // Both inputs are trimmed first, so whitespace-only entries count as empty. The
                // phone is checked before the password, so only the first missing value is
                // reported.
                String phone = mEtPhoneNum.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast.show("请输入您的手机号码", 1500);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    toast.show("请输入密码", 1500);
                    return;
                }
                // Only the password is percent-encoded, so an '&' or '=' in it cannot break the
                // form fields. For example, phone 123 and password a&b give
                // "type=mobile&mobile=123&password=a%26b".
                String params = "type=mobile&mobile=" + phone + "&password=" + Uri.encode(pwd);
                getLogin(params);
                break;
            case R.id.tv_wechat_login:
                //判断是或否安装微信客户端
                SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
                // WeChat login is attempted only when its client is installed. The share config
                // asks for authorisation when fetching user info, and the outcome arrives in
                // authListener.
                if (mShareAPI.isInstall(LoginActivity.this, type)) {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, type, authListener);
                } else {
                    toast.show("请先安装微信", 1500);
                }
                break;
            case R.id.login_eye:
                // If the password is currently masked, show it as plain text with the open-eye
                // icon; otherwise mask it and show the closed-eye icon.
                if (isSee) {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mLoginEye.setImageResource(R.mipmap.login_open_eye);
                    isSee = false;
                } else {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mLoginEye.setImageResource(R.mipmap.login_close_eye);
                    isSee = true;
                }
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                String phoneNum = mEtPhoneNum.getText().toString().trim();
                if(!TextUtils.isEmpty(phoneNum)){
                    Intent intent = new Intent(LoginActivity.this,ChangePwdActivity.class);
                    intent.putExtra("tag",1);
                    intent.putExtra("phoneNum",phoneNum);
                    startActivityForResult(intent,1019);
                }else{
                    Intent intent = new Intent(LoginActivity.this,ChangePwdActivity.class);
                    intent.putExtra("tag",1);
                    startActivityForResult(intent,1019);
                }
                break;
            case R.id.tv_quickly_login:
                // Quick login carries over the typed phone number when there is one, then closes
                // this screen rather than keeping it underneath.
                String phones = mEtPhoneNum.getText().toString().trim();
                if(!TextUtils.isEmpty(phones)){
                    intentMethod.startMethodWithString(LoginActivity.this, LoginQuicklyActivity.class, "phoneNum", phones);
                    ActivityManager.removeActivity(LoginActivity.this);
                    finish();
                }else{
                    intentMethod.startMethodTwo(LoginActivity.this, LoginQuicklyActivity.class);
                    ActivityManager.removeActivity(LoginActivity.this);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The WeChat profile fields below are filled by authListener.onComplete and stay on the
     * activity. getLogin's failure branch checks that all five are non-empty before sending the
     * user to the binding screen.
     */
    private UMShareAPI mShareAPI;
    String openid;
    String unionid;
    String name;
    String gender;
    String iconurl;
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            openid = data.get("openid");//openid
            unionid = data.get("unionid");//微信公众平台唯一id
            name = data.get("name");//用户名
            String tempGender = data.get("gender");//性别
            iconurl = data.get("iconurl");//头像
            // The returned gender value is mapped to "1" only when it equals the male label; any
            // other value becomes "2".
            if (tempGender.equals("男")){
                gender = "1";
            }else {
                gender = "2";
            }
            // The WeChat fields are concatenated as returned, without encoding, and sent through
            // the same getLogin path as phone login.
            String paramas = "type=wechat&openid="+openid+"&headimgurl="+iconurl+"&nickname="+name+"&sex="+gender+"&unionid="+unionid;
            getLogin(paramas);
            Toast.makeText(LoginActivity.this, "微信授权成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1019 (forgot password) is handled, and the phone field
        // is replaced only when the returned number is not empty.
        if(resultCode == RESULT_OK){
            if(requestCode == 1019){
                String aNum = data.getStringExtra("phoneNum");
                if(!TextUtils.isEmpty(aNum)){
                    mEtPhoneNum.setText(aNum);
                }
            }
        }
    }

    /**
     * Builds the agreement line as two tappable, orange, non-underlined regions, each opening
     * WebViewActivity with its own url and title extras.
     */
    private void initTextOnClick() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("《趣乐典APP用户协议》、《隐私政策》");
        //设置部分文字点击事件
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this,WebViewActivity.class);
                intent.putExtra("url","http://agreements.example/agreement/disclaimer");
                intent.putExtra("name","趣乐典APP用户协议");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除超链接的下划线
            }
        };
        ClickableSpan policyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this,WebViewActivity.class);
                intent.putExtra("url","http://agreements.example/agreement/secret");
                intent.putExtra("name","隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除超链接的下划线
            }
        };
        // The span ranges are fixed character offsets into the appended text: [0,11) for the first
        // region and [12,18) for the second. Changing the text means recalculating these offsets
        // and the matching colour spans below.
        style.setSpan(userClickableSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(policyClickableSpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          /*实例化对象*/
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF7000"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FF7000"));
        /*setSpan*/
        style.setSpan(span1 ,0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span2 ,12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSPolicy.setText(style);
        // LinkMovementMethod is what routes taps on this TextView to the ClickableSpans; without
        // it the regions would only be coloured.
        mSPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared by phone and WeChat login. The dialog shown here is dismissed by both callbacks once
     * the response has been handled.
     */
    private void getLogin(String params) {
        dialog.show();
        BaseUntils.loginRequest(LoginActivity.this, BaseUrl.mLogin, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                LoginBean bean = gson.fromJson(response.body(), LoginBean.class);
                // Success needs code 1 and non-null data. The token and the logged-in flag are
                // saved before the profile refresh, and all remaining work waits for that refresh
                // to report success.
                if (bean.getCode() == 1) {
                    if (bean.getData() != null) {
                        SPUtil.putAndApply(LoginActivity.this, "sp_token", bean.getData().getToken());
                        SPUtil.putAndApply(LoginActivity.this, "sp_or_login", true);
                        UpdateOneselfInfoUtils.updateInfoData(LoginActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                            @Override
                            public void UPdateOnSuccess() {
                                // The user id comes from preferences with a default of 0. It is
                                // registered as a push tag only when non-zero, so an unsaved id
                                // adds no tag.
                                int mid = (int) SPUtil.get(LoginActivity.this, "sp_user_id", 0);
                                if (mid != 0) {
                                    Set<String> setss = new HashSet<String>();
                                    setss.add(mid + "");
                                    JPushInterface.setTags(LoginActivity.this, 0, setss);
                                }
                                String mLatitude = (String) SPUtil.get(LoginActivity.this, "Latitude", "");
                                String mLongitude = (String) SPUtil.get(LoginActivity.this, "Longitude", "");
                                String mCode = (String) SPUtil.get(LoginActivity.this, "sp_code", "");
                                // Saved location is uploaded only when latitude, longitude and
                                // "sp_code" are all non-empty. Its completion callback is empty,
                                // so navigation does not wait for it.
                                if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mCode)) {
                                    UpdateOneselfInfoUtils.loginSuccessUndateLatlng(LoginActivity.this, mLatitude, mLongitude, mCode, new UpdateOneselfInfoUtils.UpLoadlatLngSuccess() {
                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                                }
                                boolean isHas = (boolean) SPUtil.get(LoginActivity.this, "has_type_or_habit", false);
                                // Profile setup opens only when this is a first login and no type
                                // or habit data is recorded. In every other case the screen just
                                // closes.
                                if (isFirstLogin && !isHas) {
                                    intentMethod.startMethodTwo(LoginActivity.this, LoginChooseSexBirthdayActivity.class);
                                    ActivityManager.removeActivity(LoginActivity.this);
                                    finish();
                                }else{
                                    ActivityManager.removeActivity(LoginActivity.this);
                                    finish();
                                }
                            }
                        });
                    }
                } else {
                    // Any response code other than 1 leads here. With a complete set of WeChat
                    // fields the user is sent to BindingLoginActivity; otherwise a short error
                    // toast is shown.
                    if(!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(unionid) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(iconurl)){
                        Intent intent = new Intent(LoginActivity.this,BindingLoginActivity.class);
                        intent.putExtra("openid",openid);
                        intent.putExtra("unionid",unionid);
                        intent.putExtra("name",name);
                        intent.putExtra("gender",gender);
                        intent.putExtra("iconurl",iconurl);
                        startActivity(intent);
                        ActivityManager.removeActivity(LoginActivity.this);
                        finish();
                    }else{
                        toast.show("参数不完整",1500);
                    }
                }
                dialog.dismiss();
            }
            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed request is only logged, and the dialog is closed so the user can try
                // again.
                LogUtils.e("微信登录====》"+response.body());
                dialog.dismiss();
            }
        });
    }
}
