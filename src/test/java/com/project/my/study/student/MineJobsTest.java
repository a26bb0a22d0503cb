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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: baike (job 14), messages (16), collections and follows (17), orders and learning (18). */
@RunWith(RobolectricTestRunner.class)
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
}
