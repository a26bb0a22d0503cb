/*
 * Shows a sign-in success message with the points text passed to the constructor, in a dialog that
 * outside touches cannot close. Both the "earn more points" button and the channel text only
 * dismiss the dialog; neither starts any other action.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.project.my.study.student.R;

public class SignInSuccessDialog extends Dialog {
    private TextView mTvGetIntegral;//签到获取多少积分
    private TextView mTvChannel;//渠道
    private Button mBtnGetMoreIntegral;//老师介绍VIP，多赚积分
    private Context context;
    /**
     * Kept as a String and shown as given, with no formatting or number parsing.
     */
    private String mIntegralNum;

    public SignInSuccessDialog(Context context, int themeResId, String count) {
        super(context, themeResId);
        this.context = context;
        mIntegralNum = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_success);
        mTvGetIntegral = (TextView) findViewById(R.id.tv_get_integral);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);
        mBtnGetMoreIntegral = (Button) findViewById(R.id.btn_get_more_integral);
        setCanceledOnTouchOutside(false);
        // The count string is set verbatim; a null value makes TextView show an empty text.
        mTvGetIntegral.setText(mIntegralNum);
        mBtnGetMoreIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The channel text is clickable too, and it behaves exactly like the button.
        mTvChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
