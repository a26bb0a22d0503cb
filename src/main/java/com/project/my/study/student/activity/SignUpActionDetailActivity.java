/*
 * Shows the details of one activity sign-up, taking them either from a parcelable passed in the
 * launching intent or from a server request keyed by an order code. getExtra fills order_code and
 * dataBean, and initViews reads both, so the extras must be read before the views are set up. Both
 * the local path (setData) and the network path (getData) fill the same text views and set id. The
 * title click listener uses id to open ActionDetailActivity only once a record has been shown.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.ActionScoreQueryBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.SignUpActionDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

public class SignUpActionDetailActivity extends BaseActivity {

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private TextView tvTitle;
    private TextView tvHostUnion;
    private TextView tvActionAddress;
    private TextView tvSponsorPhone;
    private TextView tvValidDate;
    private TextView tvContentPerson;
    private TextView tvContentPhone;
    private TextView tvSignUpPersonNum;
    private TextView tvActionPrice;
    private TextView tvActionSignupDate;
    /**
     * Activity id of the shown record; 0 means nothing has loaded yet, and the title click
     * listener treats 0 as "do not navigate".
     */
    private int id = 0;
    /**
     * Order code from the intent; when it is present the details always come from the server, even
     * if a parcelable was also passed.
     */
    private String order_code;
    /**
     * Parcelable record read under the key "socre_detail"; used only when order_code is empty.
     */
    private ActionScoreQueryBean.DataBean dataBean;
    private RelativeLayout mRlAchievement;
    private TextView mTvActionSignupRank;
    @Override
    public void getExtra(Intent intent) {
        order_code = intent.getStringExtra("order_code");
        dataBean = intent.getParcelableExtra("socre_detail");
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        baseRight = (FrameLayout) findViewById(R.id.base_right);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHostUnion = (TextView) findViewById(R.id.tv_host_union);
        tvActionAddress = (TextView) findViewById(R.id.tv_action_address);
        tvSponsorPhone = (TextView) findViewById(R.id.tv_sponsor_phone);
        tvValidDate = (TextView) findViewById(R.id.tv_valid_date);
        tvContentPerson = (TextView) findViewById(R.id.tv_content_person);
        tvContentPhone = (TextView) findViewById(R.id.tv_content_phone);
        tvSignUpPersonNum = (TextView) findViewById(R.id.tv_sign_up_person_num);
        tvActionPrice = (TextView) findViewById(R.id.tv_action_price);
        tvActionSignupDate = (TextView) findViewById(R.id.tv_action_signup_date);
        mRlAchievement = findViewById(R.id.rl_achievement);
        mTvActionSignupRank = findViewById(R.id.tv_action_signup_rank);

        baseTitle.setText("报名详情");

        mImmersionBar.statusBarDarkFont(false).init();

        //这里this是一个activity,然后配合toolbar使用
        mImmersionBar.setTitleBar(this, baseToolbar);

        // The parcelable path is taken only when order_code is empty and dataBean is non-null, and
        // the return skips the request. In every other case, including both extras missing, the
        // code falls through to getData with whatever order_code holds.
        if (TextUtils.isEmpty(order_code)) {
            if (dataBean != null) {
                setData(dataBean);
                return;
            }
        }
        getData(order_code);

    }

    /**
     * Copies a locally supplied record into the views and stores its activity id so the title
     * becomes clickable. The same fields are filled in the same order as the success branch of
     * getData.
     */
    private void setData(ActionScoreQueryBean.DataBean dataBean) {
        id = dataBean.getActivity_id();
        tvTitle.setText(dataBean.getActivity_name());
        tvHostUnion.setText(dataBean.getSponsor_name());
        tvActionAddress.setText(dataBean.getAddress());
        tvSponsorPhone.setText(dataBean.getSponsor_tel());
        tvValidDate.setText(dataBean.getActivity_time());
        tvContentPerson.setText(dataBean.getSign_man());
        tvContentPhone.setText(dataBean.getSign_link());
        // The participant count is shown with a fixed suffix, so a count of 3 displays as "3"
        // followed by that suffix.
        tvSignUpPersonNum.setText(dataBean.getNum() + "人");
        tvActionPrice.setText(dataBean.getTotal_amount());
        tvActionSignupDate.setText(dataBean.getCreated_at());
        // The achievement row is shown only for a non-empty achievement string; null or "" hides
        // it with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(dataBean.getAchievement())) {
            mRlAchievement.setVisibility(View.VISIBLE);
            mTvActionSignupRank.setText(dataBean.getAchievement());
        } else {
            mRlAchievement.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is unregistered from ActivityManager before finish(), so the
                // manager's list no longer holds it.
                ActivityManager.removeActivity(SignUpActionDetailActivity.this);
                finish();

            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against navigating before any record has set id, for example while the
                // request is still pending or after it failed.
                if (id != 0) {
                    intentMethod.startMethodWithInt(SignUpActionDetailActivity.this, ActionDetailActivity.class, "id", id);
                }
            }
        });
    }


    @Override
    public int setResource() {
        return R.layout.activity_sign_up_action_detail;
    }

    /**
     * 已报名活动数据
     *
     * @param order_code
     */
    private void getData(String order_code) {
        // Sends order_code as a form-style "order_code=<value>" parameter; the callbacks run
        // later, so the views stay empty until a response arrives.
        BaseUntils.RequestFlame(this, BaseUrl.mActionSignUpAfter, "order_code=" + order_code, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseBean to read only the status code and
                // message, then as the full SignUpActionDetailBean once the code is known to be 1.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    SignUpActionDetailBean signUpActionDetailBean = gson.fromJson(response.body(), SignUpActionDetailBean.class);
                    // A successful response with null data leaves the views empty and id at 0, so
                    // the title stays inert.
                    if (signUpActionDetailBean.getData() != null) {
                        id = signUpActionDetailBean.getData().getActivity_id();
                        tvTitle.setText(signUpActionDetailBean.getData().getActivity_name());
                        tvHostUnion.setText(signUpActionDetailBean.getData().getSponsor_name());
                        tvActionAddress.setText(signUpActionDetailBean.getData().getAddress());
                        tvSponsorPhone.setText(signUpActionDetailBean.getData().getSponsor_tel());
                        tvValidDate.setText(signUpActionDetailBean.getData().getActivity_time());
                        tvContentPerson.setText(signUpActionDetailBean.getData().getSign_man());
                        tvContentPhone.setText(signUpActionDetailBean.getData().getSign_link());
                        tvSignUpPersonNum.setText(signUpActionDetailBean.getData().getNum() + "人");
                        tvActionPrice.setText(signUpActionDetailBean.getData().getTotal_amount());
                        tvActionSignupDate.setText(signUpActionDetailBean.getData().getCreated_at());
                        if (!TextUtils.isEmpty(signUpActionDetailBean.getData().getAchievement())) {
                            mRlAchievement.setVisibility(View.VISIBLE);
                            mTvActionSignupRank.setText(signUpActionDetailBean.getData().getAchievement());
                        } else {
                            mRlAchievement.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any code other than 1 shows the server's message, passing 1500 to the toast
                    // helper, and leaves the views unfilled.
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
}
