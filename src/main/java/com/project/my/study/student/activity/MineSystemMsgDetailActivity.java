/*
 * Displays one system message, with the title and date as text and the body as HTML in a web view.
 * The message id comes from the intent in getExtra and is requested in initViews. A loading dialog
 * stays up until the request either succeeds or fails.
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

public class MineSystemMsgDetailActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvTitle;
    private BaseWebView mTvContent;
    private TextView mTvDate;

    private int id;

    @Override
    public void getExtra(Intent intent) {
        // Defaults to 0 when the extra is missing, and that 0 is still sent as id=0.
        id = intent.getIntExtra("id", 0);
    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_system_msg_detail;
    }

    @Override
    public void initViews() {

        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (BaseWebView) findViewById(R.id.tv_content);
        mTvDate = (TextView) findViewById(R.id.tv_date);

        mBaseTitle.setText("消息详情");

        mImmersionBar.statusBarDarkFont(false).init();
        //设置共同沉浸式样式
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // The int becomes the query value: id 42 gives the parameter id=42.
        getMessageDetail(id + "");
    }

    @Override
    public void initListener() {

        mBaseBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.base_back:
                //后退
                finish();
                break;
        }
    }

    private void getMessageDetail(String params) {
        // Shown before the request and dismissed in both callbacks, so every finished request
        // closes it.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mGetSystemMessageDetail, "id=" + params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MineSystemMessageDetailBean list = gson.fromJson(response.body(), MineSystemMessageDetailBean.class);
                // A code other than 1, or null data, leaves the views empty and shows no message.
                if (list.getCode() == 1) {
                    if (list.getData() != null) {
                        //请求成功
                        mTvTitle.setText(list.getData().getTitle());

                        // The content is wrapped with a word-wrapping body tag and a viewport meta
                        // tag that fixes the scale at 1 before HTMLFormat processes it. With a
                        // null base URL the page loads as about:blank, so relative paths in the
                        // content have no host to resolve against.
                        mTvContent.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + list.getData().getContent() +
                                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", null);

                        mTvDate.setText(list.getData().getCreated_at());
                    }
                }

                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }
}
