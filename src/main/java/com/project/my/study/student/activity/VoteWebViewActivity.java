/*
 * Hosts a vote web page given by the url and name extras, and shows a share button only when the
 * finished page's query string asks for it. Each onPageFinished records the page title, the
 * finished URL and the app_pic image from the query, which the share tap later passes to
 * ShareUtils. Back navigation, from the toolbar or the hardware key, walks the WebView history
 * before leaving. Activity results are routed to the PaxWebChromeClient.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.PaxWebChromeClient;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.view.BaseWebView;

import java.util.HashMap;

/**
 * 功能描述：用以接收投票webView链接
 */
public class VoteWebViewActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private BaseWebView mWebview;
    /**
     * Start URL from the intent. The share tap checks this value, not the finished-page URL held
     * in shareUrl.
     */
    private String url;
    private FrameLayout mBaseShare;
    /**
     * Starts as the name extra and is overwritten by the page title after every load, possibly
     * with null.
     */
    private String name = "";
    private String shareUrl = "";
    private String shareImageUrl = "";
    private PaxWebChromeClient chromeClient;

    @Override
    public void getExtra(Intent intent) {
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mWebview = (BaseWebView) findViewById(R.id.webview);
        mBaseShare = (FrameLayout) findViewById(R.id.base_share);
        // The ProgressBar is created in code and passed to the client without being added to the
        // layout here.
        chromeClient = new PaxWebChromeClient(this,new ProgressBar(this));
        mWebview.setWebChromeClient(chromeClient);
        mWebview.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(name)) {
            mBaseTitle.setText(name);
        }
        mImmersionBar.statusBarDarkFont(true).init();
        mImmersionBar.setTitleBar(this, mBaseToolbar);
        //设置分享页面
        mBaseShare.setVisibility(View.INVISIBLE);
        mWebview.loadUrl(url);

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    ActivityManager.removeActivity(VoteWebViewActivity.this);
                    finish();
                }
            }
        });
        //分享按钮
        mBaseShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values must be non-empty, and shareImageUrl stays empty until a
                // finished page carries app_pic.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(shareImageUrl)) {
                    toast.show("参数错误", 1500);
                    return;
                }
                ShareUtils.ToShare(VoteWebViewActivity.this, shareUrl, name, shareImageUrl, "趣乐典 APP 投票 ");
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                name = title;
                shareUrl = url;
                if (!TextUtils.isEmpty(title)) {
                    mBaseTitle.setText(title);
                }
                // Parses the query by hand. For example, for x?app_share=1&app_pic=p.png, the part
                // after the first ? splits into app_share=1 and app_pic=p.png, so the map holds
                // app_share as 1 and app_pic as p.png, the button shows and p.png becomes the
                // share image. Pairs without a value are skipped, a value holding another = is cut
                // at it, and only text up to a second ? is read.
                int queryParamNum = url.indexOf("?");
                // A ? at index 0, or no ? at all, hides the button.
                if (queryParamNum > 0) {
                    String[] param = url.split("\\?", -1);
                    String str = param[1];
                    String[] keyValue = str.split("&");
                    HashMap<String, String> hm = new HashMap<String, String>();
                    for (int i = 0; i < keyValue.length; i++) {
                        String[] key = keyValue[i].split("=");
                        if (key.length > 1) {
                            hm.put(key[0], key[1]);
                        }
                    }
                    // Reset on every page, to null when the query lacks app_pic, which then blocks
                    // sharing.
                    shareImageUrl = hm.get("app_pic");
                    String isShare = hm.get("app_share");
                    if (url.contains("app_share")) {
                        // Any app_share value other than 1 hides the button.
                        if (TextUtils.equals(isShare, "1")) {
                            //显示分享按钮
                            mBaseShare.setVisibility(View.VISIBLE);
                        } else {
                            mBaseShare.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mBaseShare.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mBaseShare.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    //手机键盘含返回键时候调用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history, so only a press on the first page
        // reaches the default handling that leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the chrome client before the default handling. chromeClient is
        // created in initViews, so this relies on that having run.
        chromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
