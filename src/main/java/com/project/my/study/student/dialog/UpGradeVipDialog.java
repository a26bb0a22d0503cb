/*
 * Announces a VIP upgrade and shows the new expiry date passed in by the caller. The confirm
 * button does not close the dialog; it only calls the listener registered through
 * setOnSignUpSuccessListener, if there is one, and the close button dismisses. The listener is
 * read at click time, so it can be set before or after the dialog is shown.
 */
package com.project.my.study.student.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.project.my.study.student.R;

public class UpGradeVipDialog extends Dialog {
    private Button btnSure;
    private ImageButton btnClose;
    private ImageButton ibt_close;
    private String date;
    private Activity context;
    private TextView tvDate;
    public UpGradeVipDialog(Context context, int themeResId, String mEndDate) {
        super(context, themeResId);
        // The context must be an Activity, because it is cast here.
        this.context = (Activity) context;
        date=mEndDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_up_grade_vip);
        btnSure = (Button) findViewById(R.id.btn_start);
        tvDate = (TextView) findViewById(R.id.tv_date);
        btnClose = (ImageButton) findViewById(R.id.btn_close);
        // The date is added after a fixed label, and a null date appears as the text "null"
        // because of Java string concatenation.
        tvDate.setText("有效期至："+date);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the confirm button does nothing and the dialog
                // stays open.
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpGradeVipDialog.this.dismiss();
            }
        });
    }

    private OnSignUpSuccessListener listener;

    public void setOnSignUpSuccessListener(OnSignUpSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * A callback for the confirm button; the dialog passes no data to it, and it must dismiss the
     * dialog itself if needed.
     */
    public interface OnSignUpSuccessListener {
        void onSuccess();
    }
}
