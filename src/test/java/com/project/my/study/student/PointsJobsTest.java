/*
 * Drives the points features through the app's screens from launch. The Mine tab menu opens the
 * points screen, and its balance is read first so later expectations can be worked out from it.
 * The first test walks sign-in, the mall, an exchange order, the order list and the points history
 * in one sequence, because each later screen shows what earlier steps created. The second triggers
 * a share, hands its listener a success through shareSucceeds and checks that the balance grows by
 * the reward shown. click, follow, grid and waitToast come from ShopJobsTest.
 */
package com.project.my.study.student;

import static com.project.my.study.student.AppHarness.showsText;
import static com.project.my.study.student.AppHarness.waitUntil;
import static com.project.my.study.student.ShopJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.project.my.study.student.activity.*;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Points (sign-in once a day, mall, exchange, orders, history), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {
    @Test
    public void pointsSignInOnceADayMallExchangeOrdersAndHistory() throws Exception {
        // Menu entry 8 opens the points screen; mineMenu logs in first if the app asks.
        MineIntegralActivity mine = mineMenu(AppHarness.launch(), 8);
        TextView points = mine.findViewById(R.id.tv_mine_integral);
        // The balance arrives after a server round trip; parsing before it shows would read an
        // empty string and fail.
        waitUntil(() -> points.getText().length() > 0);
        int have = Integer.parseInt(points.getText().toString());

        click(mine, R.id.base_right);
        SignInActivity sign = follow(mine);
        // The day's sign-in state is not known in advance, so either label is accepted.
        waitUntil(() -> shows(sign, "- 未签到 -") || shows(sign, "- 已签到 -"));
        // Only an unsigned day earns the bonus, and have tracks the expected balance, e.g. 40
        // becomes 45.
        if (shows(sign, "- 未签到 -")) {
            click(sign, R.id.btn_sign_in);
            waitUntil(() -> shows(sign, "- 已签到 -") && shows(sign, "每日签到"));
            Dialog done = ShadowDialog.getLatestDialog();
            assertTrue(showsText(done.getWindow().getDecorView(), "+5积分"));
            done.findViewById(R.id.btn_get_more_integral).performClick();
            have += 5;
        }
        // A second tap on the same day is refused whichever branch ran.
        click(sign, R.id.btn_sign_in);
        waitToast("您已签到，请勿重复签到");

        click(mine, R.id.tv_integral_mall);
        IntegralMallActivity mall = follow(mine);
        // The mall is expected to list two goods; position 1 costs 300, which the test expects to
        // exceed the balance.
        AbsListView goods = grid(mall, R.id.gv_good_thing, 2);
        goods.performItemClick(null, 1, 1);
        IntegralMallGoodDetailActivity cup = follow(mall);
        waitUntil(() -> shows(cup, "300"));
        click(cup, R.id.tv_right_now_exchange);
        waitToast("您的积分不足");

        // Position 0 costs 50 and is the one exchanged.
        goods.performItemClick(null, 0, 0);
        IntegralMallGoodDetailActivity book = follow(mall);
        waitUntil(() -> shows(book, "50"));
        click(book, R.id.tv_right_now_exchange);
        MakeSureIntegralOrderActivity order = follow(book);
        waitUntil(() -> shows(order, "卡通笔记本"));
        // The quantity starts at 1, so reducing it is refused at once.
        click(order, R.id.tv_reduce);
        assertEquals("兑换数量不能少于1", ShadowToast.getTextOfLatestToast());
        chooseNewAddress(order, "赵兑换");
        // The largest quantity the screen should allow is the smaller of 30 and whole multiples of
        // 50 in the balance. With 145 points max is 2: starting at 1, the first press reaches 2
        // and the second is refused with a toast naming 2.
        int max = Math.min(30, have / 50);
        for (int i = 0; i < max; i++) {
            click(order, R.id.tv_plus);
        }
        waitToast("对不起，您最多可以兑换" + max + "件商品");
        // max - 1 presses bring the quantity back to 1, the single notebook the detail check
        // expects.
        for (int i = 1; i < max; i++) {
            click(order, R.id.tv_reduce);
        }
        click(order, R.id.tv_submit_order);
        // Waits for the confirmation dialog that carries the detail button before clicking it.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_check_exchange_detail) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_check_exchange_detail).performClick();
        IntegralOrderDetailActivity detail = follow(order);
        waitUntil(() -> shows(detail, "兑换数量 x1") && shows(detail, "卡通笔记本") && shows(detail, "待发货"));

        // past its points the stand-in refuses an exchange (the cup, on the screen as the detail opens it)
        MakeSureIntegralOrderActivity over = Robolectric.buildActivity(MakeSureIntegralOrderActivity.class,
                new Intent(mine, MakeSureIntegralOrderActivity.class).putExtra("goods_id", 2)).setup().get();
        // Waits for the goods to load and for the address chooser to be hidden before submitting.
        waitUntil(() -> shows(over, "保温水杯") && over.findViewById(R.id.tv_choose_address).getVisibility() == View.GONE);
        click(over, R.id.tv_submit_order);
        waitToast("积分不足");

        click(mine, R.id.tv_integral_order);
        IntegralOrderListActivity orders = follow(mine);
        waitUntil(() -> shows(orders, "卡通笔记本") && shows(orders, "x1"));
        click(mine, R.id.tv_integral_detail);
        IntegralListActivity history = follow(mine);
        waitUntil(() -> shows(history, "兑换卡通笔记本") && shows(history, "-50"));
        // Only the successful exchange is written to the history; the refused one leaves no entry.
        assertFalse(shows(history, "兑换保温水杯"));
    }

    @Test
    public void aSuccessfulShareEarnsTheSharePoints() throws Exception {
        MineIntegralActivity mine = mineMenu(AppHarness.launch(), 8);
        TextView points = mine.findViewById(R.id.tv_mine_integral);
        waitUntil(() -> points.getText().length() > 0);
        int have = Integer.parseInt(points.getText().toString());
        // substring(1) drops a one-character prefix before the number, e.g. "+10" gives 10.
        int reward = Integer.parseInt(((TextView) mine.findViewById(R.id.tv_share_integral_num)).getText().toString().substring(1));

        // Opens action 1 directly; its title must show before the share button is pressed.
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        waitUntil(() -> shows(detail, "少儿钢琴比赛"));
        click(detail, R.id.base_right);
        // Picks the first entry of the share dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Must run before the main looper runs the queued share runnable, since shareSucceeds
        // looks for it in the queue.
        shareSucceeds();
        waitToast("成功");
        MineIntegralActivity after = Robolectric.buildActivity(MineIntegralActivity.class).setup().get();
        // A new points screen reads the balance again, e.g. 45 plus a reward of 10 must show 55.
        waitUntil(() -> shows(after, String.valueOf(have + reward)));
    }

    /** The share service's answer to the pending share: success, handed to its listener in place of the stand-in's cancel. */
    static void shareSucceeds() throws Exception {
        // Walks the main looper's message queue through its private head and next links, which are
        // read by reflection.
        Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
        Field action = ShareAction.class.getDeclaredField("mCallback");
        head.setAccessible(true);
        next.setAccessible(true);
        action.setAccessible(true);
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // The pending share is recognised as a message whose runnable is an inner class of
            // ShareAction.
            if (m.getCallback() != null && m.getCallback().getClass().getEnclosingClass() == ShareAction.class) {
                Runnable reply = m.getCallback();
                // Removing the runnable keeps it from running afterwards.
                m.getTarget().removeCallbacks(reply);
                // this$0 holds the runnable's enclosing ShareAction, whose mCallback is the
                // listener the app registered.
                Field owner = reply.getClass().getDeclaredField("this$0");
                owner.setAccessible(true);
                ((UMShareListener) action.get(owner.get(reply))).onResult(SHARE_MEDIA.WEIXIN);
                return;
            }
        }
        // Reached only when no such runnable is queued.
        fail("no share pending");
    }
}
