/*
 * Shows a share prompt whose text is passed in by the caller. The window has a transparent
 * background and a 40-pixel vertical offset. Tapping the share image sends the displayed text
 * through ShareUtils.ToShareTest, while the close button only dismisses. Both buttons close the
 * dialog, and so does a touch outside it.
 */
package com.project.my.study.student.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.util.ShareUtils;

public class ShareLiveVideoDialog extends Dialog {
    private TextView mTvContent;
    private ImageView mIvToShare;
    private ImageButton mBtnClose;
    Activity context;

    private String contant;

    public ShareLiveVideoDialog(Activity context, String contant) {
        super(context);
        this.context = context;
        this.contant = contant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_live_video);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 40; // 新位置Y坐标
        // The changed offsets are applied by calling onWindowAttributesChanged directly with the
        // modified attributes.
        onWindowAttributesChanged(lp);
        mTvContent = (TextView) findViewById(R.id.tv_content);//分享语
        mIvToShare = (ImageView) findViewById(R.id.iv_to_share);//分享
        mBtnClose = (ImageButton) findViewById(R.id.btn_close);//关闭窗口
        mTvContent.setText(contant);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvToShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read back from the TextView rather than from the constructor
                // argument, and it is trimmed, so "  hi " is shared as "hi".
                String s = mTvContent.getText().toString().trim();
                // Blank or whitespace-only text is not shared, but the dialog is still dismissed
                // after the check.
                if (!TextUtils.isEmpty(s)) {
                    ShareUtils.ToShareTest(context, s);
                }
                dismiss();
            }
        });
    }
}
