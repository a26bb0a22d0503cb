/*
 * Shows a points screen: an arc progress bar filled from fixed values set in initData, plus a back
 * button. Nothing here is fetched or read from the launching intent.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.view.ArcProgressBar;

public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private ArcProgressBar mIntegralProgress;
    private Button mIntegralBtn;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mIntegralProgress = (ArcProgressBar) findViewById(R.id.integral_progress);
        mIntegralBtn = (Button) findViewById(R.id.integral_btn);
        mBaseTitle.setText("我的积分");
        // No statusBarDarkFont call is made here, unlike the sibling list screens. The toolbar is
        // only padded for the status bar.
        ImmersionBar.setTitleBar(IntegralActivity.this, mBaseToolbar);

        initData();
    }

    /**
     * Every value is a constant. The bar fills to 150 out of a maximum of 225, and the label text
     * is a literal set separately.
     */
    private void initData(){
        mIntegralProgress.setAniSpeed(3000);
        mIntegralProgress.setMaxValues(225);
        mIntegralProgress.setCurrentValues(150);
        mIntegralProgress.setUnit("当前积分：200");
    }

    @Override
    public int setResource() {
        return R.layout.activity_integral;
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(IntegralActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.base_back:
                // The activity is removed from ActivityManager's registry before finish.
                ActivityManager.removeActivity(this);
                finish();
                break;
        }
    }
}
