/*
 * Lets a logged-in user upgrade to VIP by redeeming a card number and password. initView inflates
 * the layout and caches the views and the host activity as context, and initData then wires the
 * button to them, so initView has to run first. A click checks both trimmed fields, waits for
 * BaseUntils.ifLogin to report success, and posts the pair to the card-upgrade endpoint. On code 1
 * it refreshes the user's info, reads the stored vip_end_date, and shows an UpGradeVipDialog whose
 * confirm opens MainActivity and closes the host activity.
 */
package com.project.my.study.student.fragment.upgradevip;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.PersonInfoBean;
import com.project.my.study.student.dialog.UpGradeVipDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

/**
 * 卡号
 */
public class CardPasswordFragment extends BaseFragment {
    private EditText edCardNum;
    private EditText edPassword;
    /**
     * Host activity captured in initView; the request callbacks and dialogs below use it long
     * after the view is built.
     */
    private Context context;
    private Button btnUpgradeRightnow;
    /**
     * Reassigned each time a result dialog is created, so it refers only to the latest one.
     */
    private UpGradeVipDialog dialog;

    @Override
    public View initView() {
        context = getActivity();
        View inflate = View.inflate(context,R.layout.fragment_card_password,null);
        edCardNum = inflate.findViewById(R.id.ed_card_num);
        edPassword = inflate.findViewById(R.id.ed_password);
        btnUpgradeRightnow = inflate.findViewById(R.id.btn_upgrade_rightnow);
        return inflate;
    }

    @Override
    public void initData() {
        btnUpgradeRightnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "   " fails the check
                // and shows the empty-field toast instead of reaching the server.
                final String cardNum = edCardNum.getText().toString().trim();
                final String password = edPassword.getText().toString().trim();
                if (TextUtils.isEmpty(cardNum)){
                    ToastCustom.getInstance(context).show("卡号不能为空",1500);
                }else if (TextUtils.isEmpty(password)){
                    ToastCustom.getInstance(context).show("密码不能为空",1500);
                }else {
                    // The request is only built inside onSuccess, so nothing is sent unless
                    // ifLogin calls it back.
                    BaseUntils.ifLogin(context, new BaseUntils.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Builds a form string by plain concatenation, e.g. card "A1" and
                            // password "x" give "code=A1&pwd=x".
                            String params = "code=" + cardNum+"&"+"pwd="+password;
                            initUserDataHttp(params);
                        }
                    });
                }

            }
        });
    }

    /*
   获取数据
    */
    private void initUserDataHttp(String data) {
        BaseUntils.RequestFlame(context,BaseUrl.mupgradeVipByCard,data, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Only the common code/msg envelope is parsed, since the result dialog needs
                // nothing else from the response.
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode()==1){
                    // vip_end_date is read from SPUtil only after the info update reports success,
                    // so the dialog uses the value stored after that refresh rather than one read
                    // before it.
                    UpdateOneselfInfoUtils.updateInfoData(context, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                        @Override
                        public void UPdateOnSuccess() {
                            String vip_end_date = (String) SPUtil.get(context, "vip_end_date", "");
                            // If no end date is stored, the upgrade still went through but no
                            // dialog or navigation follows.
                            if (!TextUtils.isEmpty(vip_end_date)) {
                                dialog = new UpGradeVipDialog(context, R.style.Dialog_style, vip_end_date);
                                dialog.show();
                                dialog.setOnSignUpSuccessListener(new UpGradeVipDialog.OnSignUpSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        Intent intent = new Intent(context, MainActivity.class);
                                        // The "UpGradeVip" state extra tells MainActivity which
                                        // flow sent the user there.
                                        intent.putExtra("state", "UpGradeVip");
                                        startActivity(intent);
                                        ActivityManager.removeActivity(getActivity());
                                        getActivity().finish();
                                    }
                                });
                            }
                        }
                    });
                }else {
                    // Any code other than 1 shows the server's msg for 1500 ms and leaves the form
                    // as it is.
                    ToastCustom.getInstance(context).show(bean.getMsg(),1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    //获取个人信息数据   用来判断是否vip
    private void getInfoData() {
        // Fetches the profile with an empty parameter string, stores its fields in SPUtil, and
        // shows the dialog with the fetched end date; unlike the upgrade path, confirming here
        // only finishes the activity.
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetPersonInfo, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                PersonInfoBean bean = gson.fromJson(response.body(), PersonInfoBean.class);
                // Both a code of 1 and a non-null data object are required; otherwise nothing is
                // stored and no dialog appears.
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
