/*
 * Shows one goods item. Its id arrives in the intent, and a single request fills the banner, name,
 * prices, stock, seller name, VIP slogan and HTML description. The same reply sets the fields that
 * the click handlers read later, so sharing, opening the seller's page and buying all depend on
 * it. Before the reply arrives, stock is 0 and buying only shows the out-of-stock message. The VIP
 * area opens its own screen and the back area closes this one.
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
import com.project.my.study.student.base.BaseApplication;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingGoodDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;
import com.youth.banner.Banner;

//好物商城  ---商品详情
public class GoodThingDetailActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private Banner mBanner;
    private TextView mTvTitle;
    private TextView mTvNowPrice;
    private TextView mIvOldPrice;
    private TextView mTvSurplus;
    private TextView mTvOrganName;
    private LinearLayout mLlVip;
    private BaseWebView mWebview;
    private TextView mTvAttention;
    private TextView mTvRightNowBuy;
    private TextView mTvVipSlogan;
    private FrameLayout baseShare;

    /**
     * Goods id from the intent. 0 means none was passed, in which case nothing is requested and
     * buying does nothing.
     */
    private int goods_id = 0;
    /**
     * Share text and image, filled from the detail reply; they stay null until it arrives.
     */
    private String shareTitle;
    private String shareImageUrl;
    private String shareDesc;

    /**
     * Remaining stock parsed from the reply; buying is allowed only when it is above 0.
     */
    private int kucun = 0;
    private int merchantId = 0;//机构id
    private String merchantType;//机构或者老师，机构-agency,老师-teacher
    private int isZy = 0;// 0-第三方，1-自营

    @Override
    public int setResource() {
        return R.layout.activity_good_thing_detail;
    }

    @Override
    public void getExtra(Intent intent) {
        goods_id = intent.getIntExtra("goods_id", 0);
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
        mIvOldPrice = (TextView) findViewById(R.id.iv_old_price);
        mTvSurplus = (TextView) findViewById(R.id.tv_surplus);
        mTvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        mLlVip = (LinearLayout) findViewById(R.id.ll_vip);
        mWebview = (BaseWebView) findViewById(R.id.webview);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        mTvRightNowBuy = (TextView) findViewById(R.id.tv_right_now_buy);
        mTvVipSlogan = (TextView) findViewById(R.id.tv_vip_slogan);
        baseShare = (FrameLayout) findViewById(R.id.base_share);
        mBaseTitle.setText("商品详情");
        //设置状态栏
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // Without an id no request is made, and the views keep their layout defaults.
        if (goods_id != 0) {
            getGoodDetail(goods_id);
        }

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mLlVip.setOnClickListener(this);
        mTvRightNowBuy.setOnClickListener(this);
        baseShare.setOnClickListener(this);
        mTvOrganName.setOnClickListener(this);//跳转至承接机构
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                //销毁当前的activity
                ActivityManager.removeActivity(GoodThingDetailActivity.this);
                finish();
                break;
            case R.id.base_share: //分享
                // Share path built from the goods id; for example, id 42 gives
                // /web/share/type/goods/id/42. It is a path, not a full address.
                String url = "/web/share/type/goods/id/" + goods_id;
                ShareUtils.ToShare(this, url, shareTitle, shareImageUrl, "好学堂APP");
                break;
            case R.id.ll_vip://vip专区
                intentMethod.startMethodTwo(this, VipAreaActivity.class);
                break;
            case R.id.tv_organ_name:
                //自营暂时不能跳转
                if (isZy == 0) {
                    // Third-party goods open the agency or teacher page with merchantId. Any other
                    // merchantType, including null before the reply, does nothing.
                    if (TextUtils.equals(merchantType, "agency")) {
                        //跳转至对应机构
                        IntentMethod.getInstance().startMethodWithInt(this, OrganDetailScorllActivity.class, "id", merchantId);
                    } else if (TextUtils.equals(merchantType, "teacher")) {
                        //跳转至老师界面
                        IntentMethod.getInstance().startMethodWithInt(this, TeacherDetailActivity.class, "id", merchantId);
                    }
                } else {
                    toast.show("该商品为自营商品", 1500);
                }
                break;
            case R.id.tv_right_now_buy://立即购买
                //先判断是否登录 后访问订单信息界面
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (kucun > 0) {
                            // Stock is checked before the id, so with no id and no stock the
                            // out-of-stock message still shows.
                            if (goods_id != 0) {
                                intentMethod.startMethodWithInt(GoodThingDetailActivity.this, MakeSureGoodThingOrderActivity.class, "goods_id", goods_id);
                            }
                        } else {
                            //如果库存小于或者等于0 ，则显示进行操作
                            toast.show("库存不足", 1500);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends the id as a goods_id parameter and checks the code from a generic BaseBean before
     * parsing the full detail bean. As a result, a non-success code never touches the detail
     * fields and only shows the server's message.
     */
    private void getGoodDetail(int id) {
        String params = "goods_id=" + id;
        BaseUntils.RequestFlame(this, BaseUrl.mGoodThingGoodDetail, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    GoodThingGoodDetailBean bean = gson.fromJson(response.body(), GoodThingGoodDetailBean.class);
                    if (bean.getData() != null) {
                        BannersUtils.initBannerData(mBanner, bean.getData().getBanner());
                        mTvTitle.setText(bean.getData().getGoods_name());

                        // Concatenating with an empty string turns a null name into the text
                        // "null" rather than leaving the field null.
                        shareTitle = "" + bean.getData().getGoods_name();
                        // The first banner image, if there is one, becomes the share image. An
                        // empty banner list or an empty first entry leaves the earlier share image
                        // in place.
                        String url = bean.getData().getBanner().isEmpty() ? null : (String) bean.getData().getBanner().get(0);
                        if (!TextUtils.isEmpty(url)) {
                            shareImageUrl = url;
                        }
                        mTvNowPrice.setText("¥" + bean.getData().getPrice());
                        mIvOldPrice.setText("¥" + bean.getData().getOriginal_price());
                        BaseApplication.setTextViewDeleteLine(mIvOldPrice);
                        String skc = bean.getData().getGoods_num();
                        // The stock text is shown as received, even when it is empty.
                        mTvSurplus.setText("剩余 " + skc);
                        // Stock is parsed only from non-empty text. "12" sets kucun to 12, while
                        // empty text keeps the earlier value, which is 0 on first load.
                        if (!TextUtils.isEmpty(skc)) {
                            kucun = Integer.valueOf(skc);
                        }
                        mTvOrganName.setText(bean.getData().getStore_name());
                        mTvVipSlogan.setText(bean.getData().getVip());
                        // Wraps the description in three parts: an empty body with word wrapping,
                        // then the server HTML, then a viewport meta tag that fits the device
                        // width and disables zooming. HTMLFormat rewrites the result before it is
                        // loaded with no base URL.
                        String HTML = "<body style=\"word-wrap:break-word;\"> </body>" + bean.getData().getContent() + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />";
                        String newContent = HTMLFormat.getNewContent(HTML);
                        mWebview.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);

                        // The seller-name click reads these three fields, so its behaviour follows
                        // the latest reply.
                        merchantType = bean.getData().getMerchant_type();//机构标识
                        merchantId = bean.getData().getMerchant_id();//机构id
                        isZy = bean.getData().getIs_zy();// 0-第三方，1-自营
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

}
