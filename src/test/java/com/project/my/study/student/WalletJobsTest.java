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

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.project.my.study.student.activity.FeedBackActivity;
import com.project.my.study.student.activity.InviteShareActivity;
import com.project.my.study.student.activity.UpgradeVipActivity;
import com.project.my.study.student.activity.VipAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Issue 15: wallet (job 19), VIP and invitations (21), feedback (22). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** From the start, the Mine tab's menu entry; logs in with the given user when asked to. */
    static MainActivity main;

    static Activity fromMine(String menu, String mobile) throws Exception {
        main = AppHarness.launch();
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        row.getChildAt(4).performClick();
        AppHarness.waitUntil(() -> true);
        menu(main, menu);
        Intent next = AppHarness.nextStarted(main);
        if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.et_phone_num)).setText(mobile);
            ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            AppHarness.waitUntil(login::isFinishing);
            menu(main, menu);
            next = AppHarness.nextStarted(main);
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    static void menu(MainActivity main, String name) {
        GridView grid = main.findViewById(R.id.gv_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((com.project.my.study.student.bean.MineFragmentMenuBean) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
            }
        }
        AppHarness.waitUntil(() -> true);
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

    /** What the fragments' shared ToastCustom shows (it shows again only once its time is up). */
    static String sharedToast() throws Exception {
        java.lang.reflect.Field f = com.project.my.study.student.util.ToastCustom.class.getDeclaredField("toast_content");
        f.setAccessible(true);
        return ((TextView) f.get(com.project.my.study.student.util.ToastCustom.getInstance(null))).getText().toString();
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

    /** The system's way back to a running singleTask activity: stopped, new intent, restarted. */
    static void returnTo(Activity a, Intent intent) throws Exception {
        Object[][] steps = {{"performPause"}, {"performStop", false, "stop"}, {"performNewIntent", intent},
                {"performRestart", true}, {"performResume", false, "resume"}};
        for (Object[] step : steps) {
            for (java.lang.reflect.Method m : Activity.class.getDeclaredMethods()) {
                if (m.getName().equals(step[0]) && m.getParameterCount() == step.length - 1) {
                    m.setAccessible(true);
                    m.invoke(a, java.util.Arrays.copyOfRange(step, 1, step.length));
                }
            }
        }
    }

    static View page(UpgradeVipActivity up, int i) {
        ViewPager pager = up.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static void clickIn(View v, int id) {
        v.findViewById(id).performClick();
        AppHarness.waitUntil(() -> true);
    }

    @Test
    public void vipPaymentStaysUnpaidAndCardPasswordMakesVip() throws Exception {
        VipAreaActivity area = (VipAreaActivity) fromMine("会员专区", "13800000021");
        assertEquals("  立即开通", ((TextView) area.findViewById(R.id.tv_tag)).getText().toString());
        click(area, R.id.ll_upgrade);
        UpgradeVipActivity up = next(area, UpgradeVipActivity.class);
        View pay = page(up, 0);
        clickIn(pay, R.id.rl_wechat);
        clickIn(pay, R.id.btn_upgrade_rightnow);
        assertEquals("您还未安装微信", sharedToast());
        clickIn(pay, R.id.rl_alipay);
        clickIn(pay, R.id.btn_upgrade_rightnow);
        AppHarness.waitUntil(() -> "用户取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        View card = page(up, 1);
        clickIn(card, R.id.btn_upgrade_rightnow);
        assertEquals("卡号不能为空", sharedToast());
        ((TextView) card.findViewById(R.id.ed_card_num)).setText("VIP2030");
        ((TextView) card.findViewById(R.id.ed_password)).setText("111111");
        clickIn(card, R.id.btn_upgrade_rightnow);
        AppHarness.waitUntil(() -> {
            try {
                return "卡号或密码错误".equals(sharedToast());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ((TextView) card.findViewById(R.id.ed_password)).setText("888888");
        clickIn(card, R.id.btn_upgrade_rightnow);
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String end = java.time.LocalDate.now().plusYears(1).toString();
        assertEquals("有效期至：" + end, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_date)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        Intent back = AppHarness.nextStarted(up);
        assertEquals("UpGradeVip", back.getStringExtra("state"));
        // MainActivity is singleTask: the running one gets the intent and shows the Mine tab
        returnTo(main, back);
        waitText(main, "会员到期：" + end);
    }

    @Test
    public void inviteSharesPosterAndLinkThroughTheBoard() throws Exception {
        Activity integral = fromMine("我的积分", "13800000000");
        click(integral, R.id.cl_invitation);
        InviteShareActivity invite = next(integral, InviteShareActivity.class);
        for (int button : new int[]{R.id.btn_share_img, R.id.btn_share_link}) {
            click(invite, button);
            android.app.AlertDialog board = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(2, board.getListView().getAdapter().getCount());
            shadowOf(board).clickOnItem(1);
            AppHarness.idleFor(100);
            assertTrue(!invite.isFinishing());
        }
    }

    /** The device's picture store, holding the pictures the test puts there. */
    public static class Pictures extends ContentProvider {
        static File[] files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File f : files) {
                cursor.addRow(new Object[]{f.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks every picture through the "add" cell, the chooser's album entry and the picker grid. */
    static void pickPictures(Activity screen) throws Exception {
        Pictures.files = new File[]{File.createTempFile("pic", ".png"), File.createTempFile("pic", ".png")};
        for (File f : Pictures.files) {
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        }
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView cells = screen.findViewById(R.id.recyclerView);
        cells.getChildAt(0).findViewById(R.id.iv_img).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult forPicker = shadowOf(screen).getNextStartedActivityForResult();
        if (!ImageGridActivity.class.getName().equals(String.valueOf(forPicker.intent.getComponent() == null ? "" : forPicker.intent.getComponent().getClassName()))) {
            shadowOf(screen).receiveResult(forPicker.intent, Activity.RESULT_OK, null);
            forPicker = shadowOf(screen).getNextStartedActivityForResult();
        }
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, forPicker.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(screen).receiveResult(forPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void feedbackNeedsTextThenSendsItWithPhotos() throws Exception {
        FeedBackActivity feedback = (FeedBackActivity) fromMine("意见反馈", "13800000000");
        click(feedback, R.id.tv_submit);
        assertEquals("请输入您的反馈意见", toast());
        pickPictures(feedback);
        type(feedback, R.id.et_suggest_data, "希望多一些周末课程");
        click(feedback, R.id.tv_submit);
        for (int i = 0; !feedback.isFinishing() && i < 6; i++) {
            try {
                AppHarness.waitUntil(feedback::isFinishing);
            } catch (AssertionError slow) {
                // the upload library first tries its own name servers
            }
        }
        assertTrue(feedback.isFinishing());
        assertEquals("上传成功", toast());
    }
}
