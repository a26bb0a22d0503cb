/*
 * Runs personal-centre flows end to end under Robolectric: encyclopedia articles, messages with
 * unread counts, collections and follows, orders and payment, and learning and activity lists.
 * Screens are reached either by tapping visible text, found by a depth-first search over visible
 * views, or by building an activity directly with an extra. Each opened screen is checked against
 * the intent the previous one started. The tests share the harness server's tables, so several
 * steps first bring data to a known state, and most checks poll with waitUntil rather than
 * asserting at once.
 */
package com.project.my.study.student;

import static com.project.my.study.student.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.my.study.student.activity.*;
import com.project.my.study.student.fragment.mineMessage.MineMyMessageFragment;
import com.project.my.study.student.fragment.mineLearns.*;
import com.project.my.study.student.fragment.mineOrders.*;
import com.project.my.study.student.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Baike, messages, collections and follows, orders and learning. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MineJobsTest {

    /** The program's start, logged in with the seed user, on the personal centre tab. */
    static MainActivity mineTab() throws Exception {
        MainActivity main = launch();
        // The login screen is built directly rather than reached through the personal centre. Its
        // finishing is what shows the login succeeded.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) l.findViewById(R.id.et_pwd)).setText("123456");
        l.findViewById(R.id.btn_login).performClick();
        waitUntil(l::isFinishing);
        // Tab 4 is the personal-centre tab. The tab is clicked after login so the tab is shown
        // with the logged-in state.
        tab(main, 4);
        return main;
    }

    static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(index).performClick();
        waitUntil(() -> true);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, String key, Object value) {
        Intent i = new Intent();
        // An Integer value goes in as an int extra and anything else is cast to String. Any other
        // type throws ClassCastException. For example, ("id", 3) puts the int 3.
        return Robolectric.buildActivity(type, value instanceof Integer ? i.putExtra(key, (int) value) : i.putExtra(key, (String) value)).setup().get();
    }

    /** An activity's window or the view itself. */
    static View root(Object at) {
        // Anything other than an Activity must be a View, or the cast throws.
        return at instanceof Activity ? ((Activity) at).getWindow().getDecorView() : (View) at;
    }

    static void waitText(Object at, String text) {
        waitUntil(() -> showsText(root(at), text));
    }

    static View find(View v, String text) {
        // The match is on the whole text, so "我的消息" does not match "我的消息(2)".
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        View found = null;
        // The search is depth-first in child order and stops at the first match. A child that is
        // not VISIBLE is skipped together with its whole subtree, so text inside hidden views is
        // never found. If nothing matches, the result is null.
        for (int i = 0; found == null && v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    /** Taps the shown text as a user would: its list row, or the nearest view that listens for clicks. */
    static void tap(Object at, String text) {
        waitUntil(() -> find(root(at), text) != null);
        View v = find(root(at), text);
        // The walk climbs from the text view until it reaches either a direct child of an
        // AdapterView or a view with its own click listener, whichever comes first.
        for (; !(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners(); v = (View) v.getParent()) {
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // A list row is clicked through the list so the adapter's item listener runs, with the
            // row's position taken from the list and 0 as its id.
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        waitUntil(() -> true);
    }

    static View row(Object at, String text) {
        View v = find(root(at), text);
        // The walk climbs from the matched text to the item view that sits directly in the
        // RecyclerView.
        for (; !(v.getParent() instanceof RecyclerView); v = (View) v.getParent()) {
        }
        return v;
    }

    static int spot(Object at, String title) {
        // The result is the red spot's visibility value, compared against View.VISIBLE or
        // View.GONE.
        return row(at, title).findViewById(R.id.red_spot).getVisibility();
    }

    /** The view of the pager's page of that type (its neighbour page is laid out too). */
    static View page(FragmentActivity a, Class<?> type) {
        // Filtering by type picks the right page even when several pages' fragments are present.
        // get() throws if no fragment of that type has been added.
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    static void inDialog(String text) {
        // The dialog's window is searched, so only text inside the latest dialog can be tapped.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static String toast() {
        // There is no null check, so this throws when no toast has been shown yet. Callers that
        // may run before a toast check for it first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void baikeTabOpensDetailAndBaikeListPages() throws Exception {
        MainActivity main = launch();
        tab(main, 3);
        tap(main, "孩子学游泳的最佳年龄");
        BaikeDetailActivity detail = next(main, BaikeDetailActivity.class);
        waitText(detail, "作者：学习平台");
        waitText(detail, "孩子学游泳的最佳年龄");

        BaiKeActivity list = Robolectric.buildActivity(BaiKeActivity.class).setup().get();
        AdapterView<?> rows = list.findViewById(R.id.listview);
        SmartRefreshLayout refresh = list.findViewById(R.id.srl_fragment_list_refresh);
        // The first load shows 10 rows. One load-more adds 2 more, for 12. A second load-more adds
        // none, so the count is checked to stay 12 after waiting half a second.
        waitUntil(() -> rows.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        waitUntil(() -> rows.getAdapter().getCount() == 12);
        refresh.autoLoadMore();
        idleFor(500);
        assertEquals(12, rows.getAdapter().getCount());
        tap(list, "如何选择钢琴老师");
        waitText(next(list, BaikeDetailActivity.class), "如何选择钢琴老师");
    }

    @Test
    public void messagesAndNoticesOpenDetailsAndTheUnreadCountGoesDown() throws Exception {
        MainActivity main = mineTab();
        // The unread count in the label starts at 2.
        tap(main, "我的消息(2)");
        MessageActivity messages = next(main, MessageActivity.class);
        waitText(messages, "课程更新");
        assertEquals(View.VISIBLE, spot(messages, "课程更新"));
        tap(messages, "课程更新");
        // Opening a message hides its red spot while the other unread message keeps its spot.
        assertEquals(View.GONE, spot(messages, "课程更新"));
        assertEquals(View.VISIBLE, spot(messages, "报名成功提醒"));
        waitText(next(messages, MineMessageDetailActivity.class), "2024-05-03 09:00");
        tap(messages, "系统通知");
        tap(messages, "五一活动");
        waitText(next(messages, MineSystemMsgDetailActivity.class), "2024-04-28 08:00");

        // the read message no longer counts; leaving the message screen marks the rest read
        tab(main, 0);
        tab(main, 4);
        waitText(main, "我的消息(1)");
        messages.findViewById(R.id.base_back).performClick();
        // Each try switches tabs again, because the label only changes when the centre reloads.
        // The exact-text match succeeds only once the count has gone.
        waitUntil(() -> {
            tab(main, 0);
            tab(main, 4);
            return showsText(root(main), "我的消息");
        });
    }

    @Test
    public void aRefusedLoadMoreOfMessagesIsAskedForAgain() throws Exception {
        JsonArray rows = AppHarness.server().table("messages");
        // Nine copies of the first row with ids 3 to 11 are added before the app starts. That
        // leaves 11 rows, so the list needs a second page: 10 rows first, then 1 more.
        for (int id = 3; id <= 11; id++) {
            JsonObject message = rows.get(0).getAsJsonObject().deepCopy();
            message.addProperty("id", id);
            rows.add(message);
        }
        MainActivity main = mineTab();
        View mine = page(Robolectric.buildActivity(MessageActivity.class).setup().get(), MineMyMessageFragment.class);
        RecyclerView list = mine.findViewById(R.id.rv_recycleview);
        SmartRefreshLayout refresh = mine.findViewById(R.id.srl_fragment_list_refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        Object token = SPUtil.get(main, "sp_token", "");
        // Clearing the token makes the next page request be refused with the login prompt.
        SPUtil.putAndApply(main, "sp_token", "");
        refresh.autoLoadMore();
        // The null check comes first because this class's toast() has no guard.
        waitUntil(() -> ShadowToast.getLatestToast() != null && "请先登录".equals(toast()));
        // Once the original token is back, a second load-more must still fetch the page the
        // refused call did not deliver.
        SPUtil.putAndApply(main, "sp_token", token);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void collectedAndFollowedElsewhereShowAndRemovedAreGone() throws Exception {
        MainActivity main = mineTab();
        // collected and followed on their own pages (unless another test left them so)
        CheckBox star = open(OfflineLearnDetailActivity.class, "id", 3).findViewById(R.id.cb_star_num);
        // The star is only read after the loading dialog has closed, since its checked state comes
        // from the loaded detail.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        if (!star.isChecked()) {
            star.performClick();
            waitUntil(star::isChecked);
        }
        for (int id = 1; id <= 2; id++) {
            ActionDetailActivity action = open(ActionDetailActivity.class, "id", id);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Following is done only where the page does not already show it as followed, so the
            // step works whatever state earlier tests left.
            if (!showsText(root(action), "已关注")) {
                tap(action, "关注");
                waitText(action, "已关注");
            }
        }

        tap(main, "我的收藏");
        MineCollectionActivity collection = next(main, MineCollectionActivity.class);
        waitText(collection, "钢琴入门");
        tap(collection, "实体课程");
        waitText(collection, "暑期游泳班");
        tap(collection, "编辑");
        tap(collection, "暑期游泳班");
        // The delete button's label counts the picked rows, here one.
        tap(collection, "删除（1）");
        inDialog("确定");
        waitUntil(() -> !showsText(root(collection), "暑期游泳班"));

        tap(main, "我的关注");
        MineAttentionActivity follows = next(main, MineAttentionActivity.class);
        waitText(follows, "星光艺术学校");
        waitText(follows, "王芳");
        tap(follows, "活动");
        waitText(follows, "亲子游泳日");
        // one by its row's delete, the other picked in edit mode; read again, the list holds neither
        row(follows, "少儿钢琴比赛").findViewById(R.id.tv_delate).performClick();
        waitUntil(() -> !showsText(root(follows), "少儿钢琴比赛"));
        tap(follows, "编辑");
        tap(follows, "亲子游泳日");
        tap(follows, "删除（1）");
        inDialog("确定");
        waitUntil(() -> !showsText(root(follows), "亲子游泳日"));
        // A new screen reads the follows from the server again, so the empty activity tab shows
        // the deletions were kept.
        MineAttentionActivity again = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        tap(again, "活动");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(again, "编辑");
        // Edit mode is refused on an empty list with this toast.
        assertEquals("暂无数据,不可编辑", toast());
    }

    @Test
    public void ordersFilterPayAgainUnpaidCancelThenLearningAndActivities() throws Exception {
        MainActivity main = mineTab();
        tap(main, "我的订单");
        MineOrderActivity orders = next(main, MineOrderActivity.class);
        View all = page(orders, MineOrderAllFragment.class);
        waitText(all, "英语演讲会");
        tap(orders, "全部");
        // Tapping the "全部" filter opens a popup window whose content is a ListView of order kinds.
        ListView groups = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        groups.performItemClick(null, 1, 1); // 实体课程
        // The filter hides other kinds of order and keeps course orders.
        waitUntil(() -> !showsText(all, "英语演讲会"));
        assertTrue(showsText(all, "儿童创意美术"));
        assertFalse(showsText(all, "少儿英语口语"));
        tap(orders, "已付款");
        waitText(page(orders, MineOrderPayedFragment.class), "钢琴入门");
        tap(orders, "待付款");
        View waiting = page(orders, MineOrderWaitPaytFragment.class);
        waitText(waiting, "少儿英语口语");
        assertFalse(showsText(waiting, "钢琴入门"));

        tap(waiting, "少儿英语口语");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitText(detail, "¥99.00");
        tap(detail, "去支付");
        inDialog("微信支付");
        // WeChat is not installed under Robolectric, so choosing it only shows this toast.
        assertEquals("您还未安装微信", toast());
        tap(detail, "去支付");
        inDialog("支付宝支付");
        // The second payment choice ends as cancelled by the user, which leaves the order unpaid.
        waitUntil(() -> "用户取消".equals(toast()));
        // still waiting, so it can be cancelled: the detail closes, and read again it is cancelled
        tap(detail, "取消订单");
        waitUntil(detail::isFinishing);
        // Opening the order again by its code reads its state back from the server instead of from
        // the closed screen.
        OrderDetailActivity cancelled = open(OrderDetailActivity.class, "order_code", "SO2024050901");
        waitText(cancelled, "已取消");
        // A cancelled order no longer offers payment.
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_to_pay).getVisibility());

        tap(main, "我的学习");
        MineLearnsActivity learns = next(main, MineLearnsActivity.class);
        waitText(page(learns, MineOnlineLearnFragment.class), "钢琴入门");
        tap(learns, "线下课程");
        waitText(page(learns, MineOfflineLearnFragment.class), "儿童创意美术");
        tap(main, "我的活动");
        waitText(next(main, MineActionActivity.class), "英语演讲会");
    }
}
