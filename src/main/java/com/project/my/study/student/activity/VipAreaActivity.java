/*
 * Shows a fixed member-area web page with a bottom action bar whose label depends on the stored
 * login token and VIP flag. After a login check, it sends the user to UpgradeVipActivity.
 * initViews finds the views, loads the page and picks the label, while initListener adds bottom
 * padding to each finished page and wires the back and upgrade taps. Both exits remove the
 * activity from ActivityManager before finish, so that registry stays in step with the back stack.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.view.BaseWebView;

public class VipAreaActivity extends BaseActivity {


    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private BaseWebView webview;
    private LinearLayout llUpgrade;
    private TextView tvTag;

    @Override
    public int setResource() {
        return R.layout.activity_vip_area;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        webview = (BaseWebView) findViewById(R.id.webview);
        llUpgrade = (LinearLayout) findViewById(R.id.ll_upgrade);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        baseTitle.setText("VIP会员专区");
        mImmersionBar.statusBarDarkFont(true).init();
        mImmersionBar.setTitleBar(this, baseToolbar);
        webview.loadUrl("http://share.app.example/vip/member");
        // An empty or missing sp_token means not logged in, which always gets the open label. Only
        // a logged-in user whose sp_is_vip is 1 gets the renew label, and the cast assumes the
        // flag was stored as an int.
        if (!TextUtils.isEmpty((String) SPUtil.get(this, "sp_token", ""))){
            if ((int)SPUtil.get(this,"sp_is_vip",0)==1){
                tvTag.setText("  立即续费");
            }else {
                tvTag.setText("  立即开通");
            }
        }else {
            tvTag.setText("  立即开通");
        }
    }

    @Override
    public void initListener() {
        webview.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                // Adds 20% bottom padding to the body after each load. The trailing void 0 makes
                // the javascript: URL evaluate to undefined, so the WebView keeps the page instead
                // of replacing it with the assignment's string result.
                webview.loadUrl("javascript:document.body.style.paddingBottom=\"20%\"; void 0");
            }
        });
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.removeActivity(VipAreaActivity.this);
                finish();
            }
        });

        llUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upgrade screen opens only through the onSuccess callback, so a user who
                // fails the login check never reaches it. This activity then finishes rather than
                // staying below the upgrade screen.
                BaseUntils.ifLogin(VipAreaActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(VipAreaActivity.this, UpgradeVipActivity.class);
                        ActivityManager.removeActivity(VipAreaActivity.this);
                        finish();
                    }
                });
            }
        });

    }
}
