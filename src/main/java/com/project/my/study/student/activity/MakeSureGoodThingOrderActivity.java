/*
 * Checkout screen for buying one goods item: it loads the item and the user's shipping addresses
 * from the server, lets the user set a quantity within stock, pick an address and choose Alipay or
 * WeChat, then asks the server for a payment order and passes it to that payment SDK. getExtra
 * reads goods_id and registers the broadcast receiver, initViews starts both loads, and onClick
 * drives quantity, payment choice and submission. The fields count, kucunNum, AmountPrice,
 * discounts, isShow and address_id are shared by the load callbacks and the click handlers. An
 * Alipay result comes back through mHandler and a WeChat result through the receiver, and both
 * open the order detail using the order_code saved from the payment response.
 */
package com.project.my.study.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MakeSureOrderGoodInfoBean;
import com.project.my.study.student.bean.MineHarvestAddressListBean;
import com.project.my.study.student.bean.PayResult;
import com.project.my.study.student.bean.SignUpOfflineAlipayBean;
import com.project.my.study.student.bean.SignUpOfflineWeChatBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AlipayUtil;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * 类描述： 确认好事多订单界面
 */
public class MakeSureGoodThingOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mHandler acts only on messages whose what equals this value; it is passed to AlipayUtil
     * together with mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private ConstraintLayout mClChooseAddress;
    private TextView mTvNamePhone;
    private TextView mTvAddress;
    private TextView mTvChooseAddress;
    private ImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvPlus;
    private TextView mTvNum;
    private TextView mTvReduce;
    private RelativeLayout mRlAlipay;
    private CheckBox mCbAlipay;
    private RelativeLayout mRlWechat;
    private CheckBox mCbWechat;
    private TextView mTvSubmitOrder;
    private TextView mTvAmountPrice;

    /**
     * 商品数量
     */
    private int count = 1;
    /**
     * 商品id
     */
    private int goods_id = 0;
    /**
     * 地址id
     */
    private int address_id = 0;

    /**
     * Stock count from the goods response and the upper bound for count; while it is still 0,
     * before the goods data arrives, every plus click is refused as out of stock.
     */
    private int kucunNum = 0;

    /**
     * Unit price parsed from discount_price; while it is 0 the plus and minus handlers leave the
     * total text unchanged.
     */
    private float AmountPrice = 0;

    private IWXAPI api;
    private MakeSureGoodThingOrderBroadCastReceiver Receiver;
    /**
     * Order number from the last successful payment-order response; both success paths need it to
     * open the order detail, and the receiver does nothing while it is empty.
     */
    private String order_code;
    /**
     * VIP优惠价格
     */
    private float discounts = 0;

    /**
     * Shows the total VIP saving, which is count times discounts; it is visible only when isShow
     * is 1.
     */
    private TextView tvVipDiscount;

    /**
     * 是否开启会员优惠
     */
    private int isShow = 0;

    /**
     * Supplies the layout that the base activity inflates for this screen.
     */
    @Override
    public int setResource() {
        return R.layout.activity_make_sure_good_thing_order;
    }

    @Override
    public void getExtra(Intent intent) {
        // Defaults to 0 when the caller passed no id; getGoodData later sends this value to the
        // server.
        goods_id = intent.getIntExtra("goods_id", 0);
        // Registered here and unregistered in onDestroy; it listens for the
        // "com.good.thing.order.receiver" action that reports a WeChat payment result.
        Receiver = new MakeSureGoodThingOrderBroadCastReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.good.thing.order.receiver");
        registerReceiver(Receiver, filter2);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mClChooseAddress = (ConstraintLayout) findViewById(R.id.cl_choose_address);
        mTvNamePhone = (TextView) findViewById(R.id.tv_name_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvChooseAddress = (TextView) findViewById(R.id.tv_choose_address);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvPlus = (TextView) findViewById(R.id.tv_plus);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvReduce = (TextView) findViewById(R.id.tv_reduce);
        mRlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        mCbAlipay = (CheckBox) findViewById(R.id.cb_alipay);
        mRlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        mCbWechat = (CheckBox) findViewById(R.id.cb_wechat);
        mTvSubmitOrder = (TextView) findViewById(R.id.tv_submit_order);
        mTvAmountPrice = (TextView) findViewById(R.id.tv_amount_price);
        tvVipDiscount = (TextView) findViewById(R.id.tv_vip_discount);

        // Title text meaning "confirm order".
        mBaseTitle.setText("确认订单");

        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(MakeSureGoodThingOrderActivity.this, mBaseToolbar);

        // The same api instance is later used by getWeChatInfo to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        //获取收货地址列表
        getAddressData();

        //获取商品信息
        getGoodData(goods_id);
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mClChooseAddress.setOnClickListener(this);
        mTvPlus.setOnClickListener(this);
        mTvReduce.setOnClickListener(this);
        mRlAlipay.setOnClickListener(this);
        mRlWechat.setOnClickListener(this);
        mTvSubmitOrder.setOnClickListener(this);
        // Checking one box unchecks the other, but unchecking a box never checks the other one, so
        // both can end up unchecked; submit then starts no payment.
        mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbWechat.setChecked(false);
                }
            }
        });
        mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbAlipay.setChecked(false);
                }
            }
        });
    }

    /**
     * Single click handler for back, address choice, quantity, payment choice and order
     * submission.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.cl_choose_address:
                // Request code 1014 must match the check in onActivityResult; the "choose" extra
                // opens the address list so that it returns a selection.
                intentMethod.startReult(MakeSureGoodThingOrderActivity.this, MineHarvestAddressActivity.class, 1014, "choose");
                break;
            case R.id.rl_alipay:
                mCbAlipay.setChecked(true);
                mCbWechat.setChecked(false);
                break;
            case R.id.rl_wechat:
                mCbAlipay.setChecked(false);
                mCbWechat.setChecked(true);
                break;
            case R.id.tv_plus:
                // count can never go above stock; for example, with kucunNum 3 and count already
                // 3, the click only shows the "out of stock" toast.
                if (count < kucunNum) {
                    count++;
                    mTvNum.setText(count + "");

                    // The total is recomputed from count rather than incremented, e.g. count 3
                    // with AmountPrice 12.5 shows "¥37.50" formatted to two decimals.
                    if (AmountPrice != 0){
                        mTvAmountPrice.setText("¥" + String.format("%.2f", count * AmountPrice));
                    }
                    // The saving scales with quantity in the same way, e.g. discounts 2 with count
                    // 3 shows "已优惠¥6.00".
                    if (isShow == 1) {
                        tvVipDiscount.setText("已优惠¥" + String.format("%.2f", count * discounts));
                    }

                } else {
                    toast.show("库存不足", 1500);
                }
                break;
            case R.id.tv_reduce:
                // Reads the quantity back from the view; it always matches count because every
                // change writes both.
                int parseInt = Integer.parseInt(mTvNum.getText().toString().trim());
                // Quantity 1 is the floor, so the minus button at 1 shows "quantity cannot be less
                // than 1" instead of decrementing.
                if (parseInt <= 1) {
                    Toast.makeText(this, "购买数量不能少于1", Toast.LENGTH_SHORT).show();
                } else {
                    parseInt--;
                    count = parseInt;
                    mTvNum.setText(count + "");
                    if (AmountPrice != 0){
                        mTvAmountPrice.setText("¥" + String.format("%.2f", count * AmountPrice));
                    }
                    if (isShow == 1) {
                        tvVipDiscount.setText("已优惠¥" + String.format("%.2f", count * discounts));
                    }
                }
                break;
            case R.id.tv_submit_order:
                // address_id 0 means no address has been chosen or loaded, so submission stops
                // here.
                if (address_id == 0) {
                    toast.show("请先选择地址", 1500);
                    return;
                }
                // Form-style request body shared by both payment endpoints, e.g.
                // "goods_id=5&num=2&address_id=9".
                String params = "goods_id=" + goods_id + "&num=" + count + "&address_id=" + address_id;
                if (mCbWechat.isChecked()) {
                    // The WeChat order is requested only when the app is installed; otherwise a
                    // "WeChat not installed" toast appears and no server call is made.
                    boolean avilible = BaseUntils.isWeixinAvilible(this);
                    if (avilible) {
                        getWeChatInfo(params);
                    } else {
                        toast.show("您还未安装微信", 1500);
                    }
                } else if (mCbAlipay.isChecked()) {
                    getAlipayInfo(params);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores every other request code and any cancelled result.
        if (resultCode == RESULT_OK && requestCode == 1014) {//选取地址回调
            MineHarvestAddressListBean.DataBean address = (MineHarvestAddressListBean.DataBean) data.getSerializableExtra("address");
            if (address != null) {
                mTvChooseAddress.setVisibility(View.GONE);
                mTvNamePhone.setVisibility(View.VISIBLE);
                mTvAddress.setVisibility(View.VISIBLE);
                mTvNamePhone.setText(address.getName() + " " + address.getTel());
                mTvAddress.setText("收获地址：" + address.getArea() + " " + address.getAddress());
                address_id = address.getAddress_id();
            } else {
                // A returned null address clears the selection, which makes the next submit stop
                // at the address check.
                address_id = 0;
                mTvChooseAddress.setVisibility(View.VISIBLE);
                mTvNamePhone.setVisibility(View.GONE);
                mTvAddress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the unregister, since Receiver is created in getExtra.
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }

    //获取收货地址信息
    private void getAddressData() {
        BaseUntils.RequestFlame(this, BaseUrl.mMineAddressList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                int code = baseBean.getCode();

                // The response is first parsed as BaseBean only to read the code; a full parse
                // into the address list happens only when the code is 1, and any other code shows
                // the server message.
                if (code == 1) {//获取地址成功
                    MineHarvestAddressListBean mExampleBeans = gson.fromJson(response.body(), MineHarvestAddressListBean.class);

                    if (mExampleBeans.getData() != null && mExampleBeans.getData().size() > 0) {//有地址信息
                        mTvChooseAddress.setVisibility(View.GONE);
                        mTvNamePhone.setVisibility(View.VISIBLE);
                        mTvAddress.setVisibility(View.VISIBLE);
                        boolean isHaveAddress = false;
                        List<MineHarvestAddressListBean.DataBean> data = mExampleBeans.getData();
                        // Prefers the address marked default (defaultX == 1) and stops at the
                        // first one found; if no default exists, the first entry in the list is
                        // used below.
                        for (int i = 0; i < data.size(); i++) {
                            MineHarvestAddressListBean.DataBean dataBean = data.get(i);
                            if (dataBean.getDefaultX() == 1) {//默认地址
                                isHaveAddress = true;
                                address_id = dataBean.getAddress_id();
                                mTvNamePhone.setText(dataBean.getName() + " " + dataBean.getTel());
                                mTvAddress.setText("收获地址：" + dataBean.getArea() + " " + dataBean.getAddress());
                                break;
                            }
                        }
                        if (!isHaveAddress) {
                            // Safe to index 0 because this branch is reached only when the list is
                            // non-empty.
                            MineHarvestAddressListBean.DataBean dataBean = data.get(0);
                            address_id = dataBean.getAddress_id();
                            mTvNamePhone.setText(dataBean.getName() + " " + dataBean.getTel());
                            mTvAddress.setText("收获地址：" + dataBean.getArea() + " " + dataBean.getAddress());
                        }
                    } else {
                        mTvChooseAddress.setVisibility(View.VISIBLE);
                        mTvNamePhone.setVisibility(View.GONE);
                        mTvAddress.setVisibility(View.GONE);
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            // A failed address request leaves the "choose address" prompt as it is and address_id
            // at its current value.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    //获取商品信息
    private void getGoodData(int parseInt) {
        // The loading dialog stays up until either callback dismisses it, whether the request
        // succeeds or fails.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mGoodThingGoodSureOrder, "goods_id=" + parseInt, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                int code = baseBean.getCode();
                if (code == 1) {//获取信息成功
                    MakeSureOrderGoodInfoBean singleBean = gson.fromJson(response.body(), MakeSureOrderGoodInfoBean.class);
                    mTvTitle.setText(singleBean.getData().getGoods_name());
                    Glide.with(MakeSureGoodThingOrderActivity.this).load(singleBean.getData().getPic()).asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img_328x328).into(mIvPic);
                    mTvPrice.setText("¥" + singleBean.getData().getPrice());
                    // Sets the stock limit that the plus button checks.
                    kucunNum = singleBean.getData().getGoods_num();
                    // The initial total is one unit's discount_price, matching the starting count
                    // of 1.
                    mTvAmountPrice.setText("¥" + singleBean.getData().getDiscount_price());
                    isShow = singleBean.getData().getShow();
                    if (isShow == 1) {
                        tvVipDiscount.setVisibility(View.VISIBLE);
                        // discounts is parsed only from a non-empty string, while the label below
                        // shows the raw string; so with an empty discount, discounts stays 0 and
                        // later quantity changes show a saving of 0.00.
                        if (!TextUtils.isEmpty(singleBean.getData().getDiscount())) {
                            discounts = Float.valueOf(singleBean.getData().getDiscount());
                        }
                        tvVipDiscount.setText("已优惠¥" + singleBean.getData().getDiscount());
                    } else {
                        tvVipDiscount.setVisibility(View.INVISIBLE);
                    }
                    // Set last, so the quantity handlers recompute the total only after the goods
                    // data has been applied.
                    AmountPrice = Float.valueOf(singleBean.getData().getDiscount_price());
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    //生成支付宝订单
    private void getAlipayInfo(String params) {

        // On success the server returns the signed Alipay order string and the order code; a
        // failure gets no feedback on screen.
        BaseUntils.RequestFlame(this, BaseUrl.mGoodThingGoodAliPay, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getCode() == 1) {
                        SignUpOfflineAlipayBean aliPayBean = gson.fromJson(response.body(), SignUpOfflineAlipayBean.class);
                        // AlipayUtil is given mHandler, which receives the payment outcome;
                        // order_code is stored for the success path in mHandler.
                        new AlipayUtil(MakeSureGoodThingOrderActivity.this, aliPayBean.getData().getParams(), mHandler).startRun();
                        order_code = aliPayBean.getData().getCode();
                    } else {
                        toast.show(baseBean.getMsg(), 1500);
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    //生成微信订单
    private void getWeChatInfo(String params) {

        // On success the server returns the signed WeChat fields and the order code; the payment
        // result arrives later through the broadcast receiver, not through this callback.
        BaseUntils.RequestFlame(this, BaseUrl.mGoodThingGoodWechatPay, params, new BaseUntils.LedianOnRequestResult() {

            @Override
            public void onRequestSuccess(Response<String> response) {
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getCode() == 1) {
                        SignUpOfflineWeChatBean weShopBean = gson.fromJson(response.body(), SignUpOfflineWeChatBean.class);
                        SignUpOfflineWeChatBean.DataBean.ParamsBean weShop = weShopBean.getData().getParams();
                        // Every PayReq field is copied from the server response, because the
                        // signature covers these exact values; only timeStamp is converted to a
                        // string.
                        PayReq request = new PayReq();
                        request.appId = weShop.getAppid();
                        request.partnerId = weShop.getPartnerid();
                        request.prepayId = weShop.getPrepayid();
                        request.nonceStr = weShop.getNoncestr();
                        request.timeStamp = weShop.getTimestamp() + "";
                        request.packageValue = weShop.getPackageX();
                        request.sign = weShop.getSign();
                        // Tag attached to the request so that the payment result for this screen
                        // can be identified.
                        request.extData = "GoodThingOrder"; // optional
                        // Hands the request to the WeChat app; order_code, set just after, is what
                        // the receiver uses once the result broadcast arrives.
                        api.sendReq(request);
                        order_code = weShopBean.getData().getCode();
                    } else {
                        toast.show(baseBean.getMsg(), 1500);
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * Receives the Alipay outcome: msg.obj carries the result map that PayResult wraps.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status decides the branch; resultInfo is read but not used further.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {//支付成功
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toast.show("支付成功", 1500);
                        // On success it opens the order detail for the stored order_code, then
                        // removes this screen from ActivityManager and closes it.
                        IntentMethod.getInstance().startMethodWithString(MakeSureGoodThingOrderActivity.this, OrderDetailActivity.class, "order_code", order_code);
                        ActivityManager.removeActivity(MakeSureGoodThingOrderActivity.this);
                        finish();
                    } else {//判断resultStatus 为非"9000"则代表可能支付失败
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        String memo = payResult.getMemo();
                        // Any status other than "9000" shows the SDK memo text and leaves the
                        // screen open, so the user can retry.
                        toast.show(memo, 1500);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 类描述：支付成功接收广播
     */
    public class MakeSureGoodThingOrderBroadCastReceiver extends BroadcastReceiver {

        /**
         * Reacts only to broadcasts whose "status" extra is "goodThing", and opens the order
         * detail only when a payment order was created here first.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            if (status.equals("goodThing")) {
                if (!TextUtils.isEmpty(order_code)) {
                    intentMethod.startMethodWithString(MakeSureGoodThingOrderActivity.this, OrderDetailActivity.class, "order_code", order_code);
                    finish();
                }
            }
        }
    }
}
