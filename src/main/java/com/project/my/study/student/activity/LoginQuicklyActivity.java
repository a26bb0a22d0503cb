/*
 * Runs a login screen that signs the user in with a phone number and SMS code, or through UMeng's
 * WEIXIN authorization. Both paths end in getLogin: the code path builds its form string in
 * onClick, and the WEIXIN path builds it in authListener.onComplete once getPlatformInfo returns
 * the profile. On success the token goes into SPUtil, the profile is refreshed, a JPush tag is
 * set, and the screen closes or moves on to the first-login setup. A 1001 reply sends the captured
 * WEIXIN profile to the binding screen. getExtra has to run before initViews so the preset phone
 * number and the first-login flag are in place.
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.EventBusUpLoadLatLngBean;
import com.project.my.study.student.bean.LoginBean;
import com.project.my.study.student.bean.PersonInfoBean;
import com.project.my.study.student.dialog.SecretAgreementDialog;
import com.project.my.study.student.interfaces.EditTextChangeListener;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CheckEditForButton;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.TimeCountUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;
import com.project.my.study.student.view.ClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LoginQuicklyActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private ClearEditText mEtPhoneNum;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private TextView mBtnLogin;
    private TextView mTvNotGetCod;
    private TextView mTvPwdLogin;
    private TextView mTvWechatLogin;
    private TextView mSPolicy;
    private Toolbar mBaseToolbar;


    private String phoneNum;
    /**
     * Read once in getExtra from the "first_login" preference, defaulting to true when unset, and
     * used only after a successful login to choose between the setup screen and simply closing.
     */
    private boolean isFirstLogin;
    /**
     * Watches the phone and code fields and reports through allHasContent whether both hold text;
     * the listener set in initViews only changes the login button's opacity.
     */
    private CheckEditForButton checkEditForButton;
    private UMShareAPI mShareAPI;
    /**
     * Mirrors the "show_law" preference, which defaults to true when unset, and decides whether
     * the agreement dialog opens with the screen.
     */
    private boolean showLaw;

    @Override
    public void getExtra(Intent data) {
        // Read here rather than at login time, so the routing decision uses the value the
        // preference had when the screen opened.
        isFirstLogin = (boolean) SPUtil.get(LoginQuicklyActivity.this, "first_login", true);
        // Null when the intent carries no such extra, in which case initViews leaves the phone
        // field empty.
        phoneNum = data.getStringExtra("phoneNum");

    }

    @Override
    public int setResource() {
        return R.layout.activity_login_quickly;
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
        mBtnLogin = findViewById(R.id.btn_login);
        mTvNotGetCod = findViewById(R.id.tv_not_get_cod);
        mTvPwdLogin = findViewById(R.id.tv_pwd_login);
        mTvWechatLogin = findViewById(R.id.tv_wechat_login);
        mSPolicy = findViewById(R.id.sPolicy);


        mBaseTitle.setText("");
        mIvBack.setImageResource(R.mipmap.login_activity_close);

        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // Built with 60000 and 1000 and bound to the get-code view; it is started only in
        // getVerificaionCode, after the server accepts the request and the view has been disabled.
        timeCountUtil = new TimeCountUtil(60000, 1000, mTvGetCode);

        if (!TextUtils.isEmpty(phoneNum)) {
            mEtPhoneNum.setText(phoneNum);
        }

        checkEditForButton = new CheckEditForButton(mBtnLogin);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean flag) {
                if (flag) {
                    // Full opacity (255) when both fields have text, otherwise 200 of 255, about
                    // 78 percent; only the alpha changes here, and onClick still checks both
                    // fields itself before sending.
                    mBtnLogin.getBackground().setAlpha(255);
                } else {
                    mBtnLogin.getBackground().setAlpha(200);
                }
            }
        });

        checkEditForButton.addEditText(mEtPhoneNum, mEtCode);

        // Used for the install check in onClick; the authorization call fetches the instance again
        // through UMShareAPI.get.
        mShareAPI = UMShareAPI.get(this);

        initTextOnClick();

        showLaw = (boolean) SPUtil.get(LoginQuicklyActivity.this, "show_law", true);
        // The dialog is shown only when checkNet reports a connection, so with no network nothing
        // opens and this method leaves the preference as it is for the next visit.
        if (showLaw) {
            if (checkNet()) {
                new SecretAgreementDialog(LoginQuicklyActivity.this, R.style.Dialog_style).show();
            }
        }
    }

    @Override
    public void initListener() {
        // mSPolicy gets no listener here because its links work through the spans and
        // LinkMovementMethod set in initTextOnClick.
        mBaseBack.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvNotGetCod.setOnClickListener(this);
        mTvPwdLogin.setOnClickListener(this);
        mTvWechatLogin.setOnClickListener(this);
    }

    TimeCountUtil timeCountUtil;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // The activity is dropped from ActivityManager's list before finishing, as the
                // other exits in onClick do.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.btn_login:
                String phone = mEtPhoneNum.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast.show("请输入手机号", 1500);
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    toast.show("请输入验证码", 1500);
                    break;
                }
                // Both values were trimmed, so whitespace-only input counts as empty. Example:
                // phone 13800000000 and code 1234 give type=code&mobile=13800000000&code=1234.
                String loginParams = "type=code&mobile=" + phone + "&code=" + code;
                getLogin(loginParams);
                break;
            case R.id.tv_get_code:
                String phoneNum = mEtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    toast.show("请输入手机号", 1500);
                    break;
                }
                // Only the phone number is needed to request a code; it is sent with the
                // type=safety marker to mGetVerificationCode.
                String params = "mobile=" + phoneNum + "&type=safety";
                getVerificaionCode(params);
                break;
            case R.id.tv_pwd_login:
                String phoneNum1 = mEtPhoneNum.getText().toString().trim();
                // A typed number is passed under the key phoneNum, the same key this screen reads
                // in getExtra; an empty field opens LoginActivity with no extra.
                if (!TextUtils.isEmpty(phoneNum1)) {
                    intentMethod.startMethodWithString(LoginQuicklyActivity.this, LoginActivity.class, "phoneNum", phoneNum1);
                    ActivityManager.removeActivity(this);
                    finish();
                } else {
                    intentMethod.startMethodTwo(LoginQuicklyActivity.this, LoginActivity.class);
                    ActivityManager.removeActivity(this);
                    finish();
                }
                break;
            case R.id.tv_wechat_login:
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                // Without the WEIXIN app the authorization cannot start, so the user only gets a
                // prompt to install it.
                boolean isInstall = mShareAPI.isInstall(LoginQuicklyActivity.this, share_media);//检查是否安装微信
                if (isInstall) {
                    // The config that asks for authorization on user-info requests is applied
                    // before getPlatformInfo, whose result arrives later in authListener.
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(LoginQuicklyActivity.this).setShareConfig(config);
                    UMShareAPI.get(this).getPlatformInfo(LoginQuicklyActivity.this, share_media, authListener);
                } else {
                    toast.show("请先安装微信", 1500);
                }

                break;
            default:
                break;
        }
    }

    private void initTextOnClick() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Span offsets below count UTF-16 characters of this string: the first bracketed title
        // with its brackets is 0 to 11, the separator at 12 stays plain, and the second bracketed
        // title is 13 to 18, so the end-exclusive ranges are 0–12 and 13–19. Changing the text
        // means recounting them.
        String s = "《趣乐典APP用户协议》、《隐私政策》";
        sb.append(s);

        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginQuicklyActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://share.app.example/agreement/disclaimer");
                intent.putExtra("name", "趣乐典APP用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removing the underline leaves the orange color span as the only visible sign of
                // the link.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginQuicklyActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://share.app.example/agreement/secret");
                intent.putExtra("name", "隐私政策");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        //给指定文字的位置添加点击事件
        sb.setSpan(cs, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(cs1, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //给指定文字的位置添加颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7000"));
        // A span object occupies a single range, and setting it again would move it, so each title
        // gets its own color span instance.
        ForegroundColorSpan fos = new ForegroundColorSpan(Color.parseColor("#FF7000"));
        sb.setSpan(foregroundColorSpan, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(fos, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSPolicy.setText(sb);
        //开始响应点击事件
        mSPolicy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Shows the progress dialog and posts params to mGetVerificationCode. On code 1 the get-code
     * view turns grey and is disabled before timeCountUtil starts. The server message is toasted
     * whatever the code, while a transport failure only hides the dialog and shows no message.
     */
    private void getVerificaionCode(String params) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mGetVerificationCode, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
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
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by SMS and WEIXIN login, with the reply code choosing the path: 1 stores the token
     * and refreshes the profile, 1001 opens the binding screen, and anything else toasts the
     * server message. The dialog is dismissed as soon as the reply is parsed, before the profile
     * refresh below finishes.
     */
    private void getLogin(String params) {
        dialog.show();
        BaseUntils.loginRequest(this, BaseUrl.mLogin, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                LoginBean loginBean = gson.fromJson(response.body(), LoginBean.class);
                if (loginBean.getCode() == 1) {
                    // A code of 1 with no data does nothing except hide the dialog.
                    if (loginBean.getData() != null) {
                        SPUtil.putAndApply(LoginQuicklyActivity.this, "sp_token", loginBean.getData().getToken());
                        SPUtil.putAndApply(LoginQuicklyActivity.this, "sp_or_login", true);
                        // Navigation waits for this refresh; if it never reports success, the
                        // screen stays open even though the token is already stored.
                        UpdateOneselfInfoUtils.updateInfoData(LoginQuicklyActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                            @Override
                            public void UPdateOnSuccess() {
                                //极光
                                int user_id = (int) SPUtil.get(LoginQuicklyActivity.this, "sp_user_id", 0);
                                // A user id of 0, the default when the preference is missing,
                                // skips the JPush tag.
                                if (user_id != 0) {
                                    Set<String> set = new HashSet<>();
                                    set.add("" + user_id);
                                    JPushInterface.setTags(LoginQuicklyActivity.this, 0, set);
                                }

                                String lat = (String) SPUtil.get(LoginQuicklyActivity.this, "Latitude", "");
                                String lng = (String) SPUtil.get(LoginQuicklyActivity.this, "Longitude", "");
                                String cityCode = (String) SPUtil.get(LoginQuicklyActivity.this, "sp_code", "");
                                // Location is uploaded only when latitude, longitude and city code
                                // are all stored, and the empty callback means the upload result
                                // never affects the navigation below.
                                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(cityCode)) {
                                    UpdateOneselfInfoUtils.loginSuccessUndateLatlng(LoginQuicklyActivity.this, lat, lng, cityCode, new UpdateOneselfInfoUtils.UpLoadlatLngSuccess() {
                                        @Override
                                        public void onSuccess() {
                                        }
                                    });
                                }
                                //判断跳转
                                boolean hasChoose = (boolean) SPUtil.get(LoginQuicklyActivity.this, "has_type_or_habit", false);
                                // Example: a fresh install, where first_login defaults to true and
                                // has_type_or_habit is unset, goes to
                                // LoginChooseSexBirthdayActivity. Once first_login is false or
                                // has_type_or_habit is true, the screen just closes.
                                if (isFirstLogin && !hasChoose) {
                                    intentMethod.startMethodTwo(LoginQuicklyActivity.this, LoginChooseSexBirthdayActivity.class);
                                    ActivityManager.removeActivity(LoginQuicklyActivity.this);
                                    finish();
                                } else {
                                    ActivityManager.removeActivity(LoginQuicklyActivity.this);
                                    finish();
                                }
                            }
                        });
                    }
                } else if (loginBean.getCode() == 1001) {
                    // Forwards the profile fields last stored by authListener.onComplete so the
                    // binding screen can use them.
                    Intent intent = new Intent(LoginQuicklyActivity.this, BindingLoginActivity.class);
                    intent.putExtra("openid", openid);
                    intent.putExtra("unionid", unionid);
                    intent.putExtra("name", name);
                    intent.putExtra("gender", gender);
                    intent.putExtra("iconurl", iconurl);
                    startActivity(intent);
                    ActivityManager.removeActivity(LoginQuicklyActivity.this);
                    finish();
                } else {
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

    /**
     * Fetches the person info. On code 1 with data, it posts an EventBusUpLoadLatLngBean carrying
     * "set", tags JPush with the returned user id and finishes the screen; failures are ignored.
     */
    private void getInfoData() {
        BaseUntils.RequestFlame(LoginQuicklyActivity.this, BaseUrl.mGetPersonInfo, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                PersonInfoBean personInfoBean = new Gson().fromJson(response.body(), PersonInfoBean.class);
                if (personInfoBean.getCode() == 1) {

                    if (personInfoBean.getData() != null) {
                        EventBus.getDefault().post(new EventBusUpLoadLatLngBean("set"));
                        Set<String> set = new HashSet<>();
                        set.add("" + personInfoBean.getData().getUser_id());
                        JPushInterface.setTags(LoginQuicklyActivity.this, 0, set);
                        finish();
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * Written by authListener.onComplete and read back by getLogin when the server answers 1001.
     */
    String openid, unionid, name, gender, iconurl;
    /**
     * Receives the result of getPlatformInfo; only onComplete carries the login forward, and the
     * other callbacks just show a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(LoginQuicklyActivity.this, "微信授权成功", Toast.LENGTH_LONG).show();
            openid = data.get("openid");//微信openid
            unionid = data.get("unionid");//微信unionid
            name = data.get("name");
            gender = data.get("gender");
            iconurl = data.get("iconurl");
            // Only the exact string 男 maps to 1; every other value maps to 2. Example: 男 gives
            // sex=1 and 女 gives sex=2.
            if (gender.equals("男")) {
                gender = "1";
            } else {
                gender = "2";
            }

            // Example: openid abc, name Tom and gender 1 yield
            // type=wechat&openid=abc&headimgurl=…&nickname=Tom&sex=1&unionid=…, which goes through
            // the same getLogin as the code path.
            String loginParams = "type=wechat&openid=" + openid + "&headimgurl=" + iconurl + "&nickname=" + name + "&sex=" + gender + "&unionid=" + unionid;
            getLogin(loginParams);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
            Toast.makeText(LoginQuicklyActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(LoginQuicklyActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
