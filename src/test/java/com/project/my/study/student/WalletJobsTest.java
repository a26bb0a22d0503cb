/*
 * Runs the app under Robolectric from the main screen's Mine tab through the wallet, bank-card
 * binding and cash-out, VIP upgrade by payment and by card password, invitation sharing, and
 * feedback with picked photos. fromMine launches MainActivity through AppHarness and keeps it in
 * the static main. It then opens a menu entry, logging in first when that entry leads to
 * LoginActivity, and builds the activity the app asked for. Later screens are reached with next,
 * which builds whatever the previous screen started. Results between screens are passed back by
 * hand with receiveResult, and Pictures serves the image picker's query under the MediaStore
 * authority.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.project.my.study.student.activity.*;
import com.project.my.study.student.bean.MineFragmentMenuBean;
import com.project.my.study.student.util.ToastCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.*;
import java.nio.file.Files;
import java.util.Arrays;

/** Wallet, VIP and invitations, feedback. Helpers shared with EnrolJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Set by every fromMine call; menu and returnTo read it, so each test must call fromMine
     * before using them.
     */
    static MainActivity main;

    /** From the start, the Mine tab's menu entry; logs in as the given user when asked to. */
    static Activity fromMine(String menu, String mobile) throws Exception {
        main = AppHarness.launch();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(4).performClick();
        Intent next = menu(menu);
        // With no user signed in, the entry starts LoginActivity instead of its target, so the
        // test logs in with the fixed password and taps the same entry again.
        if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            type(login, R.id.et_phone_num, mobile);
            type(login, R.id.et_pwd, "123456");
            click(login, R.id.btn_login);
            // Login must be finished before the entry is tapped again, or the second tap would
            // lead to LoginActivity once more.
            AppHarness.waitUntil(login::isFinishing);
            next = menu(menu);
        }
        // The class is loaded by the name in the intent, so any target type can be built; callers
        // cast the result to the type they expect.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /**
     * Clicks every grid row whose bean name matches, so duplicate names are all clicked, then
     * returns the next intent that main started.
     */
    static Intent menu(String name) {
        // The condition already holds, so this returns after AppHarness's first check; every
        // helper uses it as a settle step after a click.
        AppHarness.waitUntil(() -> true);
        GridView grid = main.findViewById(R.id.gv_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((MineFragmentMenuBean) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
            }
        }
        AppHarness.waitUntil(() -> true);
        return AppHarness.nextStarted(main);
    }

    /**
     * Fails the test unless the started intent names exactly the given class, then creates and
     * resumes that activity with the same intent.
     */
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

    /**
     * Depth-first search for a TextView whose text equals the given text; it stops at the first
     * match. A view that is not VISIBLE returns null even if a match lies beneath it, so a GONE
     * group inside a visible layout yields null, and the layout goes on to its next child.
     */
    static View find(View v, String text) {
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return v.getVisibility() == View.VISIBLE ? found : null;
    }

    /** Taps the shown text: its list row, or the nearest view listening for clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("not shown: " + text, v);
        // Climbs from the text until it reaches a view held directly by a list or a view with its
        // own click listener.
        while (!(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // A list row is clicked through its list, with the row's position, so that the list's item
        // listener runs.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        AppHarness.waitUntil(() -> true);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHarness.waitUntil(() -> true);
    }

    static String toast() {
        // The toast uses a custom view, so its text is read from the toast_msg view rather than
        // from the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** What the fragments' shared ToastCustom shows (it shows again only once its time is up). */
    static String sharedToast() {
        // Reads the private toast_content field of the instance ToastCustom returns for a null
        // context. This gives the text last put into it, whether or not a new toast was shown.
        try {
            Field f = ToastCustom.class.getDeclaredField("toast_content");
            f.setAccessible(true);
            return ((TextView) f.get(ToastCustom.getInstance(null))).getText().toString();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void walletShowsBalanceDetailBindsCardsAndCashesOut() throws Exception {
        MineWalletActivity wallet = (MineWalletActivity) fromMine("我的钱包", "13800000000");
        // The balance label starts empty and is filled later, so the test waits for it before
        // parsing the number.
        AppHarness.waitUntil(() -> !text(wallet, R.id.tv_total_assets).isEmpty());
        double balance = Double.parseDouble(text(wallet, R.id.tv_total_assets));
        click(wallet, R.id.tv_mine_pocket_money_detail);
        waitText(next(wallet, CoinPocketDetailActivity.class), "邀请奖励");

        click(wallet, R.id.tv_mine_wallet_card);
        MineBankCardActivity cards = next(wallet, MineBankCardActivity.class);
        // Each pair holds a card number and the bank name the bind screen should work out from
        // that number.
        for (String[] card : new String[][]{{"6222020000000001", "工商银行"}, {"6217000000000002", "建设银行"}}) {
            click(cards, R.id.tv_add_card);
            // The request is peeked before next reads the started intent, so it stays available to
            // be matched when the result is handed back.
            Intent bindIntent = shadowOf(cards).peekNextStartedActivityForResult().intent;
            BindBankCardActivity bind = next(cards, BindBankCardActivity.class);
            click(bind, R.id.iv_question);
            waitText(next(bind, SupportBankCardActivity.class), "建设银行");
            type(bind, R.id.et_name, "张三");
            type(bind, R.id.ed_ID_num, "330106201206010011");
            type(bind, R.id.et_card_num, card[0]);
            AppHarness.waitUntil(() -> card[1].equals(text(bind, R.id.tv_bank_type)));
            click(bind, R.id.btn_get_code);
            // A disabled code button shows that the code request went out.
            AppHarness.waitUntil(() -> !bind.findViewById(R.id.btn_get_code).isEnabled());
            // The code is the one the test server issued for this phone number.
            type(bind, R.id.et_code, AppHarness.server().smsCode("13800000000"));
            click(bind, R.id.btn_binding_rightnow);
            AppHarness.waitUntil(bind::isFinishing);
            // Passes the bind screen's result back to the card list, as the system would when bind
            // finishes.
            shadowOf(cards).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
            waitText(cards, card[1]);
        }

        click(wallet, R.id.tv_cash_out);
        CashOutActivity cash = next(wallet, CashOutActivity.class);
        // Cash-out starts on the first bound card, shown masked down to its last four digits.
        waitText(cash, "**** **** **** 0001");
        type(cash, R.id.ed_cash_out_num, "1000");
        click(cash, R.id.btn_cashout_rightnow);
        // The limit is the balance floored to tens: 123.45 / 10 = 12.345, cast to 12, times 10
        // gives "最多可提现120元". The cast binds to balance / 10 only, and 1000 is meant to go above
        // that limit.
        assertEquals("最多可提现" + (int) (balance / 10) * 10 + "元", toast());
        type(cash, R.id.ed_cash_out_num, "30");
        click(cash, R.id.btn_cashout_rightnow);
        AppHarness.waitUntil(cash::isFinishing);
        // A freshly built wallet must show the old balance less 30 with two decimals, so 123.45
        // becomes "93.45".
        waitText(Robolectric.buildActivity(MineWalletActivity.class).setup().get(), String.format("%.2f", balance - 30));
    }

    /** The system's way back to a running singleTask activity: stopped, new intent, restarted. */
    static void returnTo(Activity a, Intent intent) throws Exception {
        // Each row holds a method name followed by its arguments. Every declared Activity method
        // with that name and a parameter count of row length minus one is invoked. The rows run in
        // order: pause, stop, new intent, restart, resume.
        Object[][] steps = {{"performPause"}, {"performStop", false, "stop"}, {"performNewIntent", intent},
                {"performRestart", true}, {"performResume", false, "resume"}};
        for (Object[] step : steps) {
            for (Method m : Activity.class.getDeclaredMethods()) {
                if (m.getName().equals(step[0]) && m.getParameterCount() == step.length - 1) {
                    m.setAccessible(true);
                    m.invoke(a, Arrays.copyOfRange(step, 1, step.length));
                }
            }
        }
    }

    static View page(UpgradeVipActivity up, int i, int click) {
        // Takes the page fragment at index i from the pager's adapter and clicks a view on it. It
        // returns the page's view so callers can fill fields on the same page.
        View page = ((FragmentPagerAdapter) ((ViewPager) up.findViewById(R.id.viewpager)).getAdapter()).getItem(i).getView();
        page.findViewById(click).performClick();
        AppHarness.waitUntil(() -> true);
        return page;
    }

    @Test
    public void vipPaymentStaysUnpaidAndCardPasswordMakesVip() throws Exception {
        VipAreaActivity area = (VipAreaActivity) fromMine("会员专区", "13800000021");
        // The expected text keeps its two leading spaces.
        assertEquals("  立即开通", text(area, R.id.tv_tag));
        click(area, R.id.ll_upgrade);
        UpgradeVipActivity up = next(area, UpgradeVipActivity.class);
        page(up, 0, R.id.rl_wechat);
        page(up, 0, R.id.btn_upgrade_rightnow);
        // WeChat is not installed under Robolectric, so paying with WeChat only shows this
        // message.
        assertEquals("您还未安装微信", sharedToast());
        page(up, 0, R.id.rl_alipay);
        page(up, 0, R.id.btn_upgrade_rightnow);
        // The Alipay path goes through the PayTask stub, which answers cancelled with memo "用户取消"
        // because nothing here sets it to paid.
        AppHarness.waitUntil(() -> "用户取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Page 1 is the card page; pressing it with empty fields must give the empty-card-number
        // message.
        View card = page(up, 1, R.id.btn_upgrade_rightnow);
        assertEquals("卡号不能为空", sharedToast());
        ((TextView) card.findViewById(R.id.ed_card_num)).setText("VIP2030");
        ((TextView) card.findViewById(R.id.ed_password)).setText("111111");
        page(up, 1, R.id.btn_upgrade_rightnow);
        AppHarness.waitUntil(() -> "卡号或密码错误".equals(sharedToast()));
        ((TextView) card.findViewById(R.id.ed_password)).setText("888888");
        page(up, 1, R.id.btn_upgrade_rightnow);
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The expected expiry is one year from today's date in ISO form, yyyy-MM-dd.
        String end = java.time.LocalDate.now().plusYears(1).toString();
        assertEquals("有效期至：" + end, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_date)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        // The dialog's button starts an intent back towards the main screen, marked with the state
        // extra.
        Intent back = AppHarness.nextStarted(up);
        assertEquals("UpGradeVip", back.getStringExtra("state"));
        // Delivers that intent to the running main screen the way a singleTask activity receives
        // it, so the Mine tab shows the new expiry.
        returnTo(main, back);
        waitText(main, "会员到期：" + end);
    }

    @Test
    public void inviteSharesPosterAndLinkThroughTheBoard() throws Exception {
        Activity integral = fromMine("我的积分", "13800000000");
        click(integral, R.id.cl_invitation);
        InviteShareActivity invite = next(integral, InviteShareActivity.class);
        // Both buttons open the same share board, which must list two entries; entry 1 is picked
        // each time.
        for (int button : new int[]{R.id.btn_share_img, R.id.btn_share_link}) {
            click(invite, button);
            AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(2, board.getListView().getAdapter().getCount());
            shadowOf(board).clickOnItem(1);
            AppHarness.idleFor(100);
            // The invite screen must still be open after the pick and a 100 ms wait.
            assertFalse(invite.isFinishing());
        }
    }

    @Test
    public void feedbackNeedsTextThenSendsItWithPhotos() throws Exception {
        FeedBackActivity feedback = (FeedBackActivity) fromMine("意见反馈", "13800000000");
        click(feedback, R.id.tv_submit);
        assertEquals("请输入您的反馈意见", toast());
        // two pictures in the device's store, picked through the "add" cell, the album entry and the grid
        File[] files = {File.createTempFile("pic", ".png"), File.createTempFile("pic", ".png")};
        for (File f : files) {
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        }
        // The provider's query reads this static field, so it must be set before the picker
        // queries.
        Pictures.files = files;
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // The permission is granted so the album path is not stopped by a permission request.
        shadowOf(feedback.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_img).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Item 1 of the select dialog is the album entry.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult forPicker = shadowOf(feedback).getNextStartedActivityForResult();
        if (forPicker.intent.getComponent() == null) { // the system's "install unknown apps" setting first
            shadowOf(feedback).receiveResult(forPicker.intent, Activity.RESULT_OK, null);
            forPicker = shadowOf(feedback).getNextStartedActivityForResult();
        }
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, forPicker.intent).setup().get();
        // Child 1 of the picker's root is its grid, and item 1 of child 0 confirms the choice.
        // Clicking items 0 and 1 picks both pictures.
        ViewGroup grid = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) grid.getChildAt(1)).performItemClick(null, 0, 0);
        ((GridView) grid.getChildAt(1)).performItemClick(null, 1, 1);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        // Hands the picker's result code and data back to the feedback screen under the picker's
        // own request.
        shadowOf(feedback).receiveResult(forPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        type(feedback, R.id.et_suggest_data, "希望多一些周末课程");
        click(feedback, R.id.tv_submit);
        // Uploading photos takes longer, so the test uses EnrolJobsTest's longer wait.
        EnrolJobsTest.waitLong(feedback::isFinishing);
        assertEquals("上传成功", toast());
    }

    /** The device's picture store, holding the test's pictures. */
    public static class Pictures extends ContentProvider {
        static File[] files;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            Arrays.stream(files).forEach(f -> cursor.addRow(new Object[]{f.getPath()}));
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
