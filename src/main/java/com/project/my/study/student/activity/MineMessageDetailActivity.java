/*
 * Shows one message's title, date and HTML body. getExtra reads the message id from the "id"
 * intent extra, and initViews sends it to the server as a form-style parameter. On a success code
 * the title and date go into TextViews, and the body is wrapped with wrapping and viewport markup,
 * passed through HTMLFormat.getNewContent, and loaded into a BaseWebView.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.MineSystemMessageDetailBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;

/**
 * 我的消息详情
 */
public class MineMessageDetailActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private TextView tvTitle;
    private TextView tvDate;
    private BaseWebView tvContent;

    /**
     * Null when the caller passes no "id" extra.
     */
    private String id;


    @Override
    public void getExtra(Intent intent) {
        id=intent.getStringExtra("id");
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) this.findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) this.findViewById(R.id.base_back);
        baseTitle = (TextView) this.findViewById(R.id.base_title);
        baseRight = (FrameLayout) this.findViewById(R.id.base_right);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvDate = (TextView) this.findViewById(R.id.tv_date);
        tvContent = (BaseWebView) this.findViewById(R.id.tv_content);

        baseTitle.setText("消息详情");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, baseToolbar);
        // Concatenating with "" turns a null id into the text "null" instead of throwing.
        getMessageDetail(id + "");
    }
    @Override
    public void initListener() {
        baseBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_back:
                finish();

                break;
        }
    }

    private void getMessageDetail(String id) {
        dialog.show();
        // Builds a form-style parameter; an id of 42 becomes "id=42".
        String str = "id=" + id;
        BaseUntils.RequestFlame(MineMessageDetailActivity.this, BaseUrl.mGetMyMessageDetail, str, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MineSystemMessageDetailBean mMineSystemMessageDetailBean = gson.fromJson(response.body(), MineSystemMessageDetailBean.class);
                // Any code other than 1, or a null data field, leaves the title, date and body
                // empty without a message.
                if (mMineSystemMessageDetailBean.getCode() == 1) {
                    if (mMineSystemMessageDetailBean.getData() != null) {
                        tvTitle.setText(mMineSystemMessageDetailBean.getData().getTitle());
                        // The prepended body style breaks long words so they don't overflow. The
                        // appended viewport meta fits the page to the device width and turns off
                        // zoom. A null base URL plus "text/html" and "UTF-8" tell the WebView how
                        // to read the string.
                        tvContent.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + mMineSystemMessageDetailBean.getData().getContent() + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", null);

                        tvDate.setText(mMineSystemMessageDetailBean.getData().getCreated_at());
                    }
                }
                // Dismissed whether or not the code was 1; the failure callback dismisses it
                // separately.
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {

                dialog.dismiss();
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_message_detail;
    }
}
