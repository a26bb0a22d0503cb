/*
 * An activity with no views, extras or listeners, whose setResource returns 0 instead of a layout
 * id.
 */
package com.project.my.study.student.activity;

import android.content.Intent;

import com.project.my.study.student.base.BaseActivity;

public class StartActivity extends BaseActivity {
    @Override
    public void initViews() {
    }

    @Override
    public int setResource() {
        return 0;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initListener() {

    }

}
