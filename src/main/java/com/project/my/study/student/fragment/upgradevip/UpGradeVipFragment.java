/*
 * Lets a logged-in user pay for VIP through WeChat Pay or Alipay, chosen with two checkboxes kept
 * mutually exclusive by row clicks and check listeners. The upgrade button passes through
 * BaseUntils.ifLogin and then calls pay with type "1" for WeChat, sent only when WeChat is
 * installed, or "2" for Alipay. The server's order data becomes either a PayReq sent through the
 * IWXAPI created in initView, or an AlipayUtil run that reports back via mHandler. Only the Alipay
 * result comes back through this class: on success it refreshes the user's info, shows an
 * UpGradeVipDialog with the stored VIP end date, and on confirm opens MainActivity and finishes
 * the host activity.
 */
package com.project.my.study.student.fragment.upgradevip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.AlipayRequestBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.PayResult;
import com.project.my.study.student.bean.PersonInfoBean;
import com.project.my.study.student.bean.WechatRequestBean;
import com.project.my.study.student.dialog.UpGradeVipDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AlipayUtil;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 升级vip
 */
public class UpGradeVipFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private RelativeLayout rlAlipay;
    private CheckBox cbAlipay;
    private RelativeLayout rlWechat;
    private CheckBox cbWechat;
    private Button btnUpgradeRightnow;
    /**
     * Created and registered once in initView; pay depends on it, so a WeChat payment needs the
     * view to have been built first.
     */
    private IWXAPI api;
    /**
     * The message code mHandler matches; messages with any other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private UpGradeVipDialog dialog;

    @Override
    public View initView() {
        context = getActivity();
        View inflate = View.inflate(context, R.layout.fragment_upgrade_vip, null);
        rlAlipay = inflate.findViewById(R.id.rl_alipay);
        cbAlipay = inflate.findViewById(R.id.cb_alipay);
        rlWechat = inflate.findViewById(R.id.rl_wechat);
        cbWechat = inflate.findViewById(R.id.cb_wechat);
        btnUpgradeRightnow = inflate.findViewById(R.id.btn_upgrade_rightnow);

        // Created with a null app id and then registered explicitly with the id on the next line
        // before any PayReq is sent.
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        return inflate;
    }

    @Override
    public void initData() {
        rlAlipay.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        btnUpgradeRightnow.setOnClickListener(this);
        // Checking one box clears the other; unchecking a box does not select the other, so
        // neither may be checked.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) cbWechat.setChecked(false);
            }
        });
        cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) cbAlipay.setChecked(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Row clicks set both boxes directly, so tapping the whole row works the same as
            // tapping its checkbox.
            case R.id.rl_alipay:
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                break;
            case R.id.rl_wechat:
                cbAlipay.setChecked(false);
                cbWechat.setChecked(true);
                break;
            case R.id.btn_upgrade_rightnow:
                BaseUntils.ifLogin(context, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // WeChat is tested first; if neither box is checked, the click does
                        // nothing and shows no message.
                        if (cbWechat.isChecked()) {
                            // The install check runs before pay, so no order is requested when
                            // WeChat is missing.
                            boolean weixinAvilible = BaseUntils.isWeixinAvilible(context);
                            if (weixinAvilible){
                                pay("1");
                            }else {
                                ToastCustom.getInstance(context).show("您还未安装微信",1500);
                            }
                        } else if (cbAlipay.isChecked()) {
                            pay("2");
                        }
                    }
                });
                break;
        }
    }

    //支付
    private void pay(final String type) {
        // Type "1" selects WeChat and "2" Alipay, e.g. a WeChat choice sends "type=1".
        String params = "type=" + type;
        BaseUntils.RequestFlame(context, BaseUrl.mUpGradeVipPay, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // A null body returns before gson is called.
                if (response.body() == null) return;
                // The same body is parsed twice: once into BaseBean to read code and msg, then
                // again into the bean for the chosen channel.
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    if (type.equals("1")) {//微信支付
                        WechatRequestBean wechatRequestBean = gson.fromJson(response.body(), WechatRequestBean.class);
                        WechatRequestBean.DataBean oderData = wechatRequestBean.getData();
                        PayReq request = new PayReq();
                        request.appId = oderData.getAppid();
                        request.partnerId = oderData.getPartnerid();
                        request.prepayId = oderData.getPrepayid();
                        request.nonceStr = oderData.getNoncestr();
                        // Appending "" turns the numeric timestamp into the String that PayReq
                        // takes, e.g. 123456 becomes "123456".
                        request.timeStamp = oderData.getTimestamp()+"";
                        request.packageValue = oderData.getPackageX();
                        request.sign = oderData.getSign();
                        // Tags the request with the same "UpGradeVip" marker this class also sends
                        // to MainActivity as the state extra.
                        request.extData = "UpGradeVip";
                        api.sendReq(request);
                    } else {//支付宝 支付
                        AlipayRequestBean alipayRequestBean = gson.fromJson(response.body(), AlipayRequestBean.class);
                        // The cast holds because context is the host activity taken from
                        // getActivity; mHandler is handed over so the Alipay result returns to
                        // this fragment.
                        AlipayUtil alipayUtil = new AlipayUtil((Activity) context,alipayRequestBean.getData(),mHandler);
                        alipayUtil.startRun();
                    }
                } else {
                    ToastCustom.getInstance(context).show(bean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    //支付宝的handle
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value is discarded; only the status and memo read below are used.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // After a successful payment, the profile is refreshed before vip_end_date
                        // is read, as in the card-redeem flow; an empty stored date means no
                        // dialog and no navigation.
                        UpdateOneselfInfoUtils.updateInfoData(context, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                            @Override
                            public void UPdateOnSuccess() {
                                String vip_end_date = (String) SPUtil.get(context, "vip_end_date", "");
                                if (!TextUtils.isEmpty(vip_end_date)) {
                                    dialog = new UpGradeVipDialog(context, R.style.Dialog_style, vip_end_date);
                                    dialog.show();
                                    dialog.setOnSignUpSuccessListener(new UpGradeVipDialog.OnSignUpSuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.putExtra("state", "UpGradeVip");
                                            startActivity(intent);
                                            // The host is dropped from ActivityManager before it
                                            // finishes, after MainActivity has been started.
                                            ActivityManager.removeActivity(getActivity());
                                            getActivity().finish();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Any status other than the success value shows Alipay's memo as a short
                        // toast and leaves the user on this screen.
                        Toast.makeText(context, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //获取个人信息数据   用来判断是否vip
    private void getInfoData() {
        // Loads the profile with an empty parameter string, stores avatar, nickname, sex,
        // birthday, mobile and VIP end date in SPUtil, then shows the dialog with the fetched end
        // date; confirming it only finishes the activity.
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetPersonInfo, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                PersonInfoBean bean = gson.fromJson(response.body(), PersonInfoBean.class);
                // Both a code of 1 and non-null data are needed; otherwise nothing is stored and
                // no dialog appears.
                if (bean.getCode() == 1
                        && bean.getData() != null) {
                    SPUtil.putAndApply(mContext, "sp_avatar", bean.getData().getAvatar());
                    SPUtil.putAndApply(mContext, "sp_nick_name", bean.getData().getNickname());
                    SPUtil.putAndApply(mContext, "sp_sex", bean.getData().getSex());
                    SPUtil.putAndApply(mContext, "sp_briday", bean.getData().getBirthday());
                    SPUtil.putAndApply(mContext, "sp_phone_num", bean.getData().getMobile());
                    SPUtil.putAndApply(mContext, "vip_end_date", bean.getData().getVip_end_date());
                    dialog=new UpGradeVipDialog(context,R.style.Dialog_style,bean.getData().getVip_end_date());
                    dialog.show();
                    dialog.setOnSignUpSuccessListener(new UpGradeVipDialog.OnSignUpSuccessListener() {
                        @Override
                        public void onSuccess() {
                            getActivity().finish();
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
            }
        });
    }
}
