/*
 * Counts down on a TextView the same way as TeacherOrOrganTimeCountUtil, showing whole seconds
 * plus "S" per tick, but on finish it also sets an orange rounded background before putting back
 * the label and enabling the view.
 */
package com.project.my.study.student.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.project.my.study.student.R;

public class TimeCountUtil extends CountDownTimer {
    private TextView btn;

    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView mbtn) {
        super(millisInFuture,countDownInterval);
        btn=mbtn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setText( millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        btn.setBackgroundResource(R.drawable.shape_corner_5_solid_orange);
        btn.setText("重新获取");
        btn.setEnabled(true);
    }
}
