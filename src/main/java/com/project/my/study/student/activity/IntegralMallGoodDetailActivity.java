/*
 * Loads one points-mall item by the goods_id from the starting intent and lets a logged-in user
 * exchange points for it. initViews requests the details only for a non-zero id, so getExtra must
 * already have set goods_id. The reply fills the banner, title, price, stock text and an HTML
 * description, and stores the price and the stock in nowPrice and kucun. The exchange button reads
 * those two fields. Before the reply arrives both are 0, so the points check passes for any
 * non-negative balance and the stock check then refuses. A passing check opens
 * MakeSureIntegralOrderActivity with the same goods_id and closes this screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.IntegralMallGoodDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;
import com.youth.banner.Banner;

public class IntegralMallGoodDetailActivity extends BaseActivity {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private Banner mBanner;
    private TextView mTvTitle;
    private TextView mTvNowPrice;
    private TextView mTvSurplus;
    private BaseWebView mWebview;
    private LinearLayout mLl;
    private LinearLayout mLlAttention;
    private TextView mTvAttention;
    private TextView mTvRightNowExchange;

    /**
     * 0 is the getIntExtra default and means no item was passed; nothing is requested then.
     */
    private int goods_id=0;
    /**
     * Stock count, parsed from the reply's string; it stays 0 until a reply carries a non-empty
     * count.
     */
    private int kucun=0;
    /**
     * Price in points, compared with the stored balance when exchanging.
     */
    private int nowPrice=0;

    @Override
    public void getExtra(Intent intent) {
        goods_id=intent.getIntExtra("goods_id",0);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBanner = (Banner) findViewById(R.id.banner);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvNowPrice = (TextView) findViewById(R.id.tv_now_price);
        mTvSurplus = (TextView) findViewById(R.id.tv_surplus);
        mWebview = (BaseWebView) findViewById(R.id.webview);
        mLl = (LinearLayout) findViewById(R.id.ll);
        mLlAttention = (LinearLayout) findViewById(R.id.ll_attention);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        mTvRightNowExchange = (TextView) findViewById(R.id.tv_right_now_exchange);

        mBaseTitle.setText("商品详情");

        // 设置沉浸式
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        if (goods_id!=0){
            getGoodDetail(goods_id);
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_integral_mall_good_detail;
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(IntegralMallGoodDetailActivity.this);
                finish();
            }
        });

        mTvRightNowExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance, price and stock checks all run inside the callback handed to
                // BaseUntils.ifLogin.
                BaseUntils.ifLogin(IntegralMallGoodDetailActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Balance read from SPUtil under "sp_integral", with 0 when nothing is
                        // stored.
                        int myIntegral=(int)SPUtil.get(IntegralMallGoodDetailActivity.this,"sp_integral",0);
                        // The check is strict. A balance of 50 against a price of 80 is refused,
                        // while 80 against 80 goes on to the stock check.
                        if (myIntegral <nowPrice){
                            toast.show("您的积分不足",1500);
                        }else {
                            // At least one unit must remain; a stock of 0 is refused.
                            if (kucun< 1){
                                toast.show("库存不足",1500);
                            }else {
                                if (goods_id!=0){
                                    intentMethod.startMethodWithInt(IntegralMallGoodDetailActivity.this,
                                            MakeSureIntegralOrderActivity.class,
                                            "goods_id",
                                            goods_id);
                                    // Closing the detail screen as the confirmation opens means
                                    // going back from the confirmation skips it.
                                    ActivityManager.removeActivity(IntegralMallGoodDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取商品详情
     */
    private void getGoodDetail(int goods_id){

        // The parameter string is built by hand; goods_id 12 gives "goods_id=12".
        BaseUntils.RequestFlame(this, BaseUrl.mIntegralGoodDetail,

                "goods_id="+goods_id,
                new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> s) {
                        // The body is parsed twice: as BaseBean for the code and message, then as
                        // the full detail bean only when the code is 1.
                        BaseBean baseBean=gson.fromJson(s.body(),BaseBean.class);
                        if (baseBean.getCode()==1){
                            IntegralMallGoodDetailBean bean=gson.fromJson(s.body(),IntegralMallGoodDetailBean.class);
                            if (bean.getData()!=null){
                                //设置图片轮播默认
                                BannersUtils.initBannerData(mBanner,
                                        bean.getData().getBanner());

                                mTvTitle.setText(bean.getData().getGoods_name());
                                // Appending "" turns the int into text, since setText with an int
                                // would look up a string resource instead.
                                mTvNowPrice.setText(bean.getData().getIntegral()+"");
                                nowPrice=bean.getData().getIntegral();

                                // This local string shadows the field, which is why the assignment
                                // below qualifies it with the outer instance; the text is shown as
                                // received, even when empty.
                                String kucun=bean.getData().getGoods_num();
                                mTvSurplus.setText("剩余 "+kucun);

                                // An empty count leaves the stock field at its previous value, 0
                                // before any reply.
                                if (!TextUtils.isEmpty(kucun)){
                                    IntegralMallGoodDetailActivity.this.kucun=Integer.valueOf(kucun);
                                }

                                // The description is wrapped with a word-wrapping body and a
                                // viewport tag that fixes scale 1 and disables zoom. It is passed
                                // through HTMLFormat.getNewContent and loaded with a null base URL
                                // as UTF-8 HTML.
                                mWebview.loadDataWithBaseURL(null,
                                        HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>"
                                                +bean.getData().getContent()
                                                +"<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"),
                                        "text/html",
                                        "UTF-8",
                                        null);
                            }
                        }else {
                            toast.show(baseBean.getMsg(),1500);
                        }
                    }

                    // On failure nothing is shown, and the price and stock keep their earlier
                    // values.
                    @Override
                    public void onRequestFailure(Response<String> e) {

                    }
                });
    }
}
