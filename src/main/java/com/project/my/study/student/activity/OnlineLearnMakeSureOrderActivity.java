/*
 * Drives the purchase-confirmation screen for an online course: it reads a course id from the
 * launching intent, fetches the order details from the server and fills the course, organization,
 * teacher and price views. The user picks one of two payment methods through checkboxes kept
 * mutually exclusive, and the pay button sends "course_id=<id>" to either the Alipay or the WeChat
 * order endpoint. An Alipay outcome returns as a message to mHandler, while a WeChat outcome
 * arrives as a broadcast with action "com.oline.learn.pay.receiver" handled by the inner receiver.
 * On either path the screen closes only once order_code has been set by a successful order
 * request, and the receiver registered in getExtra is unregistered in onDestroy.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OnlineMakeSureCourseDetailBean;
import com.project.my.study.student.bean.PayResult;
import com.project.my.study.student.bean.SignUpOfflineAlipayBean;
import com.project.my.study.student.bean.SignUpOfflineWeChatBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AlipayUtil;
import com.project.my.study.student.util.BaseUntils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 功能：在线课堂确定支付页面
 */

public class OnlineLearnMakeSureOrderActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private Toolbar mBaseToolbar;
    //课程名称
    private TextView mTvCourseName;
    //机构名称
    private TextView mTvOrganName;
    //老师名称
    private TextView mTvTeacherName;
    //课程价格
    private TextView mTvCoursePrice;
    //vip会员折扣
    private TextView mTvVipDiscount;
    //vip会员价格
    private TextView mTvVipPrice;
    //支付宝
    private RelativeLayout mRlAlipay;
    /**
     * The pay button reads this box and mCbWechat to choose the payment path; listeners in
     * initListener stop both from being checked at once.
     */
    private CheckBox mCbAlipay;
    //微信
    private RelativeLayout mRlWechat;
    private CheckBox mCbWechat;
    //支付
    private Button mBtnPay;
    //订单编号
    private String order_code;
    //课程id
    private int course_id = 0;
    //广播
    public OnLineLearnPayBroadCaseReceiver receiver;
    /**
     * mHandler acts only on messages whose what equals this value; any other value falls to
     * default and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int setResource() {
        return R.layout.activity_online_learn_make_sure_order;
    }

    @Override
    public void getExtra(Intent intent) {
        //1、接收从上个页面传过来的数据
        course_id = intent.getIntExtra("course_id", 0);
        //注册支付广播接受者
        receiver = new OnLineLearnPayBroadCaseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.oline.learn.pay.receiver");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action; only broadcasts from
        // within this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mTvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        mTvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        mTvCoursePrice = (TextView) findViewById(R.id.tv_course_price);
        mTvVipDiscount = (TextView) findViewById(R.id.tv_vip_discount);
        mTvVipPrice = (TextView) findViewById(R.id.tv_vip_price);
        mRlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        mCbAlipay = (CheckBox) findViewById(R.id.cb_alipay);
        mRlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        mCbWechat = (CheckBox) findViewById(R.id.cb_wechat);
        mBtnPay = (Button) findViewById(R.id.btn_pay);

        mBaseTitle.setText("购买课程");

        //沉浸式状态栏设置字体颜色主题
        mImmersionBar.statusBarDarkFont(false).init();
        //Toolbar适配沉浸式状态栏
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        // 通过WXAPIFactory工厂得到一个IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        //联网请求数据
        getCourseOrderData(course_id);
    }

    @Override
    public void initListener() {
        //点击监听
        mBaseBack.setOnClickListener(this);
        mRlAlipay.setOnClickListener(this);
        mRlWechat.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);

        //支付方式监听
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                //返回
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.rl_alipay:
                //选择支付宝支付方式
                mCbAlipay.setChecked(true);
                mCbWechat.setChecked(false);
                break;
            case R.id.rl_wechat:
                //选择微信支付方式
                mCbAlipay.setChecked(false);
                mCbWechat.setChecked(true);
                break;
            case R.id.btn_pay:
                //支付
                String mPayData = "course_id=" + course_id;

                // WeChat is tested first; since the listeners keep at most one box checked, the
                // else branch runs only for Alipay.
                if (mCbWechat.isChecked()) {
                    if (BaseUntils.isWeixinAvilible(this)) {
                        //微信支付方式
                        getWeChatInfo(mPayData);
                    } else {
                        // Without WeChat installed no order request is sent, so order_code stays
                        // unchanged.
                        this.toast.show("您还未安装微信", 1500);
                    }
                } else if (mCbAlipay.isChecked()) {
                    //支付宝支付方式
                    getAlipayInfo(mPayData);
                }
                break;
        }
    }

    /**
     * Created and registered in initViews; used only by getWeChatInfo.
     */
    private IWXAPI api;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds it, here the thread
     * constructing the activity, so handleMessage may touch views and toasts directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value is discarded; only the status and the memo are read below.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        toast.show("支付成功", 1500);
                        // A successful payment with an empty order_code still shows the success
                        // toast but leaves the screen open.
                        if (!TextUtils.isEmpty(order_code)) {
                            //关闭当前页面
                            ActivityManager.removeActivity(OnlineLearnMakeSureOrderActivity.this);
                            finish();
                        }
                    } else {
                        // Any non-success status shows the memo text carried in the result.
                        toast.show(payResult.getMemo(), 1500);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }

    //获取课程订单信息
    private void getCourseOrderData(int align) {

        String mOnlineMakeSureTag = "course_id=" + align;

        BaseUntils.RequestFlame(this, BaseUrl.mOnlineMakeSurePay, mOnlineMakeSureTag, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                //jeson解析请求回去的数据
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                //数据请求成功
                if (baseBean.getCode() == 1) {
                    OnlineMakeSureCourseDetailBean onlineMakeSureCourseDetailBean = gson.fromJson(response.body(), OnlineMakeSureCourseDetailBean.class);
                    //课程名称
                    mTvCourseName.setText(onlineMakeSureCourseDetailBean.getData().getCourse_name());
                    //机构名称
                    mTvOrganName.setText(onlineMakeSureCourseDetailBean.getData().getMerchant_name());
                    //老师名称
                    mTvTeacherName.setText(onlineMakeSureCourseDetailBean.getData().getTeacher_name());
                    // Only a show value of exactly 1 reveals the discount line; any other value
                    // hides it and takes it out of the layout.
                    if (onlineMakeSureCourseDetailBean.getData().getShow() == 1) {
                        //vip折扣
                        mTvVipDiscount.setVisibility(View.VISIBLE);
                        mTvVipDiscount.setText(onlineMakeSureCourseDetailBean.getData().getDiscount());
                    } else {
                        mTvVipDiscount.setVisibility(View.GONE);
                    }

                    //课程价格
                    mTvCoursePrice.setText("课程费用：¥" + onlineMakeSureCourseDetailBean.getData().getPrice());
                    //vip价格
                    mTvVipPrice.setText("¥" + onlineMakeSureCourseDetailBean.getData().getAmount());
                } else {
                    //失败
                    OnlineLearnMakeSureOrderActivity.this.toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    //使用支付宝支付
    private void getAlipayInfo(String align) {

        String mOnlineMakeSureAlipayTag = align;

        BaseUntils.RequestFlame(this, BaseUrl.mOnlineMakeSureAliPay, mOnlineMakeSureAlipayTag, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                //jeson解析请求回去的数据
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    //数据请求成功
                    if (baseBean.getCode() == 1) {
                        //获得支付宝参数
                        SignUpOfflineAlipayBean signUpOfflineAlipayBean = gson.fromJson(response.body(), SignUpOfflineAlipayBean.class);
                        // mHandler is passed in so the outcome can come back to handleMessage
                        // under SDK_PAY_FLAG; the server-built params are handed over unchanged.
                        new AlipayUtil(OnlineLearnMakeSureOrderActivity.this, signUpOfflineAlipayBean.getData().getParams(), mHandler).startRun();

                        //服务端返回订单编号
                        order_code = signUpOfflineAlipayBean.getData().getCode();
                    } else {
                        //失败
                        OnlineLearnMakeSureOrderActivity.this.toast.show(baseBean.getMsg(), 1500);
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    //使用微信支付
    private void getWeChatInfo(String align) {

        String mOnlineMakeSureWechatTag = align;

        BaseUntils.RequestFlame(this, BaseUrl.mOnlineMakeSureWechatPay, mOnlineMakeSureWechatTag, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                //jeson解析请求回去的数据
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    //数据请求成功
                    if (baseBean.getCode() == 1) {
                        //获得微信支付的所有信息数据
                        SignUpOfflineWeChatBean signUpOfflineWeChatBean = gson.fromJson(response.body(), SignUpOfflineWeChatBean.class);
                        SignUpOfflineWeChatBean.DataBean.ParamsBean paramsBean = signUpOfflineWeChatBean.getData().getParams();
                        PayReq request = new PayReq();
                        request.appId = paramsBean.getAppid();
                        request.partnerId = paramsBean.getPartnerid();
                        request.prepayId = paramsBean.getPrepayid();
                        request.nonceStr = paramsBean.getNoncestr();
                        // Appending "" turns the timestamp into the string that PayReq.timeStamp
                        // expects.
                        request.timeStamp = paramsBean.getTimestamp() + "";
                        request.packageValue = paramsBean.getPackageX();
                        request.sign = paramsBean.getSign();
                        // This is the same string that the receiver compares against its "status"
                        // extra.
                        request.extData = "OnlineLearnPay";
                        // sendReq hands the request to the installed WeChat app; the result
                        // reaches this screen only through the broadcast receiver.
                        api.sendReq(request);
                        //服务端返回订单编号
                        order_code = signUpOfflineWeChatBean.getData().getCode();

                    } else {
                        //失败
                        OnlineLearnMakeSureOrderActivity.this.toast.show(baseBean.getMsg(), 1500);
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * 功能：广播接受者
     *
     */
    public class OnLineLearnPayBroadCaseReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            // Calling equals on the constant makes a missing status extra count as a mismatch;
            // both conditions must hold before the screen is removed and closed.
            if("OnlineLearnPay".equals(status)&&!TextUtils.isEmpty(order_code)){
                ActivityManager.removeActivity(OnlineLearnMakeSureOrderActivity.this);
                finish();
            }
        }
    }
}
