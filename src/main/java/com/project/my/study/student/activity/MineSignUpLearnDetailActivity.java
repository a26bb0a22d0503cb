/*
 * Shows the details of one sign-up order, fetched from the server by its order code, and lets the
 * title open the course it belongs to. getExtra stores order_code and initViews sends it, so the
 * extra must be read before initViews runs. A successful response fills the text fields and stores
 * the course id that the title click needs.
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
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineSignUpLearnDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

public class MineSignUpLearnDetailActivity extends BaseActivity {


    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvTitle;
    private TextView mTvHostUnion;
    private TextView mTvSponsorPhone;
    private TextView mTvContentPerson;
    private TextView mTvContentPhone;
    private TextView mTvActionPrice;
    private TextView mTvActionSignupDate;

    private String order_code;
    /**
     * Course id from the last successful response; 0 means nothing is loaded yet, and the title
     * click does nothing while it stays 0.
     */
    private int id = 0;

    @Override
    public void getExtra(Intent intent) {
        order_code = intent.getStringExtra("order_code");
    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_sign_up_learn_detail;
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvHostUnion = (TextView) findViewById(R.id.tv_host_union);
        mTvSponsorPhone = (TextView) findViewById(R.id.tv_sponsor_phone);
        mTvContentPerson = (TextView) findViewById(R.id.tv_content_person);
        mTvContentPhone = (TextView) findViewById(R.id.tv_content_phone);
        mTvActionPrice = (TextView) findViewById(R.id.tv_action_price);
        mTvActionSignupDate = (TextView) findViewById(R.id.tv_action_signup_date);

        mBaseTitle.setText("课程详情");
        mImmersionBar.statusBarDarkFont(false).init();
        //设置共同沉浸式样式
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // If the intent had no order_code, getStringExtra gives null and the string concatenation
        // sends order_code=null.
        getData(order_code);
    }

    @Override
    public void initListener() {
        //返回
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(MineSignUpLearnDetailActivity.this);
                finish();
            }
        });

        //标题点击
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the course detail from opening before the response arrives or when the
                // response held no data.
                if (id != 0)
                    intentMethod.startMethodWithInt(MineSignUpLearnDetailActivity.this, OfflineLearnDetailActivity.class, "id", id);
            }
        });
    }

    private void getData(String order_code) {
        BaseUntils.RequestFlame(this, BaseUrl.mMineLearnSignUpDetail, "order_code=" + order_code, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseBean only to read code and msg, then,
                // only when code is 1, as the full detail bean.
                BaseBean bMsgCode = gson.fromJson(response.body(), BaseBean.class);
                if (bMsgCode.getCode() == 1) {
                    MineSignUpLearnDetailBean list = gson.fromJson(response.body(), MineSignUpLearnDetailBean.class);
                    // A success code with no data leaves every field empty and id at 0.
                    if (list.getData() != null) {

                        id = list.getData().getCourse_id();
                        //请求成功
                        mTvTitle.setText(list.getData().getCourse_name());
                        mTvHostUnion.setText(list.getData().getMerchant_name());
                        mTvSponsorPhone.setText(list.getData().getLinktel());
                        mTvContentPerson.setText(list.getData().getSign_man());
                        mTvContentPhone.setText(list.getData().getSign_link());
                        mTvActionPrice.setText(list.getData().getPay_amount());
                        mTvActionSignupDate.setText(list.getData().getCreated_at());

                    }
                } else {
                    // Any code other than 1 shows the server's message, with 1500 as the duration
                    // argument.
                    toast.show(bMsgCode.getMsg(), 1500);
                }
            }

            // A network failure has no handling here, so the screen stays blank.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
}
