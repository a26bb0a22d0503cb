/*
 * Shows the details of one of the student's classes, chosen by the id passed in the intent, and
 * links on to the class's student list and report records. initViews binds the views and calls
 * getData, which requests the report data for that id and fills in the name, teacher, category,
 * remaining hours, student count and address. The response also supplies mcid, which the
 * check-students button passes on, while the report-record button passes the original id.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.StudentReportDataBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

public class MineClassInfoActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private Toolbar mBaseToolbar;
    private TextView mTvClassName;
    private TextView mTvClassTeacher;
    private TextView mTvClassMajor;
    private TextView mTvStuNum;
    private TextView mTvClassRoom;
    private TextView mTvSurplusLesson;
    private TextView mTvCheckStu;
    private TextView mTvReportRecord;
    /**
     * Id from the starting intent, 0 if absent; it is sent to the server as the id parameter and
     * forwarded to ReportRecordActivity.
     */
    private int id;
    /**
     * Set only by a successful response; until then it stays 0, so tapping check-students before
     * the data arrives passes 0 to CheckStudentActivity.
     */
    private int mcid;

    @Override
    public int setResource() {
        return R.layout.activity_mine_class_info;
    }

    @Override
    public void getExtra(Intent intent) {

        id = intent.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {

        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mTvClassName = findViewById(R.id.tv_class_name);
        mTvClassTeacher = findViewById(R.id.tv_class_teacher);
        mTvClassMajor = findViewById(R.id.tv_class_major);
        mTvStuNum = findViewById(R.id.tv_stu_num);
        mTvClassRoom = findViewById(R.id.tv_class_room);
        mTvSurplusLesson = findViewById(R.id.tv_surplus_lesson);
        mTvCheckStu = findViewById(R.id.tv_check_stu);
        mTvReportRecord = findViewById(R.id.tv_report_record);
        mBaseTitle.setText("班级信息");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        getData(id);
    }

    @Override
    public void initListener() {

        mBaseBack.setOnClickListener(this);
        mTvCheckStu.setOnClickListener(this);
        mTvReportRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:

                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.tv_check_stu:

                intentMethod.startMethodWithInt(this, CheckStudentActivity.class, "mcid", mcid);
                break;
            case R.id.tv_report_record:

                intentMethod.startMethodWithInt(this, ReportRecordActivity.class, "id", id);
                break;
        }
    }

    private void getData(int id) {
        // The loading dialog is shown before the request and dismissed on both the success and the
        // failure path, so it cannot stay on screen after a response.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.getStudentReportData, "id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                StudentReportDataBean studentReport = gson.fromJson(response.body(), StudentReportDataBean.class);
                dialog.dismiss();
                if (studentReport.getCode() == 1) {
                    //班级信息
                    mTvClassName.setText(studentReport.getData().getStudent_class_info().getClass_name());
                    mTvClassTeacher.setText(studentReport.getData().getStudent_class_info().getTeacher_name());
                    mTvClassMajor.setText(studentReport.getData().getStudent_class_info().getCategory_name());
                    // Appending an empty string turns the numeric values into text; an int passed
                    // straight to setText would be read as a string resource id instead of being
                    // displayed.
                    mTvSurplusLesson.setText(studentReport.getData().getStudent_class_info().getClass_hour()+ "");
                    mTvStuNum.setText(studentReport.getData().getStudent_class_info().getStudent_num()+ "");
                    mTvClassRoom.setText(studentReport.getData().getStudent_class_info().getAddress());
                    mcid = studentReport.getData().getStudent_class_info().getMcid();
                } else {

                    // Any code other than 1 shows the server's message for 1500 ms and leaves the
                    // fields as the layout set them.
                    toast.show(studentReport.getMsg(),1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

                dialog.dismiss();
            }
        });
    }
}
