/*
 * Drives the online and offline course screens under Robolectric against the seeded data that
 * AppHarness serves, and checks what each screen shows after clicks. Each step follows the app's
 * own navigation: next takes the intent the current screen just started, checks its target class
 * and builds that activity, so a test moves from screen to screen in the order a user would.
 * Nothing is asserted right after a click; waitFor polls, moving the clock 20 ms per poll, until a
 * text, row or toast appears. Tests that need a user call login first, and addCourse changes the
 * server's course table before the screens that load it are opened.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.my.study.student.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Online and offline courses, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Fails the test if the screen started from `from` is not the expected class. The started
     * intent itself is reused to build the new activity, so extras the app put on it, such as ids
     * or order codes, reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = AppHarness.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits with the clock running on, so layout passes (list rows, pager pages) happen. */
    private static void waitFor(BooleanSupplier condition) {
        // The clock moves 20 ms before every check, not after, so posted work runs at least once
        // even when the condition already holds; how long polling goes on is left to
        // AppHarness.waitUntil.
        AppHarness.waitUntil(() -> {
            AppHarness.idleFor(20);
            return condition.getAsBoolean();
        });
    }

    private static boolean shows(Object where, String text) {
        // An activity is searched through its whole window's decor view. Any other argument must
        // be a View, or the cast throws ClassCastException.
        return AppHarness.showsText(where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where, text);
    }

    private static void waitText(Object where, String text) {
        waitFor(() -> shows(where, text));
    }

    private static void waitToast(String text) {
        // Only the most recent toast is read, so the text must be on the toast shown last.
        // getLatestToast is null until some toast has been shown, hence the null check.
        waitFor(() -> ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), text));
    }

    private static void login() {
        // Builds a separate login screen with no intent, so the caller's current screen is left
        // alone. The wait ends only when the login screen finishes itself, which the tests take as
        // a successful login.
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    private static void clickRow(AdapterView<?> list, String rowText) {
        // Waits for at least one row first; with an empty adapter the loop would end at once in
        // the "no row" error.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh through getView with no recycled view, so rows scrolled out of
            // sight are searched too. The first matching row is clicked with its index as both
            // position and id, e.g. a match in the third row gives performItemClick(row, 2, 2).
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, rowText)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + rowText);
    }

    private static void pick(Object list, String text) throws Exception {
        // getDeclaredField looks only at the exact runtime class, so the object passed must itself
        // declare secondPopupWindow: the activity for the offline list, the pager's fragment for
        // the online category pages.
        java.lang.reflect.Field field = list.getClass().getDeclaredField("secondPopupWindow");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(list);
        // The filter tab must have been clicked first so that the pop-up is showing; the pick is
        // then a row click in the pop-up's category list.
        assertTrue(popup.isShowing());
        clickRow(popup.getContentView().findViewById(R.id.lv_parent_category), text);
    }

    private static View page(ViewPager pager, int index) {
        // instantiateItem gives the Fragment the pager holds for that index. Its view is null
        // until the fragment has created it, so callers move the pager to that page first.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** A copy of the stored course under a new id, name and click count, put after the others. */
    private static void addCourse(int index, int id, String name, int clicks) throws Exception {
        JsonArray courses = AppHarness.server().table("courses");
        // deepCopy leaves the source row unchanged. The copy keeps the source's category, type and
        // other fields, so it lands in the same lists and differs only in id, name and clicks;
        // e.g. addCourse(0, 5, "钢琴进阶", 300) gives a twin of the first stored course with 300
        // clicks.
        JsonObject course = courses.get(index).getAsJsonObject().deepCopy();
        course.addProperty("id", id);
        course.addProperty("course_name", name);
        course.addProperty("click_num", clicks);
        // Appended last, so the copy can reach the top of a list only through sorting, not through
        // stored order.
        courses.add(course);
    }

    private static void waitFirstRow(Activity list, String text) {
        AdapterView<?> rows = list.findViewById(R.id.online_list_content_lv);
        // More than one row is required so that finding the text in row 0 says something about
        // order. Row 0 is built through getView, so the check does not depend on what is laid out.
        waitFor(() -> rows.getAdapter().getCount() > 1 && shows(rows.getAdapter().getView(0, null, rows), text));
    }

    /** The course tab's second menu cell (体育): the offline list of that category. */
    private static OfflineLearnThirdListActivity offlineSportsList(MainActivity main) {
        // The first child of main_tab holds the tab cells, and its child at index 2 is clicked.
        // The swimming course appearing is taken as the tab's content having loaded before the
        // menu cell at index 1 is clicked.
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        row.getChildAt(2).performClick();
        waitText(main, "暑期游泳班");
        AdapterView<?> menu = main.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        return next(main, OfflineLearnThirdListActivity.class);
    }

    @Test
    public void sortTabListsTheCoursesByClicksEitherWay() throws Exception {
        // The 300- and 200-click copies are expected on top of the online art list and the offline
        // sports list when first loaded, and the originals on top after the second top tab is
        // clicked, so that tab turns the click order around.
        addCourse(0, 5, "钢琴进阶", 300);
        addCourse(2, 6, "冬季游泳班", 200);
        MainActivity main = AppHarness.launch();
        waitText(main, "艺术");
        main.findViewById(R.id.home_one_course_tv).performClick();
        OnlineLearnHomePageActivity home = next(main, OnlineLearnHomePageActivity.class);
        waitText(home, "钢琴入门");
        AdapterView<?> menu = home.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        OnlineLearnThirdListActivity online = next(home, OnlineLearnThirdListActivity.class);
        waitFirstRow(online, "钢琴进阶");
        online.findViewById(R.id.list_top_tab_btn2).performClick();
        waitFirstRow(online, "钢琴入门");

        // main is still alive from the start of the test, so the offline list is reached from its
        // course tab without launching again.
        OfflineLearnThirdListActivity offline = offlineSportsList(main);
        waitFirstRow(offline, "冬季游泳班");
        offline.findViewById(R.id.list_top_tab_btn2).performClick();
        waitFirstRow(offline, "暑期游泳班");
    }

    @Test
    public void onlineCourseHomePageCategoryListAndTabs() throws Exception {
        MainActivity main = AppHarness.launch();
        waitText(main, "艺术");
        main.findViewById(R.id.home_one_course_tv).performClick();
        OnlineLearnHomePageActivity home = next(main, OnlineLearnHomePageActivity.class);
        waitText(home, "钢琴入门");
        waitText(home, "少儿英语口语");
        // the menu's first cell (艺术) lists the piano course, not the English one
        AdapterView<?> menu = home.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        OnlineLearnThirdListActivity list = next(home, OnlineLearnThirdListActivity.class);
        waitText(list, "钢琴入门");
        assertFalse(shows(list, "少儿英语口语"));

        // the category pages: the first tab lists all, the 语言 tab only its course
        OnlineLearnActivity tabs = open(OnlineLearnActivity.class, null);
        ViewPager pager = tabs.findViewById(R.id.online_learn_vp);
        // The adapter can still be null right after setup, so no page is asked for before it is
        // set.
        waitFor(() -> pager.getAdapter() != null);
        waitText(tabs, "钢琴入门");
        pager.setCurrentItem(3);
        waitText(page(pager, 3), "少儿英语口语");
        assertFalse(shows(page(pager, 3), "钢琴入门"));
        // the 艺术 tab's category filter: 美术 has no online course
        pager.setCurrentItem(1);
        waitText(page(pager, 1), "钢琴入门");
        page(pager, 1).findViewById(R.id.list_top_tab_btn1).performClick();
        // The page's fragment, not the activity, is passed to pick, because the pop-up field
        // belongs to the page.
        pick(pager.getAdapter().instantiateItem(pager, 1), "美术");
        waitFor(() -> !shows(page(pager, 1), "钢琴入门"));
    }

    @Test
    public void onlineCourseDetailCollectNoBuyDialogOrderAndPayLeavesItUnpaid() throws Exception {
        AppHarness.server();
        login();
        OnlineLearnHomePageActivity home = open(OnlineLearnHomePageActivity.class, null);
        clickRow(home.findViewById(R.id.fragment_course_gv), "少儿英语口语");
        OnlineLearnDetailActivity detail = next(home, OnlineLearnDetailActivity.class);
        waitText(detail, "99.00元");
        // collect, then uncollect: the count goes up and back
        CheckBox star = detail.findViewById(R.id.cb_star_num);
        // The star checkbox's label is the collect count, so it parses as an int. The two waits
        // then expect count + 1 while checked and count again while unchecked, e.g. 7 → 8 → 7.
        int count = Integer.parseInt(star.getText().toString());
        star.performClick();
        waitFor(() -> star.getText().toString().equals(String.valueOf(count + 1)) && star.isChecked());
        star.performClick();
        waitFor(() -> star.getText().toString().equals(String.valueOf(count)) && !star.isChecked());

        // a lesson of a course not bought offers to buy it
        ((XTabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The lesson list sits in the detail's second tab (index 1), so that tab is selected
        // before the row is searched.
        clickRow(detail.findViewById(R.id.lv_class), "打招呼");
        // The buy offer is the latest dialog, and its go-pay button leads to the order
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_pay).performClick();
        OnlineLearnMakeSureOrderActivity order = next(detail, OnlineLearnMakeSureOrderActivity.class);
        waitText(order, "少儿英语口语");
        waitText(order, "课程费用：¥99.00");
        // The rl_alipay choice is paid first: the cancel toast must come back and the order screen
        // must stay open after the failed payment.
        order.findViewById(R.id.rl_alipay).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        waitToast("用户取消");
        assertFalse(order.isFinishing());
        // Robolectric's package manager has had no package added in this test, and the rl_wechat
        // choice is expected to stop at the not-installed toast.
        order.findViewById(R.id.rl_wechat).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        waitToast("您还未安装微信");

        // the order waits among the unpaid orders
        MineOrderActivity orders = open(MineOrderActivity.class, null);
        ViewPager pager = orders.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        waitText(page(pager, 1), "少儿英语口语");
    }

    @Test
    public void freeLessonVideoPlaysAndALessonWithoutVideoSaysSo() throws Exception {
        AppHarness.server();
        login();
        // The detail is opened directly with course id 1 instead of through the lists.
        OnlineLearnDetailActivity detail = open(OnlineLearnDetailActivity.class, new Intent().putExtra("id", 1));
        waitText(detail, "钢琴入门");
        ((XTabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The same lesson answers with one toast on the detail page and with another on the video
        // page.
        clickRow(detail.findViewById(R.id.lv_class), "坐姿与手型");
        waitToast("暂无视频");
        // a free course's "go learn" opens its first lesson
        TextView learn = detail.findViewById(R.id.tv_sign_up);
        assertEquals("去学习", learn.getText().toString());
        learn.performClick();
        LessonVideoDetailActivity video = next(detail, LessonVideoDetailActivity.class);
        waitText(video, "零基础学钢琴");
        clickRow(video.findViewById(R.id.listview), "坐姿与手型");
        waitToast("视频为空");

        // The player is opened directly with video path and picture extras, and a click on its
        // main layout must finish it.
        PlayVideoActivity play = open(PlayVideoActivity.class, new Intent().putExtra("videoUrl", "video/1.mp4").putExtra("pic", "p.png"));
        play.findViewById(R.id.ll_main).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void signUpNeedsLoginABoughtCourseIsRefusedAndAnUnknownSignUpSaysSo() throws Exception {
        AppHarness.server();
        OfflineLearnDetailActivity detail = open(OfflineLearnDetailActivity.class, new Intent().putExtra("id", 4));
        waitText(detail, "儿童创意美术");
        // Not logged in yet, so the sign-up click must start the login screen. That intent is only
        // checked, not built, and login() then opens its own login screen.
        detail.findViewById(R.id.ll_sign_up).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted(detail).getComponent().getClassName());
        login();
        // the seed user has paid for the art course: the sign-up page shows the server's refusal
        detail.findViewById(R.id.ll_sign_up).performClick();
        PaySigupLearnActivity pay = next(detail, PaySigupLearnActivity.class);
        waitToast("您已购买该课程");
        assertFalse(shows(pay, "儿童创意美术"));
        // An order code the server does not know must end in the 订单不存在 toast.
        open(MineSignUpLearnDetailActivity.class, new Intent().putExtra("order_code", "SO-none"));
        waitToast("订单不存在");
    }

    @Test
    public void offlineCourseFilteredListDetailCollectSignUpAndMySignUp() throws Exception {
        MainActivity main = AppHarness.launch();
        login();
        waitText(main, "艺术");
        // the tab's second menu cell (体育) lists the swimming course only; its 篮球 filter none
        OfflineLearnThirdListActivity list = offlineSportsList(main);
        waitText(list, "暑期游泳班");
        assertFalse(shows(list, "儿童创意美术"));
        // The sports list is filtered through its first top tab. The pop-up field lives on the
        // activity here, so the list itself is passed to pick.
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick(list, "篮球");
        waitFor(() -> !shows(list, "暑期游泳班"));

        // The course grid read here is main's course tab, which is still showing, and the detail
        // comes from what main started.
        clickRow(main.findViewById(R.id.fragment_course_gv), "暑期游泳班");
        OfflineLearnDetailActivity detail = next(main, OfflineLearnDetailActivity.class);
        waitText(detail, "980.00元");
        CheckBox star = detail.findViewById(R.id.cb_star_num);
        // The start state is read, not assumed, so the test toggles away from whatever the seed
        // holds and back again. The isEnabled wait makes sure the checkbox is usable again before
        // the next click.
        boolean was = star.isChecked();
        star.performClick();
        waitFor(() -> star.isChecked() != was && star.isEnabled());
        star.performClick();
        waitFor(() -> star.isChecked() == was && star.isEnabled());

        detail.findViewById(R.id.ll_sign_up).performClick();
        PaySigupLearnActivity pay = next(detail, PaySigupLearnActivity.class);
        waitText(pay, "暑期游泳班");
        pay.findViewById(R.id.rl_alipay).performClick();
        // Paying with the name empty must stop at the ask-for-name toast.
        pay.findViewById(R.id.btn_pay_rightnow).performClick();
        waitToast("请输入您的姓名");
        ((EditText) pay.findViewById(R.id.et_name)).setText("小学员");
        ((EditText) pay.findViewById(R.id.et_phone_num)).setText("13800000000");
        // With name and phone filled in, the same payment now gets as far as the payment's cancel
        // toast.
        pay.findViewById(R.id.btn_pay_rightnow).performClick();
        waitToast("用户取消");

        // my paid sign-up (the art course) shows its detail
        MineSignUpLearnDetailActivity mine = open(MineSignUpLearnDetailActivity.class, new Intent().putExtra("order_code", "SO2024050601"));
        waitText(mine, "儿童创意美术");
        waitText(mine, "680.00");
    }
}
