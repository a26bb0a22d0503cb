/*
 * Generic web page screen that loads the url extra and titles the toolbar first with the name
 * extra, then with each finished page's title. It exposes a JavaScript bridge named android, whose
 * BusinessCollegeIndex lets a page open another instance of this activity for a new URL and title,
 * so each such call pushes a new screen. The hardware back key walks the WebView history, while
 * the toolbar back button leaves at once.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.view.BaseWebView;

public class WebViewActivity extends BaseActivity {


    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private BaseWebView mWebview;
    /**
     * Package-private like name, and both come from the intent extras in getExtra.
     */
    String url;
    String name = "";
    private FrameLayout mBaseShare;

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
        // The share button is always hidden on this screen.
        mBaseShare.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(name)) {
            mBaseTitle.setText(name);
        }
        mImmersionBar.statusBarDarkFont(true).init();
        mImmersionBar.setTitleBar(this, mBaseToolbar);
        mWebview.loadUrl(url);
        // Pages reach the bridge as window.android, and it is added after loadUrl in the same
        // call.
        mWebview.addJavascriptInterface(new AndroidAndJSInterface(), "android");
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.removeActivity(WebViewActivity.this);
                finish();
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty title keeps the current text, so the name extra remains until a page
                // supplies a title.
                if (!TextUtils.isEmpty(title)) {
                    mBaseTitle.setText(title);
                }
            }
        });

    }

    //手机键盘含返回键时候调用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    //供js调用的java类都写在这里
    class AndroidAndJSInterface {
        /**
         * JS调用android的方法
         */

        @JavascriptInterface //仍然必不可少
        public void BusinessCollegeIndex(String url, String title) {
            // Both arguments must be non-empty, otherwise the call does nothing. JavaScript bridge
            // methods run on a WebView background thread, and startActivity is called directly
            // from it.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
                return;
            }
            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("name", title);
            startActivity(intent);

        }

        @JavascriptInterface
        public void BusinessCollegeDetail(String param) {
        }

    }
}
