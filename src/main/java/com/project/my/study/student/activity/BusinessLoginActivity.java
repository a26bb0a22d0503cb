/*
 * Merchant sign-in screen. The login button is enabled only while both the mobile and password
 * fields have content, and a tap sends the trimmed values to the business login endpoint. A
 * response with code 1 starts a second login on the TCUserMgr singleton, using an id built from
 * the merchant id plus the returned name and logo. Only when that second login succeeds is the id
 * saved to shared preferences, the anchor preparation screen opened and this screen closed.
 * dialog, toast, gson, mImmersionBar and intentMethod are inherited from BaseActivity.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BusinessLoginBean;
import com.project.my.study.student.common.net.TCHTTPMgr;
import com.project.my.study.student.interfaces.EditTextChangeListener;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CheckEditForButton;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.TCUserMgr;
import com.project.my.study.student.view.ClearEditText;

import org.json.JSONObject;

public class BusinessLoginActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private ImageView mIvTag;
    private ClearEditText mEdUsername;
    private ClearEditText mEdPwd;
    private TextView mTvForgetPwd;
    private TextView mTvLogin;
    /**
     * Receives both input fields in initListener; its allHasContent callback drives the login
     * button's look and enabled state.
     */
    private CheckEditForButton checkEditForButton;


    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_business_login;
    }

    @Override
    public void initViews() {

        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mIvTag = (ImageView) findViewById(R.id.iv_tag);
        mEdUsername = (ClearEditText) findViewById(R.id.ed_username);
        mEdPwd = (ClearEditText) findViewById(R.id.ed_pwd);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mTvLogin = (TextView) findViewById(R.id.tv_login);

        mBaseTitle.setText("商户登录");

        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);

        checkEditForButton = new CheckEditForButton(mTvLogin);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean allHasContent) {
                // True switches the button to the orange style and enables it; false greys it out
                // and disables it, so a tap on it no longer reaches onClick.
                if (allHasContent) {
                    mTvLogin.setBackgroundResource(R.drawable.shape_corner_30_soild_orange);
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setBackgroundResource(R.drawable.shape_corner_30_soilder_ddd);
                    mTvLogin.setEnabled(false);
                }
            }
        });
        checkEditForButton.addEditText(mEdUsername, mEdPwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // Drops this screen from ActivityManager's list before finishing it.
                ActivityManager.removeActivity(BusinessLoginActivity.this);
                finish();
                break;
            case R.id.tv_login:
                String userName = mEdUsername.getText().toString().trim();
                String pwd = mEdPwd.getText().toString().trim();

                // Trimming turns whitespace-only input into an empty string, so both values are
                // checked again even though the button was enabled.
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {

                    getData(userName, pwd);

                }

                break;
        }
    }

    private void getData(String userName, String pwd) {

        dialog.show();

        // Uri.encode escapes characters such as & and =, so a password like "a&b" is sent as
        // "a%26b" and cannot split the form string.
        String params = "mobile=" + Uri.encode(userName) + "&password=" + Uri.encode(pwd);

        BaseUntils.loginRequest(BusinessLoginActivity.this, BaseUrl.getBusinessLogin, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                BusinessLoginBean businessLoginBean = gson.fromJson(response.body(), BusinessLoginBean.class);

                // Code 1 is the only path that goes on to the video login; any other code just
                // shows the server message.
                if (businessLoginBean.getCode() == 1) {

                    // The video user id is the fixed prefix followed by the merchant id, so
                    // merchant id 42 gives the prefix with "42" appended.
                    String mUserId = "YOUR_SDK_APP_ID_b_" + businessLoginBean.getData().getId();

                    loginVideo(mUserId, businessLoginBean.getData().getName(), businessLoginBean.getData().getLogo());

                }

                // The message is shown and the dialog dismissed for every parsed response, before
                // the video login below has finished.
                toast.show(businessLoginBean.getMsg(), 1500);

                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On a failed request only the progress dialog is closed; the fields keep their
                // values so the user can tap again.
                dialog.dismiss();
            }
        });
    }

    private void loginVideo(final String mUserId, String name, String avatar) {
        // The context is handed to the singleton before the profile and login calls that follow.
        TCUserMgr.getInstance().initContext(BusinessLoginActivity.this);

        TCUserMgr.getInstance().setNickName(name, null);
        TCUserMgr.getInstance().setAvatar(avatar, null);

        TCUserMgr.getInstance().login(mUserId, "YOUR_VIDEO_PASSWORD", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The id is stored under this key only after the video login succeeds, and before
                // the next screen opens.
                SPUtil.putAndApply(BusinessLoginActivity.this, "business_tcVideo_userIds", mUserId);

                intentMethod.startMethodTwo(BusinessLoginActivity.this, TCAnchorPrepareActivity.class);
                // Removing and finishing this screen means back navigation from the anchor screen
                // does not return to the login form.
                ActivityManager.removeActivity(BusinessLoginActivity.this);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

}
