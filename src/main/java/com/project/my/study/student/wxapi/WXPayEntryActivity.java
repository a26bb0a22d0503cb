/*
 * Receives WeChat Pay results. onCreate builds and registers the WeChat API, and both onCreate and
 * onNewIntent pass the current intent to handleIntent, which calls back onResp. onResp reads the
 * response as a PayResp. On success, the extData string returned with the response picks a
 * follow-up: a VIP upgrade refreshes profile data and reopens MainActivity, while other tags send
 * a fixed broadcast action with a status extra. Success, failure and cancel each show a toast, and
 * every path finishes the activity. getInfoData caches a fetched profile in preferences and shows
 * a VIP dialog.
 */
package com.project.my.study.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.PersonInfoBean;
import com.project.my.study.student.dialog.UpGradeVipDialog;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "abc";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true flag turns on signature checking, and the same app id is registered on the next
        // line.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Dispatches the intent this activity was started with, so a pay result reaches onResp
        // below.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent returning the latest result when a running
        // instance is reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // extData is available only on the PayResp, hence the cast before the switch.
        PayResp resp = (PayResp) baseResp;
        // 0 is success, -1 a general error and -2 a user cancel. Any other code skips the switch
        // and only reaches finish below.
        switch (baseResp.errCode) {
            case 0:
                String attach = resp.extData;
                // A tag matching none of these branches still gets the success toast and finish.
                if (attach.equals("UpGradeVip")) {
                    // MainActivity is opened with state UpGradeVip only after the stored user info
                    // reports a successful update.
                    UpdateOneselfInfoUtils.updateInfoData(this,new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                        @Override
                        public void UPdateOnSuccess() {
                            Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
                            intent.putExtra("state", "UpGradeVip");
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if (attach.equals("SignUpLearn")) {
                    // The remaining tags only broadcast. For example, GoodThingOrder sends action
                    // com.good.thing.order.receiver with status goodThing, leaving any reaction to
                    // whatever receiver handles that action.
                    Intent intent = new Intent();
                    intent.setAction("com.signup.learn.receiver");
                    intent.putExtra("status", "SignUpAction");
                    sendBroadcast(intent);
                } else if (attach.equals("SignUpAction")) {
                    Intent intent = new Intent();
                    intent.setAction("com.signup.action.receiver");
                    intent.putExtra("status", "SignUpAction");
                    sendBroadcast(intent);
                } else if (attach.equals("GoodThingOrder")) {
                    Intent intent = new Intent();
                    intent.setAction("com.good.thing.order.receiver");
                    intent.putExtra("status", "goodThing");
                    sendBroadcast(intent);
                } else if (attach.equals("OnlineLearnPay")) {
                    Intent intent = new Intent();
                    intent.setAction("com.oline.learn.pay.receiver");
                    intent.putExtra("status", "OnlineLearnPay");
                    sendBroadcast(intent);
                } else if (attach.equals("OrderDetail")) {
                    Intent intent = new Intent();
                    intent.setAction("com.upgrade.vip.pay.receiver");
                    intent.putExtra("status", "orderdetail");
                    sendBroadcast(intent);
                }
                // The toast says payment succeeded and shows for every success tag, including
                // before the asynchronous UpGradeVip update has returned.
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case -1:
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                // Error and cancel use LENGTH_LONG toasts, and passing zero for both animations
                // removes the transition when the activity closes.
                overridePendingTransition(0, 0);
                break;
            case -2:
                Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                overridePendingTransition(0, 0);
                break;
        }
        // Every branch and unmatched code ends here, so each onResp call closes the activity.
        finish();
    }

    /**
     * Requests BaseUrl.mGetPersonInfo with an empty parameter string. Only a code of 1 with
     * non-null data caches avatar, nickname, sex, birthday, mobile and VIP end date, then shows
     * UpGradeVipDialog with that end date. The activity finishes once the dialog reports success,
     * while failures and other codes do nothing.
     */
    private void getInfoData() {
        BaseUntils.RequestFlame(this, BaseUrl.mGetPersonInfo, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                PersonInfoBean personInfoBean = new Gson().fromJson(response.body(), PersonInfoBean.class);
                if (personInfoBean.getCode() == 1) {
                    if (personInfoBean.getData() != null) {
                        SPUtil.putAndApply(WXPayEntryActivity.this, "sp_avatar", personInfoBean.getData().getAvatar());
                        SPUtil.putAndApply(WXPayEntryActivity.this, "sp_nick_name", personInfoBean.getData().getNickname());
                        SPUtil.putAndApply(WXPayEntryActivity.this, "sp_sex", personInfoBean.getData().getSex());
                        SPUtil.putAndApply(WXPayEntryActivity.this, "sp_briday", personInfoBean.getData().getBirthday());
                        SPUtil.putAndApply(WXPayEntryActivity.this, "sp_phone_num", personInfoBean.getData().getMobile());
                        SPUtil.putAndApply(WXPayEntryActivity.this, "vip_end_date", personInfoBean.getData().getVip_end_date());
                        UpGradeVipDialog grogree = new UpGradeVipDialog(WXPayEntryActivity.this, R.style.Dialog_style, personInfoBean.getData().getVip_end_date());
                        grogree.show();
                        grogree.setOnSignUpSuccessListener(new UpGradeVipDialog.OnSignUpSuccessListener() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

}
