/*
 * Collects a real name, ID number, bank card number and SMS code, posts them to the bind-card
 * endpoint, and returns RESULT_OK to the caller when the server answers with code 1. As the card
 * number is typed, a length of exactly 16, 17 or 19 characters sends a recognition request whose
 * answer fills the bank name label and bankCode; any other length clears both. The phone number is
 * not typed on this screen: initViews fills it from the stored "sp_phone_num" preference, and the
 * get-code button sends it with type=safety. bankCode is the state shared by the text watcher, the
 * recognition callback and the bind request.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BankCardDiscernBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.InputFilterUtils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.TimeCountUtil;

/**
 * @Description: 绑定银行卡类
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private EditText etName;
    private EditText edIDNum;
    private EditText etCardNum;
    private TextView tvBankType;
    private ImageView ivQuestion;
    private TextView etPhoneNum;
    private EditText etCode;
    private Button btnGetCode, btnBindingRightnow;
    /**
     * Counts down on btnGetCode; it is built once in initViews and started only from the success
     * branch of the code request.
     */
    TimeCountUtil timeCountUtil;
    //银行Code
    private String bankCode = "";

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public void initViews() {
        baseToolbar = findViewById(R.id.base_toolbar);
        baseBack = findViewById(R.id.base_back);
        baseTitle = findViewById(R.id.base_title);
        etName = findViewById(R.id.et_name);
        edIDNum = findViewById(R.id.ed_ID_num);
        etCardNum = findViewById(R.id.et_card_num);
        tvBankType = findViewById(R.id.tv_bank_type);
        ivQuestion = findViewById(R.id.iv_question);
        etPhoneNum = findViewById(R.id.et_phone_num);
        etCode = findViewById(R.id.et_code);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnBindingRightnow = findViewById(R.id.btn_binding_rightnow);
        baseTitle.setText("绑定银行卡");
        //沉浸式状态栏
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(BindBankCardActivity.this, baseToolbar);
        InputFilterUtils.setEditTextInhibitInputSpaChat(etName);
        //验证码计时器
        timeCountUtil = new TimeCountUtil(60000, 1000, btnGetCode);
        // Reads the stored phone with an empty-string default; when nothing is stored the field
        // stays empty, so the get-code click does nothing and the bind check stops at the phone
        // step.
        String phone = (String) SPUtil.get(BindBankCardActivity.this, "sp_phone_num", "");
        if (!TextUtils.isEmpty(phone)) {
            etPhoneNum.setText(phone);
        }
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(this);
        ivQuestion.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnBindingRightnow.setOnClickListener(this);
        etCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String checkNum = editable.toString();
                // Only these exact lengths trigger recognition, so typing a 19-character number
                // sends requests at 16 and 17 characters on the way; each answer then sets or
                // clears tvBankType and bankCode.
                if (editable.length() == 16 || editable.length() == 17 || editable.length() == 19) {
                    DiscernBankCard(checkNum);
                } else {
                    // bankCode is reset here together with the label.
                    tvBankType.setText("");
                    bankCode = "";
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                // Drops this screen from the ActivityManager list before finishing, so the list no
                // longer holds it.
                ActivityManager.removeActivity(BindBankCardActivity.this);
                finish();
                break;
            case R.id.iv_question:
                intentMethod.startMethodTwo(BindBankCardActivity.this, SupportBankCardActivity.class);
                break;
            case R.id.btn_get_code:  //获取验证码
                String phoneNum = etPhoneNum.getText().toString().trim();
                // An empty phone does nothing here, with no toast.
                if (!TextUtils.isEmpty(phoneNum)) {
                    getVerificaionCode("mobile=" + phoneNum + "&type=safety");
                }
                break;
            case R.id.btn_binding_rightnow:  // 立即绑定
                String name = etName.getText().toString().trim();
                String ID = edIDNum.getText().toString().trim();
                String cardNum = etCardNum.getText().toString().trim();
                String etPhone = etPhoneNum.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // Fields are checked in form order and only the first empty one is reported;
                // bankCode is not among the checks and is sent as it currently stands.
                if (TextUtils.isEmpty(name)) {
                    toast.show("请输入您的真实姓名", 1500);
                } else if (TextUtils.isEmpty(ID)) {
                    toast.show("请输入您的身份证号码", 1500);
                } else if (TextUtils.isEmpty(cardNum)) {
                    toast.show("请输入您的银行卡号", 1500);
                } else if (TextUtils.isEmpty(etPhone)) {
                    toast.show("无法获取手机号", 1500);
                } else if (TextUtils.isEmpty(code)) {
                    toast.show("请输入验证码", 1500);
                } else {
                    // etPhone is only checked for emptiness and is not part of the parameters
                    // sent.
                    bindBankCard("real_name=" + name + "&idcard=" + ID + "&card=" + cardNum + "&code=" + code + "&bank=" + bankCode);
                }
                break;
        }
    }

    //绑定银行卡
    private void bindBankCard(String parms) {
        // The dialog shown here is dismissed in both callbacks below.
        dialog.show();
        BaseUntils.RequestFlame(BindBankCardActivity.this, BaseUrl.mBindBankCard, parms, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed as BaseBean; code 1 closes the screen after showing the
                // server message, and any other code shows that message and keeps the form open.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) { //绑定成功
                    toast.show(baseBean.getMsg(), 1500);
                    Intent intent = new Intent();
                    // A caller that started this screen for a result receives RESULT_OK with an
                    // empty intent.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure only the dialog is dismissed; no message is shown.
                dialog.dismiss();
            }
        });
    }

    //获取验证码   type =safety
    private void getVerificaionCode(String params) {
        dialog.show();
        BaseUntils.RequestFlame(BindBankCardActivity.this, BaseUrl.mGetVerificationCode, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // Only code 1 greys and disables the button and starts the countdown, while the
                // server message below is shown for every parsed answer.
                if (baseBean.getCode() == 1) {
                    btnGetCode.setBackgroundResource(R.drawable.shape_corner_5_soild_d8);
                    btnGetCode.setEnabled(false);
                    timeCountUtil.start();
                }
                toast.show(baseBean.getMsg(), 1500);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    //识别银行卡
    private void DiscernBankCard(String cardCode) {
        // No loading dialog is shown for this request, and a failed request leaves the label and
        // bankCode as they were.
        BaseUntils.RequestFlame(BindBankCardActivity.this, BaseUrl.mBankCardDis, "card_code=" + cardCode, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // The body is parsed twice: first as BaseBean to read the code, then, only on code
                // 1, as BankCardDiscernBean to reach bank_name and bank_code.
                if (baseBean.getCode() == 1) {
                    BankCardDiscernBean baseBeanAll = gson.fromJson(response.body(), BankCardDiscernBean.class);
                    tvBankType.setText(baseBeanAll.getData().getBank_name());
                    bankCode = baseBeanAll.getData().getBank_code();
                } else {
                    tvBankType.setText("");
                    bankCode = "";
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
}
