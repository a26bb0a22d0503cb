/*
 * Shows a not-purchased notice for online learning with a close text and a go-pay button. The
 * listener passed to the constructor is called when go pay is tapped, and the dialog then
 * dismisses itself.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.project.my.study.student.R;

public class OnlineLearnNoBuyDialog extends Dialog {

    private Context context;
    private TextView tvClose;
    private String mIntegralNum;
    private Button btnGoPay;
    private OnClickGoPayListener listener;
    public OnlineLearnNoBuyDialog(Context context, int theme, OnClickGoPayListener listener) {
        super(context,theme);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_online_learn_no_buy);

         tvClose = (TextView) findViewById(R.id.tv_close);
         btnGoPay = (Button) findViewById(R.id.btn_go_pay);

         // Outside taps are ignored, so only the two controls close the dialog.
         setCanceledOnTouchOutside(false);


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check is made here, so the constructor's listener must be non-null or
                // tapping go pay throws NullPointerException.
                listener.GoPay();
                dismiss();
            }
        });
    }


    public interface OnClickGoPayListener{
        void GoPay();
    }
}
