/*
 * Welcome screen shown after class assignment. It fetches the student's base info for the
 * "merchant_id" extra, then shows a greeting with the student's name and the organisation's name
 * in enlarged white text. The back button removes the screen from ActivityManager and finishes it.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.StudentBaseInfoBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

/**
 * 分班页面
 */
public class ClassDistributionActivity extends BaseActivity {
    private TextView mTvTitleContent;
    private FrameLayout mFlBack;
    /**
     * Defaults to 0 when the extra is missing; that 0 is still sent in the request.
     */
    private int merchant_id;
    /**
     * Starts empty and is filled only from a successful response.
     */
    private String name = "";
    private String organName = "";


    @Override
    public int setResource() {
        return R.layout.activity_class_distribution;
    }

    @Override
    public void getExtra(Intent intent) {
        merchant_id = intent.getIntExtra("merchant_id", 0);
    }

    @Override
    public void initViews() {
        mFlBack = (FrameLayout) findViewById(R.id.fl_back);
        mTvTitleContent = (TextView) findViewById(R.id.tv_title_content);
        getStudentBaseInfo(merchant_id);
    }

    @Override
    public void initListener() {
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(ClassDistributionActivity.this);
                ClassDistributionActivity.this.finish();
            }
        });
    }

    /**
     * The dialog is closed before the result code is checked, so it closes on every outcome. On
     * code 1, the organisation name comes from the merchant info and the student name from the
     * student info.
     */
    private void getStudentBaseInfo(int merchant_id){
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.getStudentBaseInfo, "merchant_id=" + merchant_id,
                new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> data) {
                StudentBaseInfoBean bean = gson.fromJson(data.body(), StudentBaseInfoBean.class);
                dialog.dismiss();
                if (bean.getCode() == 1){
                    organName = bean.getData().getMerchant_info().getMerchant_name();
                    name = bean.getData().getStudent_info().getStudent_name();
                    // The names go straight into the markup without escaping. For names A and B,
                    // Html.fromHtml renders "亲爱的A同学，" and "欢迎加入B" on two lines, each name enlarged
                    // in white.
                    String info = "亲爱的<font color='#ffffff'><big>" + name + "</big></font>同学，<br/>欢迎加入<font color='#ffffff'><big>" + organName + "</big></font>";
                    mTvTitleContent.setText(Html.fromHtml(info));
                }else {
                    toast.show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> data) {
                dialog.dismiss();
            }
        });
    }

}
