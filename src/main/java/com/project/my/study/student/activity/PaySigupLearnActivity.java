/*
 * Runs the course sign-up payment screen. getExtra reads course_id before initViews uses it to
 * load the course name, price and any VIP discount. Two check boxes, kept mutually exclusive,
 * choose Alipay or WeChat. The pay button checks that name and phone are filled in, then asks the
 * server for an order for the chosen method and saves its code in order_code. The order parameters
 * go either to AlipayUtil, which is given mHandler, or to the WeChat API. The handler or
 * SignUpLearnBroadCastReceiver then opens MineSignUpLearnDetailActivity with that order code and
 * closes this screen.
 */
package com.project.my.study.student.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.LearnSignUpInfoBean;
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

import java.util.Map;

/**
 * 报名支付页面
 */
public class PaySigupLearnActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The only msg.what value mHandler acts on; messages with any other value fall through to the
     * default branch and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvTitle;
    private EditText mEtName;
    private EditText mEtPhoneNum;
    private TextView mTvSignUpPrice;
    private TextView mTvVipDiscount;
    private TextView mTvNowPrice;
    private RelativeLayout mRlAlipay;
    private CheckBox mCbAlipay;
    private RelativeLayout mRlWechat;
    private CheckBox mCbWechat;
    private Button mBtnPayRightnow;
    /**
     * Stays 0 when the launching intent has no "course_id" extra, and is then sent as course_id=0
     * in all three requests.
     */
    private int course_id = 0;
    private IWXAPI api;
    /**
     * Set only after a successful order response. Both success paths require it to be non-empty,
     * so a result that arrives before any order was created does not open the detail page.
     */
    private String order_code;
    private SignUpLearnBroadCastReceiver receiver;

    @Override
    public int setResource() {
        return R.layout.activity_pay_sigup_learn;
    }

    @Override
    public void getExtra(Intent getIntent) {
        // Must run before initViews, which passes this value straight into setSignUpInfo.
        course_id = getIntent.getIntExtra("course_id",0);
    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mTvTitle = findViewById(R.id.tv_title);
        mEtName = findViewById(R.id.et_name);
        mEtPhoneNum = findViewById(R.id.et_phone_num);
        mTvSignUpPrice = findViewById(R.id.tv_sign_up_price);
        mTvVipDiscount = findViewById(R.id.tv_vip_discount);
        mTvNowPrice = findViewById(R.id.tv_now_price);
        mRlAlipay = findViewById(R.id.rl_alipay);
        mCbAlipay = findViewById(R.id.cb_alipay);
        mRlWechat = findViewById(R.id.rl_wechat);
        mCbWechat = findViewById(R.id.cb_wechat);
        mBtnPayRightnow = findViewById(R.id.btn_pay_rightnow);
        mBaseTitle.setText("课程报名");
        // Light status-bar text is used, and the toolbar is padded below the status bar by
        // ImmersionBar.
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        // Created and registered once per screen; getWeChatInfo reuses this instance to send the
        // payment request.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Registered here and unregistered in onDestroy, so it listens only while this screen
        // exists. Only broadcasts with the action "com.signup.learn.receiver" reach it.
        receiver = new SignUpLearnBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.signup.learn.receiver");
        registerReceiver(receiver,filter);
        // Loads the header data as soon as the views exist, so a failed load leaves the layout's
        // default texts in place.
        setSignUpInfo(course_id);
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mRlAlipay.setOnClickListener(this);
        mRlWechat.setOnClickListener(this);
        mBtnPayRightnow.setOnClickListener(this);
        // Checking one box unchecks the other, but unchecking does nothing, so both boxes can end
        // up unchecked.
        mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mCbWechat.setChecked(false);
                }
            }
        });
        mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mCbAlipay.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back removes the screen from ActivityManager's list before finishing; the two rows
        // select a payment method, and the button starts payment.
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.rl_alipay:
                // The checked-change listener would already clear the other box; setting it here
                // too keeps the rows correct whatever order the listeners fire in.
                mCbAlipay.setChecked(true);
                mCbWechat.setChecked(false);
                break;
            case R.id.rl_wechat:
                mCbAlipay.setChecked(false);
                mCbWechat.setChecked(true);
                break;
            case R.id.btn_pay_rightnow:
                // Trimming makes input of only spaces count as empty, so "  " triggers the same
                // prompt as an empty field.
                String name = mEtName.getText().toString().trim();
                String phone_num = mEtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast.show("请输入您的姓名", 1500);
                    break;
                }
                if (TextUtils.isEmpty(phone_num)) {
                    toast.show("请输入您的电话", 1500);
                    break;
                }
                // WeChat is tested first. If neither box is checked, validation passes but no
                // request is made and no message is shown.
                if (mCbWechat.isChecked()){
                    // Without WeChat installed, the user is told so and no order is requested.
                    boolean weixinAvilible = BaseUntils.isWeixinAvilible(this);
                    if (weixinAvilible) {
                        getWeChatInfo(course_id,name,phone_num);
                    } else {
                        toast.show("您还未安装微信", 1500);
                        break;
                    }
                }else if (mCbAlipay.isChecked()){
                    getAlipayInfo(course_id,name,phone_num);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initViews created the receiver.
        if (receiver != null){
            unregisterReceiver(receiver);
        }
    }

    /**
     * Inner class, so it can read order_code and finish the enclosing screen.
     */
    public class SignUpLearnBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the status "SignUpAction" leads anywhere; any other status is ignored.
            if (intent.getStringExtra("status").equals("SignUpAction")){
                if (!TextUtils.isEmpty(order_code)){
                    intentMethod.startMethodWithString(PaySigupLearnActivity.this, MineSignUpLearnDetailActivity.class,"order_code",order_code);
                    ActivityManager.removeActivity(PaySigupLearnActivity.this);
                    finish();
                }
            }
        }
    }

    /**
     * 获取报名信息
     */
    private void setSignUpInfo(int course_id){
        // The body is parsed twice: first as BaseBean to read code and msg, then as
        // LearnSignUpInfoBean only when code is 1. Any other code shows the server message.
        BaseUntils.RequestFlame(this, BaseUrl.mLearnLignUpPay, "course_id=" + course_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1){
                    LearnSignUpInfoBean signUpInfoBean = gson.fromJson(response.body(), LearnSignUpInfoBean.class);
                    // When show is 1 the discount text is made visible and filled in; otherwise it
                    // is hidden. The price and payable amount are set in both cases.
                    if (signUpInfoBean.getData().getShow() == 1){
                        mTvVipDiscount.setVisibility(View.VISIBLE);
                        // The "" prefix turns the value into text, so a numeric value cannot pick
                        // TextView's resource-id overload of setText.
                        mTvVipDiscount.setText(""+signUpInfoBean.getData().getDiscount());
                        mTvNowPrice.setText(""+signUpInfoBean.getData().getAmount());
                        mTvSignUpPrice.setText("报名费用："+signUpInfoBean.getData().getPrice());
                    }else {
                        mTvNowPrice.setText(""+signUpInfoBean.getData().getAmount());
                        mTvSignUpPrice.setText("报名费用："+signUpInfoBean.getData().getPrice());
                        mTvVipDiscount.setVisibility(View.GONE);
                    }
                    mTvTitle.setText(signUpInfoBean.getData().getCourse_name());
                }else {
                    toast.show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Only the failure path dismisses the base-class dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取支付宝支付信息
     */
    private void getAlipayInfo(int course_id, String name, String phone_num) {
        // The name is URI-encoded so that spaces, "&" or Chinese characters cannot break the query
        // string; for example "a&b" is sent as "a%26b". The phone number is appended as typed.
        BaseUntils.RequestFlame(this, BaseUrl.mLearnLignUpAliPay, "course_id=" + course_id+"&sign_man="+Uri.encode(name)+"&sign_link="+phone_num, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                if (response.body() != null) {
                    BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                    if (bean.getCode() == 1) {
                        SignUpOfflineAlipayBean alipayBean = gson.fromJson(response.body(), SignUpOfflineAlipayBean.class);
                        // The server-signed params string and mHandler go to AlipayUtil, and
                        // payment starts with startRun.
                        AlipayUtil pay = new AlipayUtil(PaySigupLearnActivity.this, alipayBean.getData().getParams(), mHandler);
                        pay.startRun();
                        // Kept so that mHandler can open the detail page for this specific order
                        // once the payment result message arrives.
                        order_code = alipayBean.getData().getCode();
                    }else {
                        toast.show(bean.getMsg(),1500);
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });

    }

    /**
     * 获取微信支付信息
     */
    private void getWeChatInfo(int course_id, String name, String phone_num) {
        BaseUntils.RequestFlame(this, BaseUrl.mLearnLignUpWechatPay,
                "course_id=" + course_id + "&sign_man=" + Uri.encode(name) + "&sign_link=" + phone_num, new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> response) {
                        if (response.body() != null) {
                            BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                            if (bean.getCode() == 1) {
                                SignUpOfflineWeChatBean weChatBean = gson.fromJson(response.body(), SignUpOfflineWeChatBean.class);
                                SignUpOfflineWeChatBean.DataBean.ParamsBean params = weChatBean.getData().getParams();
                                // Copies the server's prepay fields one by one into a PayReq.
                                // timeStamp is converted to a String, because PayReq holds every
                                // field as text.
                                final PayReq request = new PayReq();
                                request.appId = params.getAppid();
                                request.partnerId = params.getPartnerid();
                                request.prepayId = params.getPrepayid();
                                request.nonceStr = params.getNoncestr();
                                request.timeStamp = "" + params.getTimestamp();
                                request.packageValue = params.getPackageX();
                                request.sign = params.getSign();
                                // The extData tag is passed along with the request to WeChat
                                // unchanged.
                                request.extData = "SignUpLearn";
                                api.sendReq(request);
                                // Kept so that the receiver can open the detail page for this
                                // order once the "SignUpAction" broadcast arrives.
                                order_code = weChatBean.getData().getCode();
                            }else {
                                toast.show(bean.getMsg(),1500);
                            }
                        }
                    }
                    @Override
                    public void onRequestFailure(Response<String> response) {

                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is assumed to be the result map for SDK_PAY_FLAG messages; PayResult
                    // reads its status and memo from that map.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息

                    // The success check compares this exact string, so any other status, including
                    // a cancel, shows the memo as a toast instead.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toast.show("支付成功", 1500);
                        // On success the detail page is opened only if an order code was saved.
                        // Otherwise the success toast appears and the screen stays open.
                        if (!TextUtils.isEmpty(order_code)){
                            IntentMethod.getInstance().startMethodWithString(PaySigupLearnActivity.this, MineSignUpLearnDetailActivity.class,"order_code",order_code);
                            ActivityManager.removeActivity(PaySigupLearnActivity.this);
                            finish();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        toast.show(payResult.getMemo(), 1500);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
