/*
 * Shows an offline-learning sign-up screen. initViews binds the toolbar and the text views for the
 * title, organization and contact names and phones, sign-up count, price and time, but nothing
 * fills them. getExtra and initListener are empty, so no intent data is read and no clicks are
 * handled.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;

public class SignUpOfflineLearnActivity extends BaseActivity {
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private TextView tvTitle;
    private TextView tvOrganName;
    private TextView tvOrganPhone;
    private TextView tvContentName;
    private TextView tvContentPhone;
    private TextView tvSignupNyum;
    private TextView tvActionPrice;
    private TextView tvSignupTime;

    /**
     * Only looks up views; their texts stay as the layout defines them.
     */
    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        baseRight = (FrameLayout) findViewById(R.id.base_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        tvOrganPhone = (TextView) findViewById(R.id.tv_organ_phone);
        tvContentName = (TextView) findViewById(R.id.tv_content_name);
        tvContentPhone = (TextView) findViewById(R.id.tv_content_phone);
        tvSignupNyum = (TextView) findViewById(R.id.tv_signup_nyum);
        tvActionPrice = (TextView) findViewById(R.id.tv_action_price);
        tvSignupTime = (TextView) findViewById(R.id.tv_signup_time);
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int setResource() {
        // Layout resource that BaseActivity inflates for this screen.
        return R.layout.activity_sign_up_offline_learn;
    }
}
