/*
 * Activity that only inflates the teacher list layout in onCreate; it binds no views, sets no
 * listeners and loads no data.
 */
package com.project.my.study.student.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.project.my.study.student.R;

public class TeacherListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
    }
}
