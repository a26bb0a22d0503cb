/*
 * Collects a name and phone number for one activity and sends them to the score query endpoint. On
 * success it hands the returned record to ActionScoreDetailActivity. getExtra stores the activity
 * id, title and picture URL, and initViews shows the title and picture. onClick checks the input
 * before getData builds the request. A successful lookup replaces this screen with the detail
 * screen. A code other than 1 shows the server's message and keeps the form open.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.ActionScoreQueryBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

/**
 * 描述：活动成绩查询
 */
public class ActionScoreQueryActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private TextView mTvTitle;
    private EditText mEtName;
    private EditText mEtPhoneNum;
    private TextView mTvQuery;
    private ImageView mIvPic;
    /**
     * Defaults to 0 when the launching intent has no "activity_id". The value is sent unchanged in
     * the query.
     */
    private int activity_id = 0;
    private String title;
    private String picUrl;

    @Override
    public int setResource() {
        return R.layout.activity_action_score_query;
    }

    @Override
    public void getExtra(Intent intent) {
        Intent data = intent;
        activity_id = data.getIntExtra("activity_id", 0);
        title = data.getStringExtra("title");
        picUrl = data.getStringExtra("pic");

    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        mTvQuery = (TextView) findViewById(R.id.tv_query);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mBaseTitle.setText("成绩查询");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        mTvTitle.setText(title);
        // Loads the cover as a bitmap and shows the local placeholder image until it arrives.
        Glide.with(this).load(picUrl).asBitmap().placeholder(R.mipmap.not_img_50x50).into(mIvPic);
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mTvQuery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(ActionScoreQueryActivity.this);
                finish();
                break;

            case R.id.tv_query:
                // Both fields are trimmed, so input made only of spaces counts as empty and gets a
                // 1.5 second toast instead of a request.
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast.show("请输入姓名", 1500);
                } else if (TextUtils.isEmpty(phone)) {
                    toast.show("请输入手机号", 1500);
                } else {
                    // Only the name is percent-encoded, since it may hold spaces or non-ASCII
                    // text. For activity 5, name "Li Lei" and phone 13800000000 the body is
                    // activity_id=5&sign_man=Li%20Lei&sign_link=13800000000.
                    String data = "activity_id=" + activity_id + "&sign_man=" + Uri.encode(name) + "&sign_link=" + phone;
                    getData(data);
                }
                break;
        }
    }

    private void getData(String data) {
        BaseUntils.RequestFlame(this, BaseUrl.mGetActionScoreQuery, data, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseBean to read the code, then, when the
                // code is 1, as ActionScoreQueryBean to get the record.
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    ActionScoreQueryBean scoreQueryBean = gson.fromJson(response.body(), ActionScoreQueryBean.class);
                    // A code of 1 with no data has no visible effect. The form stays and only the
                    // dialog is dismissed.
                    if (scoreQueryBean.getData() != null) {
                        Intent intent = new Intent(ActionScoreQueryActivity.this, ActionScoreDetailActivity.class);
                        // Passed as a Parcelable under "socre_detail", the key
                        // ActionScoreDetailActivity reads back.
                        intent.putExtra("socre_detail", scoreQueryBean.getData());
                        startActivity(intent);
                        // The query screen is removed and finished after the detail is launched,
                        // so pressing back on the detail does not return to this form.
                        ActivityManager.removeActivity(ActionScoreQueryActivity.this);
                        finish();
                    }
                } else {
                    toast.show(bean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed request only closes the dialog. No message is shown and the typed input
                // stays.
                dialog.dismiss();
            }
        });
    }
}
