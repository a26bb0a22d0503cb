/*
 * Counts down on a TextView, showing whole seconds left followed by "S" on each tick, then puts
 * back a fixed label and enables the view again when time runs out.
 */
package com.project.my.study.student.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TeacherOrOrganTimeCountUtil extends CountDownTimer {
    private TextView btn;

    public TeacherOrOrganTimeCountUtil(long millisInFuture, long countDownInterval, TextView mbtn) {
        super(millisInFuture, countDownInterval);
        btn = mbtn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        btn.setText("重新获取");
        btn.setEnabled(true);
    }
}
