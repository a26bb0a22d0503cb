/*
 * Shows the privacy agreement page in a web view, sized relative to the screen, in a dialog that
 * outside touches cannot close. The only way to close it is the close image, which first saves
 * false under the "show_law" key through SPUtil.putAndApply and then dismisses.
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
import android.widget.ImageView;

import com.project.my.study.student.R;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.view.BaseWebView;

public class SecretAgreementDialog extends Dialog {
    private Display display;
    private BaseWebView webView;
    private ImageView imageView;
    private Context context;

    public SecretAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context is cast to Activity, so passing any other Context throws here.
        this.context = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_secret_agreement);
        imageView = (ImageView) findViewById(R.id.iv_close);
        webView = (BaseWebView) findViewById(R.id.webview);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
//      获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The size comes from the default display; for example, a 1080×1920 screen gives a window
        // 864 wide and (int)(1920×0.7)=1344 tall, with the fractions truncated by the int cast.
        p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.x = 0;
        // The window is shifted 40 pixels on y from its gravity position, with no horizontal
        // offset.
        p.y = 40;
        dialogWindow.setAttributes(p);
        webView.loadUrl("http://share.example/agreement/secret");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "show_law" flag is written before dismiss, so whatever reads that preference
                // sees false once the user has closed the agreement.
                SPUtil.putAndApply(context, "show_law", false);
                dismiss();
            }
        });
    }

}
