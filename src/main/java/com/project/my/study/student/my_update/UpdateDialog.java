/*
 * Shows the version update prompt as a titleless, full-screen-flagged dialog sized to 80% of the
 * display width and half its height. Its four text views and two buttons are public so UpdateUtils
 * can fill them in, and both buttons share one click listener. The views exist only after
 * onCreate, which runs when show() is first called.
 */
package com.project.my.study.student.my_update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.project.my.study.student.R;

//版本更新弹窗
public class UpdateDialog extends Dialog {
    /**
     * Assigned in onCreate, so these stay null until show() has been called; UpdateUtils writes
     * the version text into them right after showDialog.
     */
    public TextView mUpdateDialogTv1;
    public TextView mUpdateDialogTv2;
    public TextView mUpdateDialogTv3;
    public TextView mUpdateDialogTv4;
    public TextView mUpdateBtn1;
    public TextView mUpdateBtn2;
    Activity context;
    /**
     * Set only by the three-argument constructor; with the one-argument constructor both buttons
     * get a null listener and clicks do nothing.
     */
    public View.OnClickListener mClickListener;
    public UpdateDialog(Activity context) {
        super(context);
        this.context=context;
    }

    public UpdateDialog(Activity context, int theme, View.OnClickListener OnClickListeners) {
        super(context,theme);
        this.context=context;
        this.mClickListener=OnClickListeners;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Must come before setContentView, or the framework throws; it removes the dialog's title
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.dialog_update);
        Window dialogWindow = getWindow();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);//居中显示
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // These attributes replace the MATCH_PARENT layout set above: on a 1080x1920 display the
        // window becomes 864 wide and 960 high.
        p.height = (int) (d.getHeight() * 0.5);
        p.width = (int) (d.getWidth() * 0.8);// 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        mUpdateDialogTv1 = findViewById(R.id.update_dialog_tv1);
        mUpdateDialogTv2 = findViewById(R.id.update_dialog_tv2);
        mUpdateDialogTv3 = findViewById(R.id.update_dialog_tv3);
        mUpdateDialogTv4 = findViewById(R.id.update_dialog_tv4);
        mUpdateBtn1 = findViewById(R.id.update_btn1);
        mUpdateBtn2 = findViewById(R.id.update_btn2);
        mUpdateBtn1.setOnClickListener(mClickListener);
        mUpdateBtn2.setOnClickListener(mClickListener);
        setCancelable(true);
        // Returning true for every key consumes them all, so the back key never closes the dialog
        // even though it is cancelable; only the buttons dismiss it.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
                    return true;
                }
                return true;
            }
        });
    }
}
