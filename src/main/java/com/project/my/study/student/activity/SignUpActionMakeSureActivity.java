/*
 * Confirms an activity sign-up and pays for it with Alipay or WeChat. getExtra reads the order
 * parameters and form rows passed by the caller, appends a head-count row and registers the result
 * receiver, and setInfo and the list adapter in initViews read those fields, so getExtra has to
 * run first. Pressing pay sends paramsMap as JSON to the chosen order endpoint and stores the
 * returned order code in orderNum. If the server reports the order as already paid, the detail
 * screen opens at once. Otherwise the Alipay result comes back through mHandler and the WeChat
 * result through the broadcast receiver, and either path shows the success dialog, whose callback
 * opens the detail screen with orderNum.
 */
package com.project.my.study.student.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.SignUpActionMakeSureAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MakeSureSignUpFormBean;
import com.project.my.study.student.bean.PayResult;
import com.project.my.study.student.bean.SignUpActionAlipayBean;
import com.project.my.study.student.bean.SignUpActionWechatBean;
import com.project.my.study.student.dialog.ActionSignUpDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AlipayUtil;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.view.ListViewForScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpActionMakeSureActivity extends BaseActivity implements View.OnClickListener, SignUpActionMakeSureAdapter.OnCheckBigImageClickListener {
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private ImageView mIvPic;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvAmount;
    private ListViewForScrollView mLvInfo;
    private RelativeLayout mRlAlipay;
    private CheckBox mCbAlipay;
    private RelativeLayout mRlWechat;
    private CheckBox mCbWechat;
    private Button mBtnPay;

    /**
     * Request body for both payment endpoints: getExtra replaces it with the caller's map and then
     * adds activity_id and num.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();
    private String activity_name;
    private String price;
    private String amount;
    private String discount;
    private String bannerFirst;
    /**
     * Only the value 1 selects the member-price layout in setInfo; any other value shows the plain
     * formatted total.
     */
    private int show = 0;
    private int activity_id = 0;
    /**
     * Rows shown in the info list; getExtra appends the head-count row as the last entry.
     */
    private List<MakeSureSignUpFormBean> mlist = new ArrayList<>();
    private int totalNum = 0;

    private Dialog dialog;
    private ImageView mImageView;
    private SignUpActionMakeSureAdapter adapter;

    private IWXAPI api;
    private ActionSignUpDialog mDialog;
    private SignUpActionBroadCastReceiver receiver;
    /**
     * The only message code mHandler acts on; messages with any other code are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order code from the latest order response. Both success paths show the dialog only when it
     * is non-empty, and the dialog's callback passes it to the detail screen.
     */
    private String orderNum;
    private TextView mTvVipTag;
    private TextView mTvDiscountPrice;
    private Toolbar mBaseToolbar;
    /**
     * Total amount string, which may carry a ¥ sign; it is formatted by getOnePointNum only when
     * show is not 1.
     */
    private String totalMoney;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The message object is cast to a String map and wrapped in PayResult to read
                    // the status and memo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        //支付成功后显示报名成功对话框
                        if (!TextUtils.isEmpty(orderNum) && mDialog != null) {
                            // The dialog cannot be closed by tapping outside it, so the user has
                            // to go through its success callback set in initListener.
                            mDialog.show();
                            mDialog.setCanceledOnTouchOutside(false);
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        toast.show(payResult.getMemo(), 1500);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void getExtra(Intent intent) {
        // Every key read here has to match the key the calling screen used; a missing string extra
        // leaves its field null, and setInfo skips null fields.
        paramsMap = (HashMap<String, String>) intent.getSerializableExtra("map");
        activity_name = intent.getStringExtra("activity_name");
        price = intent.getStringExtra("price");
        amount = intent.getStringExtra("amount");
        discount = intent.getStringExtra("discount");
        bannerFirst = intent.getStringExtra("bannerFirst");

        show = intent.getIntExtra("show", 0);
        activity_id = intent.getIntExtra("activity_id", 0);
        mlist = intent.getParcelableArrayListExtra("paramsList");
        totalNum = intent.getIntExtra("totalNum", 0);
        totalMoney = intent.getStringExtra("totalMoney");
        // These entries are put after the caller's map is taken, so they replace any values the
        // caller sent under the same keys.
        paramsMap.put("activity_id", activity_id + "");
        paramsMap.put("num", totalNum + "");
        // Adds a text row to the info list with the head count, e.g. totalNum 3 gives the value
        // "3人".
        MakeSureSignUpFormBean bean = new MakeSureSignUpFormBean();
        bean.setValue(totalNum + "人");
        bean.setType("text");
        bean.setTitle("报名人数");
        mlist.add(bean);

        // The receiver is registered here and unregistered in onDestroy. RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps from reaching it.
        receiver = new SignUpActionBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.signup.action.receiver");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvVipTag = (TextView) findViewById(R.id.tv_vip_tag);
        mLvInfo = (ListViewForScrollView) findViewById(R.id.lv_info);
        mRlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        mCbAlipay = (CheckBox) findViewById(R.id.cb_alipay);
        mRlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        mCbWechat = (CheckBox) findViewById(R.id.cb_wechat);
        mBtnPay = (Button) findViewById(R.id.btn_pay);

        mBaseTitle.setText("报名活动");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // Created before initListener runs, which attaches the success callback to it and
        // null-checks it first.
        mDialog = new ActionSignUpDialog(this, R.style.Dialog_style);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        setInfo();

        // With no rows, the list view is left without an adapter.
        if (mlist != null && mlist.size() > 0) {
            adapter = new SignUpActionMakeSureAdapter(this, mlist);
            mLvInfo.setAdapter(adapter);
        }
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mRlAlipay.setOnClickListener(this);
        mRlWechat.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        // The two listeners uncheck each other, so at most one payment method is checked; both can
        // be unchecked, and then pay does nothing.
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

        // On success it opens the order detail with orderNum, removes this screen from
        // ActivityManager and finishes it, the same steps as the already-paid branches.
        if (mDialog != null) {
            mDialog.setOnSignUpSuccessListener(new ActionSignUpDialog.OnSignUpSuccessListener() {
                @Override
                public void onSuccess() {
                    intentMethod.startMethodWithString(SignUpActionMakeSureActivity.this, SignUpActionDetailActivity.class, "order_code", orderNum);
                    ActivityManager.removeActivity(SignUpActionMakeSureActivity.this);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in getExtra.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void setInfo() {
        if (!TextUtils.isEmpty(activity_name)) {
            mTvTitle.setText(activity_name);
        }
        // Adds a ¥ prefix only when the price lacks one: "30" becomes "报名费用：¥30", and "¥30" is
        // shown as "报名费用：¥30" without a second sign.
        if (!TextUtils.isEmpty(price)) {
            if (price.indexOf("¥") != -1) {
                mTvPrice.setText("报名费用：" + price);
            } else {
                mTvPrice.setText("报名费用：" + "¥" + price);
            }
        }
        // In the member case, discount goes to mTvAmount and amount goes to mTvDiscountPrice.
        // INVISIBLE in the other branch keeps the layout space, and the total becomes, e.g.,
        // "¥12.5" → "合计：¥12.50".
        if (show == 1) {
            mTvAmount.setVisibility(View.VISIBLE);
            mTvVipTag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(discount)) {
                mTvAmount.setText(discount);
            }
            if (!TextUtils.isEmpty(amount)) {
                mTvDiscountPrice.setText(amount);
            }
        } else {
            mTvAmount.setVisibility(View.INVISIBLE);
            mTvVipTag.setVisibility(View.INVISIBLE);
            mTvDiscountPrice.setText("合计：¥" + getOnePointNum(totalMoney));
        }
        if (!TextUtils.isEmpty(bannerFirst)) {
            Glide.with(this).load(bannerFirst).asBitmap().placeholder(R.mipmap.not_img_50x50).into(mIvPic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back://返回
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.rl_alipay://支付宝
                mCbAlipay.setChecked(true);
                mCbWechat.setChecked(false);
                break;
            case R.id.rl_wechat://微信
                mCbAlipay.setChecked(false);
                mCbWechat.setChecked(true);
                break;
            case R.id.btn_pay://支付
                // WeChat needs the app installed, which is checked before any request is made;
                // Alipay has no such check.
                if (paramsMap != null) {
                    // Serializes the whole parameter map, including activity_id and num, as the
                    // JSON body.
                    String params = gson.toJson(paramsMap);
                    if (mCbWechat.isChecked()) {
                        if (BaseUntils.isWeixinAvilible(this)) {
                            getWeChatInfo(params);
                        } else {
                            toast.show("您还未安装微信", 1500);
                        }
                    } else if (mCbAlipay.isChecked()) {
                        getAlipayInfo(params);
                    }
                }
                break;
        }
    }

    @Override
    public void OnCheckImageClick(String imagePath) {
        // Called by the list adapter when a row's image is tapped, to show that image enlarged.
        init(imagePath);
    }

    /**
     * Builds a new dialog on every tap; tapping the image dismisses it.
     */
    private void init(String imagePath) {
        dialog = new Dialog(this, R.style.Dialog_style);
        mImageView = getImageView();
        dialog.setContentView(mImageView);
        Glide.with(this).load(imagePath).asBitmap().placeholder(R.mipmap.not_img_375x224).into(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片 关闭大图
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private ImageView getImageView() {
        ImageView mImageView = new ImageView(this);
        mImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, so the margin does not scale with screen density.
        mImageView.setPadding(20, 20, 20, 20);
        return mImageView;
    }

    private void getAlipayInfo(String params) {
        // The body is parsed twice: first as BaseBean to check the code, then as the full Alipay
        // bean only when the code is 1.
        BaseUntils.ListJsonRequest(this, BaseUrl.mSignUpActionAlipay, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getCode() == 1) {
                        SignUpActionAlipayBean bean = gson.fromJson(response.body(), SignUpActionAlipayBean.class);
                        // Stored before the status check, because both the direct detail jump and
                        // the later success dialog need it.
                        orderNum = bean.getData().getCode();
                        // PAY_SUCCESS means the order needs no payment step, so the SDK is skipped
                        // and the detail screen opens.
                        if (bean.getData().getStatus().equals("PAY_SUCCESS")) {
                            intentMethod.startMethodWithString(SignUpActionMakeSureActivity.this, SignUpActionDetailActivity.class, "order_code", orderNum);
                            ActivityManager.removeActivity(SignUpActionMakeSureActivity.this);
                            finish();
                        } else {
                            //支付
                            new AlipayUtil(SignUpActionMakeSureActivity.this, bean.getData().getParams(), mHandler).startRun();
                        }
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

    private void getWeChatInfo(String params) {
        // Same code check and PAY_SUCCESS branch as getAlipayInfo, but payment goes through the
        // WeChat SDK instead.
        BaseUntils.ListJsonRequest(this, BaseUrl.mSignUpActionWechat, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                if (response.body() != null) {
                    BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                    if (baseBean.getCode() == 1) {
                        SignUpActionWechatBean bean = gson.fromJson(response.body(), SignUpActionWechatBean.class);
                        orderNum = bean.getData().getCode();
                        if (bean.getData().getStatus().equals("PAY_SUCCESS")) {
                            intentMethod.startMethodWithString(SignUpActionMakeSureActivity.this, SignUpActionDetailActivity.class, "order_code", orderNum);
                            ActivityManager.removeActivity(SignUpActionMakeSureActivity.this);
                            finish();
                        } else {
                            //支付
                            SignUpActionWechatBean.DataBean.ParamsBean bean1 = bean.getData().getParams();
                            PayReq req = new PayReq();
                            req.appId = bean1.getAppid();
                            req.partnerId = bean1.getPartnerid();
                            req.prepayId = bean1.getPrepayid();
                            req.nonceStr = bean1.getNoncestr();
                            // The timestamp is converted to text because the PayReq field is a
                            // String.
                            req.timeStamp = bean1.getTimestamp() + "";
                            req.packageValue = bean1.getPackageX();
                            req.sign = bean1.getSign();
                            // The same tag that SignUpActionBroadCastReceiver compares the status
                            // extra with.
                            req.extData = "SignUpAction";
                            api.sendReq(req);
                        }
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
     * Removes every ¥ sign and formats the rest to two decimals, e.g. "¥8" → "8.00" and "0.5" →
     * "0.50". Text that is not a number makes Double.valueOf throw NumberFormatException.
     */
    private String getOnePointNum(String s) {
        String d = "";
        if (s.indexOf("¥") != -1) {
            d = s.replace("¥", "");
        } else {
            d = s;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String toOnePoint = df.format(Double.valueOf(d));
        return toOnePoint;
    }

    /**
     * Shows the success dialog only when the status extra equals "SignUpAction" and an order code
     * is present. Broadcasts with other statuses are ignored.
     */
    public class SignUpActionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            if (status.equals("SignUpAction")) {
                if (!TextUtils.isEmpty(orderNum) && mDialog != null) {
                    mDialog.show();
                    mDialog.setCanceledOnTouchOutside(false);
                }
            }
        }
    }

    @Override
    public int setResource() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_sign_up_action_make_sure;
    }
}
