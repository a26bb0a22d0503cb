/*
 * Shows one order, loaded from the server by its order code, and lets the user cancel it or pay
 * for it again with Alipay or WeChat Pay. getExtra reads the code and registers a broadcast
 * receiver, then initViews runs the first getData. getData fills the screen and overwrites the
 * order type, pay status, product id and order code fields that the click handlers read later.
 * Paying goes from the payment sheet to setAlipay or getWeChatInfo. The Alipay result comes back
 * to mHandler, and a matching broadcast also triggers a reload, so both refresh paths end in
 * getData.
 */
package com.project.my.study.student.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.GoodThingExpressAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineOrderDetailBean;
import com.project.my.study.student.bean.PayResult;
import com.project.my.study.student.bean.SignUpOfflineAlipayBean;
import com.project.my.study.student.bean.SignUpOfflineWeChatBean;
import com.project.my.study.student.dialog.ActionSheetDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AlipayUtil;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.view.ListViewForScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ConstraintLayout clOrder;
    private ImageView ivPic;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCouponPrice;
    private TextView tvVip;
    private View line1;
    private TextView tvPrice;
    private TextView tv1;
    private TextView tvOrderNum;
    private TextView tv2;
    private TextView tvOrderTime;
    private TextView tv3;
    private TextView tvPayType;
    private TextView tv4;
    private TextView tvOrderStatus;
    private Button btnToPay;
    private Button btnToChannel;
    private LinearLayout llExpress;
    private ImageView ivCopyOrderNum;
    private TextView ivExpressOrderNum;
    private ListViewForScrollView lvExpressInfo;
    /**
     * Starts as the intent extra and is replaced by the server's code after each successful load.
     * Every call that sends it is skipped while it is null or empty.
     */
    private String order_code = "";
    /**
     * Product category from the last loaded order. It stays 0 until a load succeeds; 3 also
     * switches the quantity label in getData.
     */
    private int order_type = 0;
    /**
     * Only read in getData: the cancel and pay buttons are shown when it is 0 and hidden
     * otherwise.
     */
    private int pay_status = 0;
    /**
     * Product id sent to the detail screen; for order type 4 it goes under the goods_id extra
     * instead of id.
     */
    private int id = 0;
    private GoodThingExpressAdapter expressAdapter;
    private UnPayOrderBroadCastReceiver receiver;
    private ClipboardManager cm;
    private ClipData mClipData;
    /**
     * Express number taken from the last load, and set only when the express block is shown; the
     * copy button puts it on the clipboard.
     */
    private String orderNum;
    /**
     * mHandler acts only on messages with this what value and ignores all others.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the toasts and the reload below run on the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        toast.show("支付成功",1500);
                        // After a successful payment the order is reloaded, which hides the cancel
                        // and pay buttons once the server reports a nonzero pay status.
                        if (!TextUtils.isEmpty(order_code)) {
                            getData(order_code);
                        }
                    } else {

                        // Any other status only shows the SDK's memo text; the order is not
                        // reloaded.
                        toast.show(payResult.getMemo(),1500);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void getExtra(Intent intent) {
        // Null when the extra is absent; the isEmpty checks before each request cover that case.
        order_code = intent.getStringExtra("order_code");
        // Registered before the views exist. onDestroy unregisters it, and its null check covers
        // an activity destroyed before this point.
        receiver = new UnPayOrderBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.upgrade.vip.pay.receiver");
        registerReceiver(receiver,intentFilter);
    }

    @Override
    public int setResource() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        baseToolbar = findViewById(R.id.base_toolbar);
        baseBack = findViewById(R.id.base_back);
        baseTitle = findViewById(R.id.base_title);
        baseRight = findViewById(R.id.base_right);
        clOrder = findViewById(R.id.cl_order);
        ivPic = findViewById(R.id.iv_pic);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCouponPrice = findViewById(R.id.tv_coupon_price);
        tvVip = findViewById(R.id.tv_vip);
        line1 = findViewById(R.id.line1);
        tvPrice = findViewById(R.id.tv_price);
        tv1 = findViewById(R.id.tv1);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tv2 = findViewById(R.id.tv2);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tv3 = findViewById(R.id.tv3);
        tvPayType = findViewById(R.id.tv_pay_type);
        tv4 = findViewById(R.id.tv4);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        btnToPay = findViewById(R.id.btn_to_pay);
        btnToChannel = findViewById(R.id.btn_to_channel);
        llExpress = findViewById(R.id.ll_express);
        ivCopyOrderNum = findViewById(R.id.iv_copay_order_num);
        ivExpressOrderNum = findViewById(R.id.iv_express_order_num);
        lvExpressInfo = findViewById(R.id.lv_express_info);
        baseTitle.setText("订单详情");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, baseToolbar);
        // The first load starts here, so the order fields keep their defaults until the response
        // arrives.
        if (!TextUtils.isEmpty(order_code))
            getData(order_code);
        // The WeChat API object is created before any pay option can be tapped, and getWeChatInfo
        // sends its request through it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(this);
        btnToChannel.setOnClickListener(this);
        btnToPay.setOnClickListener(this);
        clOrder.setOnClickListener(this);
    ivCopyOrderNum.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // Removes itself from ActivityManager before finishing, the same pair used after a
                // successful cancel.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.btn_to_channel:
                if (!TextUtils.isEmpty(order_code)) {
                    setOrderChannel(order_code);
                }
                break;
            case R.id.btn_to_pay:
                showdialogs();
                break;
            case R.id.cl_order:
                // Uses the type and id from the last successful load. Any other type, including
                // the default 0 before loading, makes the tap do nothing.
                if (order_type == 1) {//线上课
                    intentMethod.startMethodWithInt(OrderDetailActivity.this, OnlineLearnDetailActivity.class, "id", id);
                } else if (order_type == 2) {//线下课
                    intentMethod.startMethodWithInt(OrderDetailActivity.this, OfflineLearnDetailActivity.class, "id", id);
                } else if (order_type == 3) {//公益活动
                    intentMethod.startMethodWithInt(OrderDetailActivity.this, ActionDetailActivity.class, "id", id);
                } else if (order_type == 4) {//好物商店
                    intentMethod.startMethodWithInt(OrderDetailActivity.this, GoodThingDetailActivity.class, "goods_id", id);
                }
                break;
            case R.id.iv_copay_order_num:
                // Copies orderNum, the express number, not the order code.
                cm = (ClipboardManager) this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("Label", orderNum);
                cm.setPrimaryClip(mClipData);
                toast.show("订单号复制成功", 1500);
                break;
        }
    }

    /**
     * 显示支付方式
     */
    private void showdialogs() {
        // Both sheet items read order_code only when tapped, so they send the value from the
        // latest load.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                if (!TextUtils.isEmpty(order_code)) {
                    setAlipay(order_code);
                }
            }
        })
                .addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // WeChat's presence is checked first, so no prepay request goes out when
                        // it is missing.
                        boolean b = BaseUntils.isWeixinAvilible(OrderDetailActivity.this);
                        if (b) {
                            if (!TextUtils.isEmpty(order_code))
                                getWeChatInfo(order_code);
                        } else {
                            toast.show("您还未安装微信", 1500);
                        }
                    }
                }).show();

    }

    private void getData(String order_code) {
        dialog.show();
        // Sends order_code=<code>. The body is parsed twice: first as BaseBean to read the result
        // code, then, when that code is 1, as the full detail bean.
        BaseUntils.RequestFlame(this, BaseUrl.mMineOrderDetail, "order_code=" + order_code, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    MineOrderDetailBean detailBean = gson.fromJson(response.body(), MineOrderDetailBean.class);
                    order_type = detailBean.getData().getOrder_type();
                    pay_status = detailBean.getData().getPay_status();
                    id = detailBean.getData().getProduct_id();
                    // Replaces the code with the server's value; later cancel and pay requests
                    // send this one.
                    OrderDetailActivity.this.order_code = detailBean.getData().getOrder_code();
                    if (pay_status == 0) {
                        btnToChannel.setVisibility(View.VISIBLE);
                        btnToPay.setVisibility(View.VISIBLE);
                    } else {
                        btnToChannel.setVisibility(View.GONE);
                        btnToPay.setVisibility(View.GONE);
                    }
                    // Bypasses Glide's memory cache for the picture and shows the placeholder
                    // while it loads.
                    Glide.with(OrderDetailActivity.this).load(detailBean.getData().getPic()).asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img_50x50).into(ivPic);
                    tvTitle.setText(detailBean.getData().getTitle());
                    // Activity orders (type 3) label the count as sign-ups; all other types label
                    // it as quantity bought.
                    if (order_type == 3) {
                        tvContent.setText("报名人数：" + detailBean.getData().getNum());
                    } else {
                        tvContent.setText("购买数量：" + detailBean.getData().getNum());
                    }
                    // The discount text and the VIP tag are shown or hidden together; INVISIBLE
                    // keeps their space in the layout, unlike GONE.
                    if (!TextUtils.isEmpty(detailBean.getData().getDiscount())) {
                        tvVip.setVisibility(View.VISIBLE);
                        tvCouponPrice.setVisibility(View.VISIBLE);
                        tvCouponPrice.setText(detailBean.getData().getDiscount() + "");
                    } else {
                        tvVip.setVisibility(View.INVISIBLE);
                        tvCouponPrice.setVisibility(View.INVISIBLE);
                    }
                    tvPrice.setText("¥" + detailBean.getData().getTotal_amount());
                    tvOrderNum.setText(detailBean.getData().getOrder_code());
                    tvOrderTime.setText(detailBean.getData().getCreated_at());
                    // With no pay type, both the label and the value are removed from the layout.
                    if (!TextUtils.isEmpty(detailBean.getData().getPay_type())) {
                        tvPayType.setText(detailBean.getData().getPay_type());
                    } else {
                        tv3.setVisibility(View.GONE);
                        tvPayType.setVisibility(View.GONE);
                    }
                    tvOrderStatus.setText(detailBean.getData().getStatus());
                    // The express block appears only when courier_show is 1. Each such load builds
                    // a new adapter from the returned courier data.
                    if (detailBean.getData().getCourier_show() == 1) {
                        llExpress.setVisibility(View.VISIBLE);
                        orderNum = detailBean.getData().getExpress_no();
                        ivExpressOrderNum.setText(detailBean.getData().getExpress() + ":" + detailBean.getData().getExpress_no());
                        expressAdapter = new GoodThingExpressAdapter(OrderDetailActivity.this, detailBean.getData().getCourierData());
                        lvExpressInfo.setAdapter(expressAdapter);
                    } else {
                        llExpress.setVisibility(View.GONE);
                    }

                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                // Dismissed here for both result codes, and in onRequestFailure.
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消订单
     *
     * @param order_code
     */
    private void setOrderChannel(String order_code) {
        // On code 1 the server message is shown and the screen closes; on any other code only the
        // message is shown. A network failure does nothing.
        BaseUntils.RequestFlame(this, BaseUrl.mOrderDetailOrderChannel, "order_code=" + order_code, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    toast.show(baseBean.getMsg(), 1500);
                    ActivityManager.removeActivity(OrderDetailActivity.this);
                    finish();
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param order_code
     */
    private void setAlipay(String order_code) {
        // The server returns the Alipay order parameters. AlipayUtil gets mHandler, whose
        // SDK_PAY_FLAG branch shows the outcome.
        BaseUntils.RequestFlame(this, BaseUrl.mOrderGoOnAlipay, "order_code=" + order_code, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // A null body ends the call without any message.
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getCode() == 1) {
                        SignUpOfflineAlipayBean alipayBean = gson.fromJson(response.body(), SignUpOfflineAlipayBean.class);
                        new AlipayUtil(OrderDetailActivity.this, alipayBean.getData().getParams(), mHandler).startRun();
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
     * 微信支付
     *
     * @param order_code
     */
    private void getWeChatInfo(String order_code) {
        BaseUntils.RequestFlame(this, BaseUrl.mOrderGoOnWechatpay, "order_code=" + order_code, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getCode() == 1) {
                        SignUpOfflineWeChatBean payBean = gson.fromJson(response.body(), SignUpOfflineWeChatBean.class);
                        SignUpOfflineWeChatBean.DataBean.ParamsBean paramsBean = payBean.getData().getParams();
                        // Every PayReq field comes from the server's params. The numeric timestamp
                        // is turned into a string by concatenation because timeStamp is a String
                        // field.
                        PayReq req = new PayReq();
                        req.appId = paramsBean.getAppid();
                        req.partnerId = paramsBean.getPartnerid();
                        req.prepayId = paramsBean.getPrepayid();
                        req.nonceStr = paramsBean.getNoncestr();
                        req.timeStamp = paramsBean.getTimestamp() + "";
                        req.packageValue = paramsBean.getPackageX();
                        req.sign = paramsBean.getSign();
                        // extData is returned with WeChat's pay response, so the handler of that
                        // response can tell this screen's payments apart.
                        req.extData = "OrderDetail";
                        // sendReq hands off to the WeChat app. This class gets no direct result,
                        // only the reload broadcast.
                        api.sendReq(req);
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
     * Non-static inner class, so onReceive reads the activity's current order_code.
     */
    public class UnPayOrderBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            // Only the status value orderdetail triggers a reload; other values on the same action
            // are ignored.
            if (status.equals("orderdetail")) {
                if (!TextUtils.isEmpty(order_code))
                    getData(order_code);
            }

        }
    }
}
