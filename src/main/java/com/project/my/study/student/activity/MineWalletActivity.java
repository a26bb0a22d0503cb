/*
 * Shows the user's wallet balance and opens the cash-out, pocket-money detail and bank-card
 * screens. On every resume UpdateOneselfInfoUtils is asked to update the account info. Its success
 * callback reads the balance saved under sp_balance into both the label and the money field. money
 * is then passed to the cash-out screen as an extra.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineAccountBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

public class MineWalletActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private TextView tvTotalAssets;
    private TextView tvCashOut;
    private TextView tvMinePocketMoneyDetail;
    private TextView tvMineWalletCard;
    /**
     * Latest balance as text. It starts empty, so a cash-out opened before the first update
     * succeeds receives an empty string.
     */
    private String money ="";

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    public void initViews() {

        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        tvTotalAssets = (TextView) findViewById(R.id.tv_total_assets);
        tvCashOut = (TextView) findViewById(R.id.tv_cash_out);
        tvMinePocketMoneyDetail = (TextView) findViewById(R.id.tv_mine_pocket_money_detail);
        tvMineWalletCard = (TextView) findViewById(R.id.tv_mine_wallet_card);

        baseTitle.setText("我的钱包");
        mImmersionBar.statusBarDarkFont(true).init();
        //设置共同沉浸式样式
        ImmersionBar.setTitleBar(this, baseToolbar);
    }

    @Override
    public void initListener() {

        baseBack.setOnClickListener(this);
        tvCashOut.setOnClickListener(this);
        tvMinePocketMoneyDetail.setOnClickListener(this);
        tvMineWalletCard.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Because this runs in onResume rather than initViews, the balance is read again each time
        // the screen returns to the foreground, for example after coming back from cash-out.
        super.onResume();
        UpdateOneselfInfoUtils.UpdateMyAccountInfo(this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
            @Override
            public void UPdateOnSuccess() {
                //更新个人数据
                money = (String) SPUtil.get(MineWalletActivity.this, "sp_balance", "");
                // An empty stored balance keeps whatever the label showed before instead of
                // blanking it.
                if (!TextUtils.isEmpty(money)) {
                    tvTotalAssets.setText("" + money);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.base_back:
                //后退
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.tv_cash_out:
                //提现
                intentMethod.startMethodWithString(MineWalletActivity.this, CashOutActivity.class, "money",money);
                break;
            case R.id.tv_mine_pocket_money_detail:
                intentMethod.startMethodTwo(this, CoinPocketDetailActivity.class);
                break;
            case R.id.tv_mine_wallet_card:
                //银行卡
                intentMethod.startMethodWithInt(this, MineBankCardActivity.class, "from", 1);
                break;
        }
    }

    /**
     * Reads the balance straight from the account endpoint instead of shared preferences. It
     * checks code with BaseBean before parsing the full account bean; on code 1 it sets money and
     * the label, and on any other code it shows the server's message.
     */
    private void getMineWallectData() {

        BaseUntils.RequestFlame(this, BaseUrl.mMineAccount, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    MineAccountBean list = gson.fromJson(response.body(), MineAccountBean.class);
                    money = list.getData().getBalance();
                    //请求成功
                    tvTotalAssets.setText("" + money);
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }


            }

            // A failed request leaves the previous balance on screen.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
}
