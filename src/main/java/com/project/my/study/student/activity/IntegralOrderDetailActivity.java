/*
 * Shows one points-mall order looked up by the order_code string from the starting intent.
 * initViews sends the request only for a non-empty code, so getExtra must have set it first.
 * getOrderDetail shows the loading dialog, and each reply path dismisses it: success with any
 * code, and failure. On code 1 the reply fills the picture, title, quantity, points price, order
 * number, creation time and status text.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.IntegralOrderDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

public class IntegralOrderDetailActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private ImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvExchangeNum;
    private TextView mTvCouponPrice;
    private TextView mTvVip;
    private View mLine1;
    private TextView mTvPrice;
    private TextView mTv1;
    private TextView mTvOrderNum;
    private TextView mTv2;
    private TextView mTvOrderTime;
    private TextView mTv3;
    private TextView mTvPayType;
    private TextView mTv4;
    private TextView mTvOrderStatus;

    /**
     * Null or empty when the intent carries no code; either case skips the request.
     */
    private String order_code;

    @Override
    public void getExtra(Intent intent) {
        order_code=intent.getStringExtra("order_code");
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvExchangeNum = (TextView) findViewById(R.id.tv_exchange_num);
        mTvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        mTvVip = (TextView) findViewById(R.id.tv_vip);
        mLine1 = (View) findViewById(R.id.line1);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTv2 = (TextView) findViewById(R.id.tv2);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        mBaseTitle.setText("订单详情");

        // 设置沉浸式
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        if (!TextUtils.isEmpty(order_code)){
            getOrderDetail(order_code);
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_integral_order_detail;
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(IntegralOrderDetailActivity.this);
                finish();
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(String order_code){
        // Shown before the request and dismissed in both callbacks, so it cannot stay on screen
        // after any reply.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mIntegralGoodOrderDetail,

                "order_code="+order_code,
                new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> s) {
                        // The code and message are read first; the full order bean is parsed only
                        // for code 1.
                        BaseBean baseBean=gson.fromJson(s.body(),BaseBean.class);
                        if (baseBean.getCode()==1){
                            IntegralOrderDetailBean detailBean=gson.fromJson(s.body(),IntegralOrderDetailBean.class);
                            // The picture is loaded as a bitmap without the memory cache, showing
                            // the 50x50 placeholder until it loads.
                            Glide.with(IntegralOrderDetailActivity.this).load(detailBean.getData().getPic())
                                    .asBitmap()
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.not_img_50x50)
                                    .into(mIvPic);
                            mTvTitle.setText(detailBean.getData().getTitle());
                            // Quantity is shown with a prefix; a count of 2 reads "兑换数量 x2".
                            mTvExchangeNum.setText("兑换数量 x"+detailBean.getData().getNum());
                            // The empty-string prefix makes the points value text, so setText does
                            // not treat the int as a resource id.
                            mTvPrice.setText(""+detailBean.getData().getIntegral());
                            mTvOrderNum.setText(detailBean.getData().getOrder_code());
                            mTvOrderTime.setText(detailBean.getData().getCreated_at());

                            // The status text from the server is shown unchanged.
                            mTvOrderStatus.setText(detailBean.getData().getStatus());
                        }else {
                            toast.show(baseBean.getMsg(),1500);
                        }
                        // Runs after both branches, so the dialog closes for error codes too.
                        dialog.dismiss();
                    }

                    @Override
                    public void onRequestFailure(Response<String> e) {
                        // A failure only closes the dialog and leaves the views empty.
                        dialog.dismiss();
                    }
                });
    }
}
