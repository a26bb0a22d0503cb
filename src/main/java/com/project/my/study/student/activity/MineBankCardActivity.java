/*
 * Lists the user's bank cards from the server and lets the user add one or, when opened with from
 * equal to 2, pick one to hand back to the caller. getExtra reads from, initViews attaches the
 * adapter to the shared mlist and loads the list, and getCardList refills that same list in place
 * so the adapter sees the change. Adding a card opens BindBankCardActivity with request code 1008,
 * and a RESULT_OK return from it triggers a reload.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.MineBankCardAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BankCardListBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;

import java.util.ArrayList;
import java.util.List;

public class MineBankCardActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout baseBack;
    private TextView baseTitle;
    private TextView tvAddCard;
    private NoDataListView lvCard;
    private MineBankCardAdapter adapter;
    private Toolbar baseToolbar;

    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so
     * the adapter keeps reading the same object.
     */
    private List<BankCardListBean.DataBean> mlist = new ArrayList<>();
    /**
     * Mode supplied by the caller, 0 when the extra is missing; only the value 2 makes tapping a
     * card return it, and any other value makes a tap do nothing.
     */
    private int from = 0;

    @Override
    public int setResource() {
        return R.layout.activity_mine_bank_card;
    }

    @Override
    public void getExtra(Intent intent) {
        from = intent.getIntExtra("from", 0);
    }

    @Override
    public void initViews() {
        baseToolbar = findViewById(R.id.base_toolbar);
        baseBack = findViewById(R.id.base_back);
        baseTitle = findViewById(R.id.base_title);
        lvCard = findViewById(R.id.lv_card);
        tvAddCard = findViewById(R.id.tv_add_card);
        baseTitle.setText("银行卡");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, baseToolbar);

        adapter = new MineBankCardAdapter(this, mlist);
        lvCard.setAdapter(adapter);

        getCardList();
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(this);
        tvAddCard.setOnClickListener(this);
        lvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (from == 2) { // return the chosen card to the caller
                    Intent inten = new Intent();
                    inten.putExtra("card_id", mlist.get(position).getCard_id());
                    inten.putExtra("bank_name", mlist.get(position).getBank_name());
                    inten.putExtra("card_code", mlist.get(position).getCard_code());
                    inten.putExtra("card_type", mlist.get(position).getCard_type());
                    inten.putExtra("bank_type", mlist.get(position).getBank_type());
                    // Returns the tapped card's id, bank name, code, card type and bank type under
                    // matching extra keys with RESULT_OK, then closes so the caller's
                    // onActivityResult receives them.
                    setResult(RESULT_OK, inten);
                    ActivityManager.removeActivity(MineBankCardActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.tv_add_card:
                Intent intent = new Intent(this, BindBankCardActivity.class);
                startActivityForResult(intent, 1008);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bind screen reloads the list; a cancelled return
        // leaves the current list as it is.
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            getCardList();
        }
    }

    /**
     * Fetches the card list with no parameters. The body is first parsed as BaseBean only to read
     * the code; 1 means success, and the body is then parsed again into BankCardListBean. A
     * success with null or empty data still clears the list, so the screen shows no cards. Any
     * other code, or a failed request, leaves the list and the adapter untouched.
     */
    private void getCardList() {
        BaseUntils.RequestFlame(MineBankCardActivity.this, BaseUrl.mMineBankCards, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    BankCardListBean bankCardListBean = gson.fromJson(response.body(), BankCardListBean.class);
                    mlist.clear();
                    if (bankCardListBean.getData() != null && bankCardListBean.getData().size() > 0) {
                        mlist.addAll(bankCardListBean.getData());
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }
}
