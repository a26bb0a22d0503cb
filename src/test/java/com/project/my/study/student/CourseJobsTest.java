package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.project.my.study.student.activity.LessonVideoDetailActivity;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.MineOrderActivity;
import com.project.my.study.student.activity.MineSignUpLearnDetailActivity;
import com.project.my.study.student.activity.OfflineLearnDetailActivity;
import com.project.my.study.student.activity.OfflineLearnThirdListActivity;
import com.project.my.study.student.activity.OnlineLearnActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.activity.OnlineLearnHomePageActivity;
import com.project.my.study.student.activity.OnlineLearnMakeSureOrderActivity;
import com.project.my.study.student.activity.OnlineLearnThirdListActivity;
import com.project.my.study.student.activity.PaySigupLearnActivity;
import com.project.my.study.student.activity.PlayVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Issue 11: online courses (job 9) and offline courses (job 10), through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = AppHarness.nextStarted(from);
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits with the clock running on, so layout passes (list rows, pager pages) happen. */
    private static void waitFor(BooleanSupplier condition) {
        AppHarness.waitUntil(() -> {
            AppHarness.idleFor(20);
            return condition.getAsBoolean();
        });
    }

    private static boolean shows(View root, String text) {
        return AppHarness.showsText(root, text);
    }

    private static void waitText(Activity a, String text) {
        waitFor(() -> shows(a.getWindow().getDecorView(), text));
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = text(((ViewGroup) view).getChildAt(i));
            if (!found.isEmpty()) {
                return found;
            }
        }
        return "";
    }

    private static void waitToast(String text) {
        waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(text(ShadowToast.getLatestToast().getView())));
    }

    private static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Clicks the row of the list (an AdapterView) whose row shows the text. */
    private static void clickRow(AdapterView<?> list, String rowText) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, rowText)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + rowText);
    }

    /** Clicks the row of the list's shown category drop-down whose text is given. */
    private static void pick(Activity list, String text) throws Exception {
        java.lang.reflect.Field field = list.getClass().getDeclaredField("secondPopupWindow");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(list);
        assertTrue(popup.isShowing());
        clickRow((ListView) popup.getContentView().findViewById(R.id.lv_parent_category), text);
    }

    @Test
    public void onlineCourseHomePageCategoryListAndTabs() throws Exception {
        MainActivity main = AppHarness.launch();
        waitFor(() -> shows(main.findViewById(android.R.id.content), "艺术"));
        main.findViewById(R.id.home_one_course_tv).performClick();
        OnlineLearnHomePageActivity home = next(main, OnlineLearnHomePageActivity.class);
        waitText(home, "钢琴入门");
        waitText(home, "少儿英语口语");
        // the menu's first cell (艺术) opens its list: the piano course, not the English one
        AdapterView<?> menu = home.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        OnlineLearnThirdListActivity list = next(home, OnlineLearnThirdListActivity.class);
        waitText(list, "钢琴入门");
        assertFalse(shows(list.getWindow().getDecorView(), "少儿英语口语"));

        // the category pages: the first tab lists all, the 语言 tab only its course
        OnlineLearnActivity tabs = Robolectric.buildActivity(OnlineLearnActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.online_learn_vp);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        waitText(tabs, "钢琴入门");
        pager.setCurrentItem(3);
        waitFor(() -> page(tabs, 3) != null && shows(page(tabs, 3), "少儿英语口语"));
        assertFalse(shows(page(tabs, 3), "钢琴入门"));
    }

    private static View page(OnlineLearnActivity tabs, int index) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index") == index && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void onlineCourseDetailCollectNoBuyDialogOrderAndPayLeavesItUnpaid() throws Exception {
        AppHarness.server();
        login();
        OnlineLearnHomePageActivity home = Robolectric.buildActivity(OnlineLearnHomePageActivity.class).setup().get();
        clickRow(home.findViewById(R.id.fragment_course_gv), "少儿英语口语");
        OnlineLearnDetailActivity detail = next(home, OnlineLearnDetailActivity.class);
        waitText(detail, "99.00元");
        // collect, then uncollect: the count goes up and back
        CheckBox star = detail.findViewById(R.id.cb_star_num);
        int count = Integer.parseInt(star.getText().toString());
        star.performClick();
        waitFor(() -> star.getText().toString().equals(String.valueOf(count + 1)));
        assertTrue(star.isChecked());
        star.performClick();
        waitFor(() -> star.getText().toString().equals(String.valueOf(count)));
        assertFalse(star.isChecked());

        // a lesson of a course not bought offers to buy it
        ((XTabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        clickRow(detail.findViewById(R.id.lv_class), "打招呼");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_pay).performClick();
        OnlineLearnMakeSureOrderActivity order = next(detail, OnlineLearnMakeSureOrderActivity.class);
        waitText(order, "少儿英语口语");
        waitText(order, "¥99.00");
        order.findViewById(R.id.rl_alipay).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        waitToast("用户取消");
        assertFalse(order.isFinishing());
        order.findViewById(R.id.rl_wechat).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        waitToast("您还未安装微信");

        // the order waits among the unpaid orders
        MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        View waiting = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        waitFor(() -> shows(waiting, "少儿英语口语"));
    }

    @Test
    public void freeLessonVideoPlaysAndALessonWithoutVideoSaysSo() throws Exception {
        AppHarness.server();
        login();
        OnlineLearnDetailActivity detail = Robolectric.buildActivity(OnlineLearnDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        waitText(detail, "钢琴入门");
        ((XTabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        clickRow(detail.findViewById(R.id.lv_class), "坐姿与手型");
        waitToast("暂无视频");
        clickRow(detail.findViewById(R.id.lv_class), "认识琴键");
        LessonVideoDetailActivity video = next(detail, LessonVideoDetailActivity.class);
        waitText(video, "零基础学钢琴");
        clickRow(video.findViewById(R.id.listview), "坐姿与手型");
        waitToast("视频为空");

        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("videoUrl", "video/1.mp4").putExtra("pic", "p.png")).setup().get();
        play.findViewById(R.id.ll_main).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void offlineCourseFilteredListDetailCollectSignUpAndMySignUp() throws Exception {
        MainActivity main = AppHarness.launch();
        login();
        waitFor(() -> shows(main.findViewById(android.R.id.content), "艺术"));
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        row.getChildAt(2).performClick();
        View content = main.findViewById(android.R.id.content);
        waitFor(() -> shows(content, "暑期游泳班"));
        // the tab's second menu cell (体育) lists the swimming course only
        AdapterView<?> menu = main.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        OfflineLearnThirdListActivity list = next(main, OfflineLearnThirdListActivity.class);
        waitText(list, "暑期游泳班");
        assertFalse(shows(list.getWindow().getDecorView(), "儿童创意美术"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick(list, "篮球");
        waitFor(() -> !shows(list.getWindow().getDecorView(), "暑期游泳班"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick(list, "游泳");
        waitText(list, "暑期游泳班");
        clickRow(list.findViewById(R.id.online_list_content_lv), "暑期游泳班");

        OfflineLearnDetailActivity detail = next(list, OfflineLearnDetailActivity.class);
        waitText(detail, "980.00元");
        CheckBox star = detail.findViewById(R.id.cb_star_num);
        boolean was = star.isChecked();
        star.performClick();
        waitFor(() -> star.isChecked() != was && star.isEnabled());
        star.performClick();
        waitFor(() -> star.isChecked() == was && star.isEnabled());

        detail.findViewById(R.id.ll_sign_up).performClick();
        PaySigupLearnActivity pay = next(detail, PaySigupLearnActivity.class);
        waitText(pay, "暑期游泳班");
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.btn_pay_rightnow).performClick();
        waitToast("请输入您的姓名");
        ((EditText) pay.findViewById(R.id.et_name)).setText("小学员");
        pay.findViewById(R.id.btn_pay_rightnow).performClick();
        waitToast("请输入您的电话");
        ((EditText) pay.findViewById(R.id.et_phone_num)).setText("13800000000");
        pay.findViewById(R.id.btn_pay_rightnow).performClick();
        waitToast("用户取消");
        pay.findViewById(R.id.rl_wechat).performClick();
        pay.findViewById(R.id.btn_pay_rightnow).performClick();
        waitToast("您还未安装微信");

        // my paid sign-up (the art course) shows its detail
        MineSignUpLearnDetailActivity mine = Robolectric.buildActivity(MineSignUpLearnDetailActivity.class,
                new Intent().putExtra("order_code", "SO2024050601")).setup().get();
        waitText(mine, "儿童创意美术");
        waitText(mine, "680.00");
    }
}
