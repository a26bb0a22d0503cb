/*
 * Shows the app's version and an about page. initViews reads the version from the package manager,
 * then requests the page from the server and renders the returned HTML in a WebView. The back
 * frame closes the screen.
 */
package com.project.my.study.student.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.util.BaseUntils;

import org.json.JSONException;
import org.json.JSONObject;

//关于我们
public class AboutUsActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private TextView mTvVersion;
    private WebView mWebContent;

    /**
     * Returns the versionName of this app's own package, or an empty string if the package lookup
     * fails, so the label then reads just V.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_about_us;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mTvVersion = findViewById(R.id.tv_version);
        mWebContent = findViewById(R.id.web_content);
        mBaseTitle.setText("关于我们");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        mTvVersion.setText("V" + getVersionName(this));
        // Called last, after mWebContent has been found, because the success callback writes into
        // it.
        getData();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // data.content 为关于我们的 html 内容
    private void getData() {
        BaseUntils.RequestFlame(this, BaseUrl.mAboutUs, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: once into BaseBean for code and msg, then as raw JSON
                // to reach data.content.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    try {
                        // A missing data object throws and is only logged, which leaves the page
                        // blank; a missing content key yields an empty string through optString.
                        String content = new JSONObject(response.body()).getJSONObject("data").optString("content");
                        // With a null base URL, relative links or images in the HTML have no base
                        // to resolve against.
                        mWebContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            // Network failures are not reported to the user; the page simply stays empty.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
}
