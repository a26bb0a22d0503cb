/*
 * Static preparation screen for hosting a live stream: it sets the title and shows the live user
 * ID saved through SPUtil under business_tcVideo_userIds. No stream is started here, and the back
 * frame simply closes the screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.SPUtil;

//主播直播准备 (the LiteAV pusher can't stream here: the screen shows the merchant's live account)
public class TCAnchorPrepareActivity extends BaseActivity {

    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private TextView mTvAnchorId;

    @Override
    public int setResource() {
        return R.layout.activity_tc_anchor_prepare;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mTvAnchorId = findViewById(R.id.tv_anchor_id);
        mBaseTitle.setText("直播准备");
        // Shows an empty label when nothing has been saved under that key, since the default is an
        // empty string.
        mTvAnchorId.setText((String) SPUtil.get(this, "business_tcVideo_userIds", ""));
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
