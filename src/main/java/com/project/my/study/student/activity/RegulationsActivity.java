/*
 * Shows a static terms screen: it inflates activity_regulations, titles the toolbar, sets dark
 * status-bar text and lets the back button close the screen. Views are looked up in initViews and
 * must be assigned before initListener attaches the shared click handler to them.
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

public class RegulationsActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private TextView mTvPrivacy;
    private TextView mTvDisclaimer;
    private TextView mTvMember;
    private TextView mTvCookie;


    /**
     * No extras are read; the screen needs no input from its caller.
     */
    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_regulations;
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mTvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        mTvDisclaimer = (TextView) findViewById(R.id.tv_disclaimer);
        mTvMember = (TextView) findViewById(R.id.tv_member);
        mTvCookie = (TextView) findViewById(R.id.tv_cookie);

        mBaseTitle.setText("使用条款");

        //沉浸态状栏
        mImmersionBar.statusBarDarkFont(true).init();
        // Adjusts the toolbar for the status bar after the immersive bar has been initialised on
        // the line above.
        ImmersionBar.setTitleBar(this, mBaseToolbar);

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        mTvDisclaimer.setOnClickListener(this);
        mTvMember.setOnClickListener(this);
        mTvCookie.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only base_back is handled; clicks on the four text views registered in initListener
        // match no case and do nothing.
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
        }
    }
}
