/*
 * Shows an organization's description as HTML in a web view under a toolbar titled with the
 * merchant name, both taken from the launching intent, with a back button that closes the screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;

public class OrganDetailIntroductionActivity extends BaseActivity {

    private String description;
    private String merchantName;

    @Override
    public void getExtra(Intent intent) {
        // Missing extras arrive as null; the title and the HTML are built from whatever these two
        // fields hold when initViews runs.
        description = intent.getStringExtra("description");
        merchantName = intent.getStringExtra("merchantName");
    }

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private BaseWebView mTvDescription;

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mTvDescription = findViewById(R.id.tv_description);

        mBaseTitle.setText(merchantName);
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        // Uses the same wrapping as the detail page: an empty word-wrapping body element, then the
        // description, then a viewport meta tag fixing the width to the device with zoom disabled,
        // all passed through HTMLFormat and loaded as UTF-8 with no base URL.
        mTvDescription.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + description + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", null);
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this screen from ActivityManager's list before finishing it, in the same
                // way as the detail page's back button.
                ActivityManager.removeActivity(OrganDetailIntroductionActivity.this);
                finish();
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_organ_detail_introduction;
    }
}
