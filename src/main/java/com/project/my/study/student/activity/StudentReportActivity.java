/*
 * Shows a student's class details and lets the student submit a report for that class. getExtra
 * reads the id, and initViews then calls getData, which fills the class name, teacher, category
 * and class hours. getData also caches merchant_id and sets the report icon from record_status.
 * Tapping the icon calls reprot with the id and the cached merchant_id, then reloads on success.
 * The record link opens ReportRecordActivity with the same id.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.StudentReportDataBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

public class StudentReportActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mFlBack;
    private TextView mTvClassName;
    private TextView mTvTeacher;
    private TextView mTvMajor;
    private TextView mTvSurplusLesson;
    private ImageView mIvReport;
    private TextView mTvReportRecord;

    /**
     * Defaults to 0 when the extra is missing, and it is still sent in that case.
     */
    private int id;
    private int recordStatus;
    /**
     * Stays 0 until getData succeeds, so a tap made before then sends merchant_id=0.
     */
    private int merchant_id;

    @Override
    public void getExtra(Intent intent) {
        id = intent.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {
        mFlBack = (FrameLayout) findViewById(R.id.fl_back);
        mTvClassName = (TextView) findViewById(R.id.tv_class_name);
        mTvTeacher = (TextView) findViewById(R.id.tv_teacher);
        mTvMajor = (TextView) findViewById(R.id.tv_major);
        mTvSurplusLesson = (TextView) findViewById(R.id.tv_surplus_lesson);
        mIvReport = (ImageView) findViewById(R.id.iv_report);
        mTvReportRecord = (TextView) findViewById(R.id.tv_report_record);
        getData(id);
    }

    @Override
    public void initListener() {
        mFlBack.setOnClickListener(this);
        mIvReport.setOnClickListener(this);
        mTvReportRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.iv_report:
                // Uses the merchant_id cached by the most recent successful getData.
                reprot(id, merchant_id);
                break;
            case R.id.tv_report_record:
                intentMethod.startMethodWithInt(this, ReportRecordActivity.class, "id", id);
                break;
        }
    }

    private void getData(int id) {
        // The loading dialog from BaseActivity is dismissed in both callbacks, on success and on
        // failure.
        dialog.show();
        // Sends the id as a query string, e.g. id 5 gives "id=5".
        BaseUntils.RequestFlame(this, BaseUrl.getStudentReportData, "id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                StudentReportDataBean bean = gson.fromJson(response.body(), StudentReportDataBean.class);
                dialog.dismiss();
                if (bean.getCode() == 1) {
                    mTvClassName.setText(bean.getData().getStudent_class_info().getClass_name());
                    mTvTeacher.setText(bean.getData().getStudent_class_info().getTeacher_name());
                    mTvMajor.setText(bean.getData().getStudent_class_info().getCategory_name());
                    mTvSurplusLesson.setText(bean.getData().getStudent_class_info().getClass_hour() + "");
                    recordStatus = bean.getData().getStudent_class_info().getRecord_status();
                    merchant_id = bean.getData().getStudent_class_info().getMerchant_id();

                    // 0 shows the unreported icon and enables taps; 1 or 2 shows the reported icon
                    // and disables it. Any other value leaves the icon as it was.
                    if (recordStatus == 0) {
                        mIvReport.setImageResource(R.mipmap.stu_unreport_icon);
                        mIvReport.setEnabled(true);
                    } else if (recordStatus == 1 || recordStatus == 2) {
                        mIvReport.setImageResource(R.mipmap.stu_reported_icon);
                        mIvReport.setEnabled(false);
                    }
                } else {
                    toast.show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    private void reprot(int id, int merchant_id) {
        dialog.show();
        // Sends both values, e.g. "id=5&merchant_id=12".
        BaseUntils.RequestFlame(this, BaseUrl.setReport, "id=" + id + "&merchant_id=" + merchant_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                // The server message is shown whether or not the request succeeded.
                toast.show(bean.getMsg(), 1500);
                dialog.dismiss();
                if (bean.getCode() == 1) {
                    // Reloads the details so that the icon reflects the new record_status and is
                    // disabled once that status is 1 or 2.
                    getData(id);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_student_report;
    }
}
