/*
 * Shows the user's points total, the points earned per invite and per share, and the daily share
 * cap, with links to sign-in, the points mall, points orders, the points history and invitations.
 * The numbers are not fetched here directly. onResume asks UpdateOneselfInfoUtils to refresh the
 * account, and only on success reads the values back from SPUtil under the keys "sp_integral",
 * "sp_invite_integral", "sp_share_integral" and "sp_share_max_integral". Because this runs on
 * every resume, the figures update when the user returns from a page such as sign-in. One onClick
 * handles every registered view and chooses the target page by view id.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

/**
 * 我的积分
 */
public class MineIntegralActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvRight;

    /**
     * Shows the total points, filled from "sp_integral" once the account refresh succeeds.
     */
    private TextView mTvMineIntegral;
    private TextView mTvIntegralMall;
    private TextView mTvIntegralOrder;
    private TextView mTvIntegralDetail;
    private ConstraintLayout mClInvitation;
    private TextView mTvInvitationIntegralNum;
    private ConstraintLayout mClConsume;
    private TextView mTvConsumeIntegralNum;
    private ConstraintLayout mClShare;
    private TextView mTvShareIntegralNum;
    /**
     * Shows the daily share cap sentence, built from "sp_share_max_integral".
     */
    private TextView mTvShareMaxIntegralNum;

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) this.findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) this.findViewById(R.id.base_back);
        mBaseTitle = (TextView) this.findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) this.findViewById(R.id.base_right);
        mTvRight = (TextView) this.findViewById(R.id.tv_right);
        mTvMineIntegral = (TextView) this.findViewById(R.id.tv_mine_integral);
        mTvIntegralMall = (TextView) this.findViewById(R.id.tv_integral_mall);
        mTvIntegralOrder = (TextView) this.findViewById(R.id.tv_integral_order);
        mTvIntegralDetail = (TextView) this.findViewById(R.id.tv_integral_detail);
        mClInvitation = (ConstraintLayout) this.findViewById(R.id.cl_invitation);
        mTvInvitationIntegralNum = (TextView) this.findViewById(R.id.tv_invitation_integral_num);
        mClConsume = (ConstraintLayout) this.findViewById(R.id.cl_consume);
        mTvConsumeIntegralNum = (TextView) this.findViewById(R.id.tv_consume_integral_num);
        mClShare = (ConstraintLayout) this.findViewById(R.id.cl_share);
        mTvShareIntegralNum = (TextView) this.findViewById(R.id.tv_share_integral_num);
        mTvShareMaxIntegralNum = (TextView) this.findViewById(R.id.tv_share_max_integral_num);

        mBaseTitle.setText("我的积分");
        // The right title-bar button is the sign-in entry; clicking it opens SignInActivity.
        mTvRight.setText("签到");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
    }

    @Override
    public void initListener() {
        // Each view below sends its clicks to this activity's onClick, which tells them apart by
        // view id.
        mBaseBack.setOnClickListener(this);
        mBaseRight.setOnClickListener(this);
        mTvIntegralMall.setOnClickListener(this);
        mTvIntegralOrder.setOnClickListener(this);
        mTvIntegralDetail.setOnClickListener(this);
        mClInvitation.setOnClickListener(this);
    }

    @Override
    public void getExtra(Intent intent) {
    }
    @Override
    protected void onResume() {
        // Refreshing here rather than in initViews re-reads the points each time the page becomes
        // visible again.
        super.onResume();
        //更新用户信息
        UpdateOneselfInfoUtils.UpdateMyAccountInfo(MineIntegralActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
            @Override
            public void UPdateOnSuccess() {
                // The casts assume the total was saved as an int, default 0, and the other three
                // values as strings, default "". A different stored type would throw
                // ClassCastException.
                int integral = (Integer) SPUtil.get(MineIntegralActivity.this, "sp_integral",0);
                String invite_integral= (String) SPUtil.get(MineIntegralActivity.this, "sp_invite_integral","");
                String max_share_integral= (String) SPUtil.get(MineIntegralActivity.this, "sp_share_max_integral","");
                String share_integral= (String) SPUtil.get(MineIntegralActivity.this, "sp_share_integral","");
                Log.e("abc", "UPdateOnSuccess: ======>>>"+integral );
                // Concatenating with "" turns the int into text, so 120 becomes "120".
                mTvMineIntegral.setText(""+integral);
                // Adds a plus sign: "10" shows as "+10", and an empty stored value shows as just
                // "+".
                mTvInvitationIntegralNum.setText("+"+invite_integral);
                mTvShareIntegralNum.setText("+"+share_integral);
                // With a cap of "50", the label reads "积分，每日最多50积分".
                mTvShareMaxIntegralNum.setText("积分，每日最多"+max_share_integral+"积分");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only views registered in initListener reach this switch. An id with no matching case
        // does nothing.
        switch (view.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(MineIntegralActivity.this);
                finish();
                break;

            case R.id.base_right:
                //签到
                intentMethod.startMethodTwo(MineIntegralActivity.this, SignInActivity.class);
                break;
            case R.id.tv_integral_mall:
                //积分商城
                intentMethod.startMethodTwo(MineIntegralActivity.this, IntegralMallActivity.class);
                break;

            case R.id.tv_integral_order:
                //积分订单
                intentMethod.startMethodTwo(MineIntegralActivity.this, IntegralOrderListActivity.class);
                break;

            case R.id.tv_integral_detail:
                //积分明细
                intentMethod.startMethodTwo(MineIntegralActivity.this, IntegralListActivity.class);
                break;

            case R.id.cl_invitation:
                //邀请分享
                intentMethod.startMethodTwo(MineIntegralActivity.this, InviteShareActivity.class);
                break;
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_integral;
    }
}
