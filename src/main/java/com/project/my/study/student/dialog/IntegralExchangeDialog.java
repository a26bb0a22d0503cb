/*
 * Shows the result dialog after a points exchange, with buttons to view the exchange detail or go
 * back to the mall. The host context itself receives the button callbacks, and each button
 * dismisses the dialog after calling it.
 */
package com.project.my.study.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.project.my.study.student.R;

public class IntegralExchangeDialog extends Dialog {

    private Context context;
    private Button mBtnCheckExchangeDetail;
    private Button mBtnBackMall;

    private OnExchangeOnsuccessListener listener;
    public IntegralExchangeDialog(Context context, int theme) {
        super(context,theme);
        this.context = context;
        // The host context must implement OnExchangeOnsuccessListener; otherwise this cast throws
        // ClassCastException when the dialog is constructed.
        listener = (OnExchangeOnsuccessListener) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_integral_exchange);

        mBtnCheckExchangeDetail = (Button) findViewById(R.id.btn_check_exchange_detail);
        mBtnBackMall = (Button) findViewById(R.id.btn_back_mall);

        setCanceledOnTouchOutside(false);


        mBtnCheckExchangeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.ToExchangeDetail();
                }
                // The dialog closes after either callback, whether or not a listener was found.
                dismiss();
            }
        });

        mBtnBackMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.BackIntegralExchangeMall();
                }
                dismiss();
            }
        });
    }

    public interface OnExchangeOnsuccessListener{
        void BackIntegralExchangeMall();
        void ToExchangeDetail();
    }
}
