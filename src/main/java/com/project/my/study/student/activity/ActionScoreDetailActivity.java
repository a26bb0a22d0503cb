/*
 * Shows the result of an activity score query by copying the fields of a DataBean, passed in
 * through the launching intent, into the detail text views. getExtra stores the bean, and
 * initViews binds the views and then calls setData. The bean must therefore already be read when
 * initViews runs. The back button removes the screen from ActivityManager before finishing it.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.bean.ActionScoreQueryBean;
import com.project.my.study.student.util.ActivityManager;

public class ActionScoreDetailActivity extends BaseActivity {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private TextView mTvTitle;
    private TextView mTvHostUnion;
    private TextView mTvActionAddress;
    private TextView mTvSponsorPhone;
    private TextView mTvValidDate;
    private TextView mTvContentPerson;
    private TextView mTvContentPhone;
    private TextView mTvSignUpPersonNum;
    private TextView mTvActionPrice;
    private TextView mTvActionSignupDate;
    private RelativeLayout mRlAchievement;
    private TextView mTvActionSignupRank;
    /**
     * Query result taken from the intent under the key "socre_detail". It is read in getExtra and
     * used once in setData.
     */
    private ActionScoreQueryBean.DataBean dataBean;

    @Override
    public int setResource() {
        return R.layout.activity_action_score_detail;
    }

    @Override
    public void getExtra(Intent intent) {
        Intent data = intent;
        // The key must match the one the sender uses, the same "socre_detail" spelling that
        // ActionScoreQueryActivity puts. A different key leaves dataBean null.
        dataBean = data.getParcelableExtra("socre_detail");
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvHostUnion = (TextView) findViewById(R.id.tv_host_union);
        mTvActionAddress = (TextView) findViewById(R.id.tv_action_address);
        mTvSponsorPhone = (TextView) findViewById(R.id.tv_sponsor_phone);
        mTvValidDate = (TextView) findViewById(R.id.tv_valid_date);
        mTvContentPerson = (TextView) findViewById(R.id.tv_content_person);
        mTvContentPhone = (TextView) findViewById(R.id.tv_content_phone);
        mTvSignUpPersonNum = (TextView) findViewById(R.id.tv_sign_up_person_num);
        mTvActionPrice = (TextView) findViewById(R.id.tv_action_price);
        mTvActionSignupDate = (TextView) findViewById(R.id.tv_action_signup_date);
        mRlAchievement = (RelativeLayout) findViewById(R.id.rl_achievement);
        mTvActionSignupRank = (TextView) findViewById(R.id.tv_action_signup_rank);
        mBaseTitle.setText("查询结果");
        // Light status bar text, with ImmersionBar fitting the toolbar under the immersive status
        // bar.
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // Runs after every target view has been found. setData calls getters on the bean directly,
        // so it expects a non-null extra.
        setData(dataBean);
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(ActionScoreDetailActivity.this);
                finish();
            }
        });
    }

    /**
     * Fills each text view from the bean. Only the achievement row changes visibility, depending
     * on whether an achievement string is present.
     */
    private void setData(ActionScoreQueryBean.DataBean bean) {
        mTvTitle.setText(bean.getActivity_name());
        mTvHostUnion.setText(bean.getSponsor_name());
        mTvActionAddress.setText(bean.getAddress());
        mTvSponsorPhone.setText(bean.getSponsor_tel());
        mTvValidDate.setText(bean.getActivity_time());
        mTvContentPerson.setText(bean.getSign_man());
        mTvContentPhone.setText(bean.getSign_link());
        // Appends the counter unit, so a num of 12 displays as "12人".
        mTvSignUpPersonNum.setText(bean.getNum() + "人");
        mTvActionPrice.setText(bean.getTotal_amount());
        mTvActionSignupDate.setText(bean.getCreated_at());
        // TextUtils.isEmpty treats null and "" alike, so a missing achievement hides the whole row
        // instead of showing an empty rank. The else branch sets GONE explicitly, so the row's
        // layout visibility does not matter.
        if (!TextUtils.isEmpty(bean.getAchievement())) {
            mRlAchievement.setVisibility(View.VISIBLE);
            mTvActionSignupRank.setText(bean.getAchievement());
        }else {
            mRlAchievement.setVisibility(View.GONE);
        }
    }
}
