package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.activity.BaiKeActivity;
import com.project.my.study.student.activity.BaikeDetailActivity;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.MessageActivity;
import com.project.my.study.student.activity.MineActionActivity;
import com.project.my.study.student.activity.MineAttentionActivity;
import com.project.my.study.student.activity.MineCollectionActivity;
import com.project.my.study.student.activity.MineLearnsActivity;
import com.project.my.study.student.activity.MineMessageDetailActivity;
import com.project.my.study.student.activity.MineOrderActivity;
import com.project.my.study.student.activity.MineSystemMsgDetailActivity;
import com.project.my.study.student.activity.OfflineLearnDetailActivity;
import com.project.my.study.student.activity.OrderDetailActivity;

import com.project.my.study.student.fragment.mineLearns.MineOfflineLearnFragment;
import com.project.my.study.student.fragment.mineLearns.MineOnlineLearnFragment;
import com.project.my.study.student.fragment.mineOrders.MineOrderAllFragment;
import com.project.my.study.student.fragment.mineOrders.MineOrderPayedFragment;
import com.project.my.study.student.fragment.mineOrders.MineOrderWaitPaytFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: baike (job 14), messages (16), collections and follows (17), orders and learning (18). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MineJobsTest {

    static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppHarness.waitUntil(login::isFinishing);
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

    static void waitText(View root, String text) {
        AppHarness.waitUntil(() -> AppHarness.showsText(root, text));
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

    /** Taps the shown text as a user would: its list row, or the nearest view that listens for clicks. */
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

    /** The red spot of the message row that shows the title. */
    static int spot(View root, String title) {
        View v = find(root, title);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.red_spot).getVisibility();
    }

    static void tab(MainActivity main, int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        row.getChildAt(index).performClick();
        AppHarness.waitUntil(() -> true);
    }

    static String toast() {
        TextView t = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        return t.getText().toString();
    }

    @Test
    public void baikeTabListOpensDetailAndBaikeListPages() throws Exception {
        MainActivity main = AppHarness.launch();
        tab(main, 3);
        waitText(root(main), "孩子学游泳的最佳年龄");
        tap(root(main), "孩子学游泳的最佳年龄");
        BaikeDetailActivity detail = next(main, BaikeDetailActivity.class);
        waitText(root(detail), "作者：学习平台");
        assertEquals("孩子学游泳的最佳年龄", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        // the list screen pages: ten rows, then the second page, then no more
        BaiKeActivity list = Robolectric.buildActivity(BaiKeActivity.class).setup().get();
        AdapterView<?> rows = list.findViewById(R.id.listview);
        SmartRefreshLayout refresh = list.findViewById(R.id.srl_fragment_list_refresh);
        AppHarness.waitUntil(() -> rows.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        AppHarness.waitUntil(() -> rows.getAdapter().getCount() == 12);
        refresh.autoLoadMore();
        AppHarness.idleFor(500);
        assertEquals(12, rows.getAdapter().getCount());
        tap(root(list), "如何选择钢琴老师");
        BaikeDetailActivity first = next(list, BaikeDetailActivity.class);
        waitText(root(first), "如何选择钢琴老师");
    }
    @Test
    public void messagesAndNoticesOpenTheirDetailsAndTheUnreadCountGoesDown() throws Exception {
        MainActivity main = AppHarness.launch();
        tab(main, 4);
        tap(root(main), "我的消息");
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(main).getComponent().getClassName());
        login();
        tab(main, 0);
        tab(main, 4);
        waitText(root(main), "我的消息(2)");
        tap(root(main), "我的消息(2)");
        MessageActivity messages = next(main, MessageActivity.class);
        waitText(root(messages), "课程更新");
        assertEquals(View.VISIBLE, spot(root(messages), "课程更新"));
        tap(root(messages), "课程更新");
        assertEquals(View.GONE, spot(root(messages), "课程更新"));
        assertEquals(View.VISIBLE, spot(root(messages), "报名成功提醒"));
        MineMessageDetailActivity detail = next(messages, MineMessageDetailActivity.class);
        waitText(root(detail), "2024-05-03 09:00");
        assertEquals("课程更新", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        tap(root(messages), "系统通知");
        waitText(root(messages), "积分兑换翻倍");
        tap(root(messages), "五一活动");
        MineSystemMsgDetailActivity notice = next(messages, MineSystemMsgDetailActivity.class);
        waitText(root(notice), "2024-04-28 08:00");
        assertEquals("五一活动", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());

        // the read message no longer counts; leaving the message screen marks the rest read
        tab(main, 0);
        tab(main, 4);
        waitText(root(main), "我的消息(1)");
        messages.findViewById(R.id.base_back).performClick();
        AppHarness.waitUntil(() -> {
            tab(main, 0);
            tab(main, 4);
            return AppHarness.showsText(root(main), "我的消息");
        });
    }
    static void confirm() {
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_sure).performClick();
        AppHarness.waitUntil(() -> true);
    }

    @Test
    public void collectionsAndFollowsShowWhatWasAddedElsewhereAndRemoveIt() throws Exception {
        MainActivity main = AppHarness.launch();
        login();
        // collected on the offline course's page, followed on the activity's page
        OfflineLearnDetailActivity course = Robolectric.buildActivity(OfflineLearnDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        waitText(root(course), "暑期游泳班");
        course.findViewById(R.id.cb_star_num).performClick();
        AppHarness.waitUntil(() -> ((android.widget.CheckBox) course.findViewById(R.id.cb_star_num)).isChecked());
        for (int id = 1; id <= 2; id++) {
            ActionDetailActivity action = Robolectric.buildActivity(ActionDetailActivity.class,
                    new Intent().putExtra("id", id)).setup().get();
            waitText(root(action), "关注");
            action.findViewById(R.id.ll_attention).performClick();
            waitText(root(action), "已关注");
        }

        tab(main, 4);
        tap(root(main), "我的收藏");
        MineCollectionActivity collection = next(main, MineCollectionActivity.class);
        waitText(root(collection), "钢琴入门");
        tap(root(collection), "实体课程");
        waitText(root(collection), "暑期游泳班");
        // edit, pick the row, delete, confirm: gone
        tap(root(collection), "编辑");
        tap(root(collection), "暑期游泳班");
        tap(root(collection), "删除（1）");
        confirm();
        AppHarness.waitUntil(() -> !AppHarness.showsText(root(collection), "暑期游泳班"));

        tap(root(main), "我的关注");
        MineAttentionActivity follows = next(main, MineAttentionActivity.class);
        waitText(root(follows), "星光艺术学校");
        waitText(root(follows), "王芳");
        tap(root(follows), "活动");
        waitText(root(follows), "少儿钢琴比赛");
        waitText(root(follows), "亲子游泳日");
        // one activity by its row's delete
        View row = find(root(follows), "少儿钢琴比赛");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_delate).performClick();
        AppHarness.waitUntil(() -> !AppHarness.showsText(root(follows), "少儿钢琴比赛"));
        // the other one by picking it in edit mode; the list read again holds neither
        tap(root(follows), "编辑");
        tap(root(follows), "亲子游泳日");
        tap(root(follows), "删除（1）");
        confirm();
        AppHarness.waitUntil(() -> !AppHarness.showsText(root(follows), "亲子游泳日"));
        MineAttentionActivity again = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        waitText(root(again), "王芳");
        tap(root(again), "活动");
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(root(again), "编辑");
        assertEquals("暂无数据,不可编辑", toast());
    }
    /** The view of the pager's fragment of that type (its neighbour page is laid out too). */
    static View page(androidx.fragment.app.FragmentActivity a, Class<?> type) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    static void pick(String text) {
        ListView list = (ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        AppHarness.waitUntil(() -> true);
    }

    static void sheet(String item) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void ordersFilterAndPayAgainStaysUnpaidThenLearningAndActivities() throws Exception {
        MainActivity main = AppHarness.launch();
        login();
        tab(main, 4);
        tap(root(main), "我的订单");
        MineOrderActivity orders = next(main, MineOrderActivity.class);
        waitText(page(orders, MineOrderAllFragment.class), "英语演讲会");
        assertTrue(AppHarness.showsText(page(orders, MineOrderAllFragment.class), "少儿英语口语"));
        // the filter pop-up keeps the offline-course orders
        tap(root(orders), "全部");
        pick("实体课程");
        View all = page(orders, MineOrderAllFragment.class);
        AppHarness.waitUntil(() -> !AppHarness.showsText(all, "英语演讲会"));
        assertTrue(AppHarness.showsText(all, "儿童创意美术"));
        assertFalse(AppHarness.showsText(all, "少儿英语口语"));

        tap(root(orders), "已付款");
        View paid = page(orders, MineOrderPayedFragment.class);
        waitText(paid, "钢琴入门");
        assertFalse(AppHarness.showsText(paid, "少儿英语口语"));
        tap(root(orders), "待付款");
        View waiting = page(orders, MineOrderWaitPaytFragment.class);
        waitText(waiting, "少儿英语口语");
        assertFalse(AppHarness.showsText(waiting, "钢琴入门"));
        tap(waiting, "少儿英语口语");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitText(root(detail), "¥99.00");
        // paying again: no WeChat here, and Alipay answers unpaid; the order still waits
        detail.findViewById(R.id.btn_to_pay).performClick();
        sheet("微信支付");
        assertEquals("您还未安装微信", toast());
        detail.findViewById(R.id.btn_to_pay).performClick();
        sheet("支付宝支付");
        AppHarness.waitUntil(() -> "用户取消".equals(toast()));
        OrderDetailActivity reread = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_code", "SO2024050901")).setup().get();
        waitText(root(reread), "待付款");
        assertEquals(View.VISIBLE, reread.findViewById(R.id.btn_to_pay).getVisibility());
        // cancelling it closes the detail; read again it is cancelled, with nothing to pay
        reread.findViewById(R.id.btn_to_channel).performClick();
        AppHarness.waitUntil(reread::isFinishing);
        OrderDetailActivity cancelled = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_code", "SO2024050901")).setup().get();
        waitText(root(cancelled), "已取消");
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_to_pay).getVisibility());

        tap(root(main), "我的学习");
        MineLearnsActivity learns = next(main, MineLearnsActivity.class);
        waitText(page(learns, MineOnlineLearnFragment.class), "钢琴入门");
        waitText(page(learns, MineOfflineLearnFragment.class), "儿童创意美术");
        tap(root(main), "我的活动");
        MineActionActivity actions = next(main, MineActionActivity.class);
        waitText(root(actions), "英语演讲会");
    }
}
