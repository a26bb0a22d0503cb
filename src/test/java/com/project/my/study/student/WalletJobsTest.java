package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.project.my.study.student.activity.BindBankCardActivity;
import com.project.my.study.student.activity.CashOutActivity;
import com.project.my.study.student.activity.CoinPocketDetailActivity;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.MineBankCardActivity;
import com.project.my.study.student.activity.MineWalletActivity;
import com.project.my.study.student.activity.SupportBankCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 15: wallet (job 19), VIP and invitations (21), feedback (22). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** From the start, the Mine tab's menu entry; logs in with the given user when asked to. */
    static Activity fromMine(String menu, String mobile) throws Exception {
        MainActivity main = AppHarness.launch();
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        row.getChildAt(4).performClick();
        AppHarness.waitUntil(() -> true);
        tap(root(main), menu);
        Intent next = AppHarness.nextStarted(main);
        if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.et_phone_num)).setText(mobile);
            ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            AppHarness.waitUntil(login::isFinishing);
            tap(root(main), menu);
            next = AppHarness.nextStarted(main);
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = AppHarness.nextStarted(from);
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void waitText(Activity a, String text) {
        AppHarness.waitUntil(() -> AppHarness.showsText(root(a), text));
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: its list row, or the nearest view that listens for clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("not shown: " + text, v);
        for (; v != null; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        AppHarness.waitUntil(() -> true);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHarness.waitUntil(() -> true);
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    static void waitToast(String text) {
        AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null && text.equals(toast()));
    }

    static String smsCode(String mobile) throws Exception {
        return AppHarness.server().smsCode(mobile);
    }

    /** Fills the bind form; the card number's recognition names the bank. */
    static void fillCard(BindBankCardActivity bind, String card, String bank) {
        type(bind, R.id.et_name, "张三");
        type(bind, R.id.ed_ID_num, "330106201206010011");
        type(bind, R.id.et_card_num, card);
        AppHarness.waitUntil(() -> bank.contentEquals(((TextView) bind.findViewById(R.id.tv_bank_type)).getText()));
    }

    @Test
    public void walletShowsBalanceDetailBindsCardsAndCashesOut() throws Exception {
        MineWalletActivity wallet = (MineWalletActivity) fromMine("我的钱包", "13800000000");
        waitText(wallet, "100.00");
        click(wallet, R.id.tv_mine_pocket_money_detail);
        waitText(next(wallet, CoinPocketDetailActivity.class), "邀请奖励");

        click(wallet, R.id.tv_mine_wallet_card);
        MineBankCardActivity cards = next(wallet, MineBankCardActivity.class);
        String[][] toBind = {{"6222020000000001", "工商银行"}, {"6217000000000002", "建设银行"}};
        for (String[] card : toBind) {
            click(cards, R.id.tv_add_card);
            Intent bindIntent = shadowOf(cards).peekNextStartedActivityForResult().intent;
            BindBankCardActivity bind = next(cards, BindBankCardActivity.class);
            click(bind, R.id.iv_question);
            waitText(next(bind, SupportBankCardActivity.class), "建设银行");
            fillCard(bind, card[0], card[1]);
            click(bind, R.id.btn_get_code);
            AppHarness.waitUntil(() -> !bind.findViewById(R.id.btn_get_code).isEnabled());
            type(bind, R.id.et_code, smsCode("13800000000"));
            click(bind, R.id.btn_binding_rightnow);
            AppHarness.waitUntil(bind::isFinishing);
            shadowOf(cards).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
            waitText(cards, card[1]);
        }

        click(wallet, R.id.tv_cash_out);
        CashOutActivity cash = next(wallet, CashOutActivity.class);
        waitText(cash, "**** **** **** 0001");
        type(cash, R.id.ed_cash_out_num, "200");
        click(cash, R.id.btn_cashout_rightnow);
        assertEquals("最多可提现100元", toast());
        type(cash, R.id.ed_cash_out_num, "30");
        click(cash, R.id.btn_cashout_rightnow);
        AppHarness.waitUntil(cash::isFinishing);
        waitText(Robolectric.buildActivity(MineWalletActivity.class).setup().get(), "70.00");
    }

    @Test
    public void bindingChecksFormThenRecognitionAndCode() throws Exception {
        AppHarness.server();
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        click(bind, R.id.btn_binding_rightnow);
        assertEquals("请输入您的真实姓名", toast());
        type(bind, R.id.et_name, "张三");
        type(bind, R.id.ed_ID_num, "330106201206010011");
        type(bind, R.id.et_card_num, "6222020000000001");
        type(bind, R.id.et_code, "000000");
        click(bind, R.id.btn_binding_rightnow);
        assertEquals("无法获取手机号", toast());
    }
}
