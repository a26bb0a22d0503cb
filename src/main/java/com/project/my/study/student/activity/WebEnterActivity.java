/*
 * Shows a fixed join-application web page and, after a login check, asks the server for the user's
 * join status and opens the matching screen. initViews loads the page and injects bottom padding
 * on each finished load, while initListener wires back and the enter button, whose login callback
 * calls CheckEnter. CheckEnter posts to BaseUrl.mMerchantOrTeacherIfSignIn, parses the reply twice
 * with the shared gson and routes by the status value.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.CheckTeacherOrganEnterBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.view.BaseWebView;

public class WebEnterActivity extends BaseActivity {

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private BaseWebView webview;
    private Button btnEnter;
    private ImageView ivBack;

    @Override
    public int setResource() {
        return R.layout.activity_web_enter;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        webview = (BaseWebView) findViewById(R.id.webview);
        btnEnter = (Button) findViewById(R.id.btn_enter);
        baseTitle.setText("申请入驻");
        mImmersionBar.statusBarDarkFont(true).init();
        mImmersionBar.setTitleBar(this, baseToolbar);
        webview.loadUrl("http://share.app.example/web/settled");
        // Uses the same padding injection as the member-area page, where void 0 keeps the WebView
        // from replacing the page with the script's string result.
        webview.setWebViewClient(new WebViewClient(){

            public void onPageFinished(WebView view, String url) {
                webview.loadUrl("javascript:document.body.style.paddingBottom=\"20%\"; void 0");
            }
        });
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.removeActivity(WebEnterActivity.this);
                finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CheckEnter runs only through the onSuccess callback, so the status request is
                // never sent when the login check fails.
                BaseUntils.ifLogin(WebEnterActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        CheckEnter();
                    }
                });

            }
        });
    }

    private void CheckEnter() {
        // Passes an empty string as the request payload, and success or failure arrives in the
        // callbacks below.
        BaseUntils.RequestFlame(this, BaseUrl.mMerchantOrTeacherIfSignIn, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The reply is first parsed as BaseBean only to read code and msg. The full bean
                // is parsed only when code is 1; otherwise msg is shown for 1500 ms.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    CheckTeacherOrganEnterBean challengeBean = gson.fromJson(response.body(), CheckTeacherOrganEnterBean.class);
                    // route by the returned status
                    if (challengeBean.getData().getStatus() == 1) {
                        Intent intent = new Intent(WebEnterActivity.this, TeacherOrOrganSignInActivity.class);
                        intent.putExtra("status", challengeBean.getData().getStatus());
                        startActivity(intent);
                    } else if (challengeBean.getData().getStatus() == 0) {
                        Intent intent = new Intent(WebEnterActivity.this, OrganTeacherEnterExamineActivity.class);
                        intent.putExtra("status", challengeBean.getData().getStatus());
                        startActivity(intent);
                    } else if (challengeBean.getData().getStatus() == 2) {
                        Intent intent = new Intent(WebEnterActivity.this, OrganTeacherEnterExamineActivity.class);
                        intent.putExtra("status", challengeBean.getData().getStatus());
                        startActivity(intent);
                    } else if (challengeBean.getData().getStatus() == -1) {
                        Intent intent = new Intent(WebEnterActivity.this, OrganTeacherEnterExamineActivity.class);
                        intent.putExtra("status", challengeBean.getData().getStatus());
                        startActivity(intent);
                    }

                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Covers request failures. A reply whose code is not 1 is handled in the success
                // branch instead.
                toast.show("接口异常", 1500);
            }
        });
    }
}
