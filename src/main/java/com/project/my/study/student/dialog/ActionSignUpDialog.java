/*
 * Shows a sign-up success dialog sized from the host screen. Its confirm button reports to an
 * optional listener, which callers attach through the setter before or after show.
 */
package com.project.my.study.student.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.project.my.study.student.R;

public class ActionSignUpDialog extends Dialog {

    private Activity context;
    private Button btnSure;

    private OnSignUpSuccessListener listener;
    public ActionSignUpDialog(Context context, int theme) {
        super(context, theme);
        // The cast requires callers to pass an Activity; any other Context fails here with a
        // ClassCastException.
        this.context = (Activity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_up_success);

        Window dialogWindow = this.getWindow();
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 1920-pixel-tall display this gives 576 pixels; the 0.6 width on 1080 pixels gives
        // 648.
        lp.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
        lp.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        lp.x = 0; //设置对话框位置为屏幕中心显示
        lp.y = 40;
        dialogWindow.setAttributes(lp);

        btnSure = (Button) findViewById(R.id.btn_sure);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the button does nothing, and it never dismisses the dialog
                // itself, so closing is left to the listener.
                if (listener != null){
                    listener.onSuccess();
                }
            }
        });
    }

    public void setOnSignUpSuccessListener(OnSignUpSuccessListener listener){
        this.listener = listener;
    }
    public interface OnSignUpSuccessListener{
        void onSuccess();
    }

}
