/*
 * Settings screen that opens the change-password and about pages and logs the user out. initViews
 * binds the views, sets the title and fills the version label from AboutUsActivity.getVersionName.
 * initListener attaches this activity as the click handler, so it relies on the fields initViews
 * has set. onClick sends each click to its action. Logout goes through a confirmation dialog whose
 * confirm button calls getUnlogin. getUnlogin calls the logout endpoint and, when the server
 * answers with code 1, clears the stored session keys and closes every activity tracked by
 * ActivityManager.
 */
package com.project.my.study.student.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.project.my.study.student.util.SPUtil;

/**
 * Every clickable row routes through the single onClick below, keyed by view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvChangePwd;
    private RelativeLayout mRlCache;
    private ImageView mIvJiantou;
    private TextView mTvCache;
    private RelativeLayout mRlAboutUs;
    private ImageView mIvJiantou2;
    private TextView mTvVersion;
    private TextView mTvUnlogin;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {

        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mTvChangePwd = (TextView) findViewById(R.id.tv_change_pwd);
        mRlCache = (RelativeLayout) findViewById(R.id.rl_cache);
        mIvJiantou = (ImageView) findViewById(R.id.iv_jiantou);
        mTvCache = (TextView) findViewById(R.id.tv_cache);
        mRlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        mIvJiantou2 = (ImageView) findViewById(R.id.iv_jiantou2);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvUnlogin = (TextView) findViewById(R.id.tv_unlogin);

        // The title text is the Chinese word for "Settings".
        mBaseTitle.setText("设置");

        // mImmersionBar comes from BaseActivity; passing false selects light status-bar icons, and
        // setTitleBar then offsets the toolbar so it sits below the status bar.
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        mTvVersion.setText(AboutUsActivity.getVersionName(this));

    }

    @Override
    public void initListener() {
        // Each view registered here must have a matching case in onClick; any id without a case
        // falls through to default and does nothing.
        mBaseBack.setOnClickListener(this);
        mTvChangePwd.setOnClickListener(this);
        mRlCache.setOnClickListener(this);
        mRlAboutUs.setOnClickListener(this);
        mTvUnlogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.tv_change_pwd:
                // Sends an int extra "tag" with value 2; ChangePwdActivity decides what that value
                // means.
                intentMethod.startMethodWithInt(this, ChangePwdActivity.class, "tag", 2);
                break;
            case R.id.rl_about_us:
                intentMethod.startMethodOne(this, AboutUsActivity.class);
                break;
            case R.id.tv_unlogin:
                // The dialog is shown before its content is replaced, because AlertDialog builds
                // its default content while showing and would otherwise cover a layout set
                // earlier.
                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.show();
                // Without a window there is nowhere to put the custom layout, so the click ends
                // with only the empty default dialog shown.
                if (dialog1.getWindow() == null) {
                    return;
                }
                dialog1.getWindow().setContentView(R.layout.pop_user);
                TextView tvMsg = (TextView) dialog1.findViewById(R.id.tv_msg);
                Button btnCancle = (Button) dialog1.findViewById(R.id.btn_cancle);
                Button btnSure = (Button) dialog1.findViewById(R.id.btn_sure);
                // If pop_user lacks any of these ids, the method returns before any button handler
                // is attached.
                if (tvMsg == null || btnCancle == null || btnSure == null) {
                    return;
                }
                tvMsg.setText("确定要退出当前账号吗？");
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming only sends the logout request. The dialog stays open until
                        // getUnlogin's success path finishes all activities.
                        getUnlogin(dialog1);
                    }
                });
                break;

            default:
                break;
        }
    }

    //退出登录
    private void getUnlogin(final AlertDialog dialog) {
        // Sends the logout call with an empty parameter string. Only a response whose code is 1
        // changes local state. Any other code, or a failed request, leaves the stored keys and the
        // open dialog as they were.
        BaseUntils.RequestFlame(this, BaseUrl.mUnLogin, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // Each SharedPreferences key written at login or while using the app is
                    // removed, so the next launch finds no token or cached profile.
                    SPUtil.remove(SettingActivity.this, "sp_token");
                    SPUtil.remove(SettingActivity.this, "sp_or_login");
                    SPUtil.remove(SettingActivity.this, "sp_avatar");//头像
                    SPUtil.remove(SettingActivity.this, "sp_sex");//性别
                    SPUtil.remove(SettingActivity.this, "sp_briday");//生日
                    SPUtil.remove(SettingActivity.this, "sp_phone_num");//电话号码
                    SPUtil.remove(SettingActivity.this, "upload_image_token");//上传图片token值
                    SPUtil.remove(SettingActivity.this, "The_domain_name");//域名
                    SPUtil.remove(SettingActivity.this, "get_unread_num");
                    SPUtil.remove(SettingActivity.this, "sp_nick_name");
                    SPUtil.remove(SettingActivity.this, "vip_end_date");
                    SPUtil.remove(SettingActivity.this, "sp_balance");
                    SPUtil.remove(SettingActivity.this, "sp_share_integral");
                    SPUtil.remove(SettingActivity.this, "sp_share_max_integral");
                    SPUtil.remove(SettingActivity.this, "sp_invite_integral");
                    SPUtil.remove(SettingActivity.this, "has_type_or_habit");
                    // The device's ANDROID_ID is written back under sp_imei after the clear, so
                    // that key holds a value even when no user is logged in.
                    String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    SPUtil.putAndApply(SettingActivity.this, "sp_imei", androidId);
                    // Closes every activity registered with ActivityManager, including this one,
                    // which ends the logged-in session on screen.
                    ActivityManager.finishAll();
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_setting;
    }
}
