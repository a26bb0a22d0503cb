/*
 * Displays the activity_map_location layout and nothing more: it reads no extras, looks up no
 * views and registers no listeners.
 */
package com.project.my.study.student.activity;

import android.content.Intent;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;

public class MapLocationActivity extends BaseActivity {


    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_map_location;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

}
