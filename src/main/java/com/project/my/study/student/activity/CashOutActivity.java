/*
 * Withdrawal screen: the caller passes the available balance as the string extra "money", and the
 * screen shows it in the amount hint. On start it fetches the card list and shows the first card,
 * or an add-card icon when the list is empty. Picking a card opens MineBankCardActivity with
 * request 1009, and the result replaces the shown card. cardId is shared by the list fetch, the
 * card result and the submit check, and 0 means no card. Submit floors the balance to a multiple
 * of 10 and checks the card and amount before posting card_id and money; a code-1 reply closes the
 * screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BankCardListBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;

/**
 * 申请提现
 */
public class CashOutActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private ConstraintLayout conCard;
    private ImageView ivBankLogo;
    private TextView tvBankName;
    private TextView tvBankType;
    private TextView tvCardNum;
    private ImageView ivAddCard;

    private EditText edCashOutNum;
    private LinearLayout llUserKnow;
    private Button btnCashoutRightnow;
    /**
     * The raw balance string from the intent; initViews reads it for the hint and the submit
     * handler reads it for the limit.
     */
    private String money;
    /**
     * Stays 0 until a card arrives from the list fetch or from onActivityResult; submit refuses to
     * post while it is 0.
     */
    private int cardId = 0;

    @Override
    public void getExtra(Intent intent) {

        money = intent.getStringExtra("money");

    }

    @Override
    public int setResource() {
        return R.layout.activity_cash_out;
    }

    @Override
    public void initViews() {

        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);

        conCard = (ConstraintLayout) findViewById(R.id.con_card);
        ivBankLogo = (ImageView) findViewById(R.id.iv_bank_logo);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankType = (TextView) findViewById(R.id.tv_bank_type);
        tvCardNum = (TextView) findViewById(R.id.tv_card_num);
        ivAddCard = (ImageView) findViewById(R.id.iv_add_card);

        edCashOutNum = (EditText) findViewById(R.id.ed_cash_out_num);
        llUserKnow = (LinearLayout) findViewById(R.id.ll_user_know);
        btnCashoutRightnow = (Button) findViewById(R.id.btn_cashout_rightnow);


        baseTitle.setText("提现");

        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, baseToolbar);

        //获取银行卡列表
        getCardList();

        if (!TextUtils.isEmpty(money)) {
            // The hint is drawn at 15 dip through a span, separate from the size of typed text;
            // with no balance extra the layout's own hint stays.
            setEditTextHintSize(edCashOutNum, "可申请提现" + money + "元", 15);
        }
    }

    @Override
    public void initListener() {

        baseBack.setOnClickListener(this);
        ivAddCard.setOnClickListener(this);
        conCard.setOnClickListener(this);
        btnCashoutRightnow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(CashOutActivity.this);
                finish();
                break;
            case R.id.con_card:
            case R.id.iv_add_card:
                Intent intent = new Intent(CashOutActivity.this, MineBankCardActivity.class);
                // The "from" value 2 is passed to the card screen; request code 1009 is the one
                // onActivityResult matches.
                intent.putExtra("from", 2);
                startActivityForResult(intent, 1009);
                break;
            case R.id.btn_cashout_rightnow:

                //先判断可申请提现金额 否则不给控制台传
                double d = TextUtils.isEmpty(money) ? 0 : Double.valueOf(money);
                // The cast binds to a before the multiply, so balance "256.5" gives a = 25.65,
                // (int) a = 25 and maxMoney = 250.
                double a = d / 10;

                // A balance of zero or less is rejected here, but a balance of 5 passes (a = 0.5)
                // and gets maxMoney 0, so any entered amount then fails the limit check.
                if (TextUtils.isEmpty(money) || a <= 0) {
                    toast.show("对不起，您没有可提现余额", 1500);
                    return;
                }

                // 可提现金额向下取整到10的倍数
                int maxMoney = (int) a * 10;

                String str = edCashOutNum.getText().toString().trim();

                // The card is checked before the amount, so with no card the user is told to add
                // one whatever they typed.
                if (cardId == 0) {
                    toast.show("请先添加银行卡", 1500);
                    return;
                }

                if (TextUtils.isEmpty(str)) {
                    toast.show("请输入提现金额", 1500);
                    return;
                }

                long v1 = Long.valueOf(str);
                if (v1 == 0) {
                    toast.show("请输入大于0的数", 1500);
                    return;
                }

                // Only whole tens are allowed: 250 passes, 255 is rejected.
                if (v1 % 10 != 0) {
                    toast.show("请输入10的倍数", 1500);
                    return;
                }


                // With maxMoney 250, an entry of 260 is rejected and the message names 250 as the
                // limit.
                if (maxMoney < v1) {
                    toast.show("最多可提现" + maxMoney + "元", 1500);
                    return;
                }

                String params = "card_id=" + cardId + "&money=" + v1;

                cashoutMoney(params);

                break;
        }
    }

    /**
     * 从银行卡页面回调时更新卡的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the card screen's request with RESULT_OK updates the card; a cancelled pick keeps
        // the current card and cardId.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            ivAddCard.setVisibility(View.GONE);
            conCard.setVisibility(View.VISIBLE);

            // A DataBean is rebuilt from the result extras so the same setBankCardInfo used for
            // the list fetch can draw the chosen card.
            BankCardListBean.DataBean dataBean = new BankCardListBean.DataBean();

            // A missing card_id extra leaves cardId at 0, which keeps submit blocked.
            cardId = data.getIntExtra("card_id", 0);

            dataBean.setCard_id(data.getIntExtra("card_id", 0));
            dataBean.setBank_name(data.getStringExtra("bank_name"));
            dataBean.setCard_code(data.getStringExtra("card_code"));
            dataBean.setCard_type(data.getStringExtra("card_type"));
            dataBean.setBank_type(data.getStringExtra("bank_type"));

            setBankCardInfo(dataBean);
        }
    }

    /**
     * 申请提现
     */
    private void cashoutMoney(String params) {

        // On code 1 the server message is shown and the screen closes; any other code shows the
        // message and leaves the form open for another try.
        BaseUntils.RequestFlame(CashOutActivity.this, BaseUrl.mCashOutApply, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    toast.show(baseBean.getMsg(), 1500);
                    ActivityManager.removeActivity(CashOutActivity.this);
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
     * 获取银行卡列表
     */
    private void getCardList() {

        BaseUntils.RequestFlame(CashOutActivity.this, BaseUrl.mMineBankCards, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                // The body is parsed first as BaseBean for the code and message, and parsed as
                // BankCardListBean only when the code is 1.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);

                if (baseBean.getCode() == 1) {

                    final BankCardListBean bankCardListBean = gson.fromJson(response.body(), BankCardListBean.class);

                    if (bankCardListBean.getData() != null && bankCardListBean.getData().size() > 0) {
                        conCard.setVisibility(View.VISIBLE);
                        ivAddCard.setVisibility(View.GONE);
                        //获取第一张卡信息
                        BankCardListBean.DataBean dataBean = bankCardListBean.getData().get(0);
                        setBankCardInfo(dataBean);
                        // The first card in the list becomes the selected card, both for display
                        // and for the card_id sent on submit.
                        cardId = dataBean.getCard_id();
                    } else {
                        // An empty or null list shows the add-card icon and leaves cardId at 0.
                        conCard.setVisibility(View.GONE);
                        ivAddCard.setVisibility(View.VISIBLE);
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

    /**
     * 设置当前卡的信息
     */

    private void setBankCardInfo(BankCardListBean.DataBean dataBean) {
        tvBankName.setText(dataBean.getBank_name());
        tvCardNum.setText("**** **** **** " + dataBean.getCard_code());
        tvBankType.setText(dataBean.getCard_type());

        // The bank code is matched exactly and case-sensitively; an unmatched code leaves the
        // card's background and logo as they were, from the layout or the previously shown card.
        String bank_type = dataBean.getBank_type();
        if (bank_type.equals("CCB")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_js_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_js_cion);
        } else if (bank_type.equals("ICBC")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_gs_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_gs_cion);
        } else if (bank_type.equals("PSBC")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_yz_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_yz_cion);
        } else if (bank_type.equals("ABC")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_ny_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_ny_cion);
        } else if (bank_type.equals("BOC")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_zg_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_zg_cion);
        } else if (bank_type.equals("COMM")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_jt_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_jt_cion);
        } else if (bank_type.equals("CMB")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_zs_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_zs_cion);
        } else if (bank_type.equals("CEB")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_gd_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_gd_cion);
        } else if (bank_type.equals("CMBC")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_ms_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_ms_cion);
        } else if (bank_type.equals("SPABANK")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_pa_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_pa_cion);
        } else if (bank_type.equals("SPDB")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_pf_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_pf_cion);
        } else if (bank_type.equals("CITIC")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_zx_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_zx_cion);
        } else if (bank_type.equals("CIB")) {
            conCard.setBackgroundResource(R.mipmap.bank_card_xy_bg);
            ivBankLogo.setImageResource(R.mipmap.bank_card_xy_cion);
        }
    }

    /**
     * 设置EditText的Hint提示字体大小
     */
    public static void setEditTextHintSize(EditText editText, String text, int textSize) {
        // 新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString(text);
        // 新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        // 附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置hint
        editText.setHint(new SpannedString(ss));
    }


}
