package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.project.my.study.student.activity.AllCategoryActivity;
import com.project.my.study.student.activity.LoginActivity;

import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.activity.OrganHomePageActivity;
import com.project.my.study.student.activity.WelcomeActivity;
import com.project.my.study.student.fragment.HomeListFragment;
import com.project.my.study.student.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Issue 9: push link and update, location and city, home page, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** A push link: WelcomeActivity hands type and id on to MainActivity; what that opens first. */
    private static Intent openLink(String type, String id) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("study://push?type=" + type + "&id=" + id));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        AppHarness.idleFor(4500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppHarness.nextStarted(welcome)).setup().get();
        assertTrue(welcome.isFinishing());
        Intent next;
        do { // the version check may ask for install permission meanwhile
            next = AppHarness.nextStarted(main);
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void pushLinkOpensItsDetailScreenAndAnUnknownTypeNothing() throws Exception {
        AppHarness.launch();
        Intent detail = openLink("course_online", "2");
        assertEquals(OnlineLearnDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
        Activity screen = Robolectric.buildActivity(OnlineLearnDetailActivity.class, detail).setup().get();
        AppHarness.waitUntil(() -> AppHarness.showsText(screen.getWindow().getDecorView(), "少儿英语口语"));
        assertNull(openLink("lesson", "2"));
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsThePackage() throws Exception {
        MainActivity main = AppHarness.launch();
        Intent[] asked = new Intent[1];
        AppHarness.waitUntil(() -> (asked[0] = AppHarness.nextStarted(main)) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked[0].getAction());
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(asked[0], Activity.RESULT_OK, null);
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("V1.1", ((TextView) update.findViewById(R.id.update_dialog_tv2)).getText().toString());
        update.findViewById(R.id.update_btn1).performClick();
        AppHarness.waitUntil(() -> (asked[0] = AppHarness.nextStarted(main)) != null);
        assertEquals("application/vnd.android.package-archive", asked[0].getType());
        File file = new File(Environment.getExternalStorageDirectory(), "Download/ledian_install_file/1.1ledian.apk");
        assertEquals("package 1.1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    private static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).setBackgroundColor(0); // until job-login's layout is merged
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppHarness.waitUntil(() -> !"".equals(SPUtil.get(login, "sp_token", "")));
    }

    /** The area the server holds for the seed user. */
    private static String userArea() throws Exception {
        for (JsonElement u : AppHarness.server().table("users")) {
            if (u.getAsJsonObject().get("mobile").getAsString().equals("13800000000")) {
                return u.getAsJsonObject().get("area").getAsString();
            }
        }
        return null;
    }

    /** Clicks the shown TextView under the view that holds exactly this text. */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Picks province, city and district rows in the city picker and confirms. */
    private static void pickCity(int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        columns = (ViewGroup) columns.getChildAt(1);
        for (int i = 0; i < rows.length; i++) {
            ListView list = (ListView) columns.getChildAt(i);
            list.performItemClick(null, rows[i], rows[i]);
        }
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
    }

    @Test
    public void locationIsUploadedAndTheCitySwitchesByDialogPickerAndHistory() throws Exception {
        MainActivity main = AppHarness.launch();
        logIn();
        TextView city = main.findViewById(R.id.home_city);
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        AppHarness.waitUntil(() -> "西湖区".contentEquals(city.getText()));
        assertEquals("330106", userArea());
        // a fix in another district asks first: cancel keeps the city, switch takes the new one
        for (String button : new String[]{"取消", "切换"}) {
            AppHarness.deliverLocation(main, "330102", "上城区", 30.25, 120.17);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(AppHarness.showsText(ask.getWindow().getDecorView(), "上城区"));
            assertTrue(clickText(ask.getWindow().getDecorView(), button));
            AppHarness.waitUntil(() -> !ask.isShowing());
        }
        AppHarness.waitUntil(() -> "上城区".contentEquals(city.getText()));
        assertEquals("330102", userArea());
        // by hand: no history yet, so the picker opens; then history lists the picked cities
        city.performClick();
        pickCity(1, 1, 1);
        AppHarness.waitUntil(() -> "鄞州区".contentEquals(city.getText()));
        assertEquals("330212", SPUtil.get(main, "sp_code", ""));
        assertEquals("330212", userArea());
        city.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickCity(0, 0, 1);
        AppHarness.waitUntil(() -> "西城区".contentEquals(city.getText()));
        city.performClick();
        ShadowAlertDialog history = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("西城区,鄞州区,选择其他城市", TextUtils.join(",", history.getItems()));
        history.clickOnItem(1);
        AppHarness.waitUntil(() -> "鄞州区".contentEquals(city.getText()));
        assertEquals("330212", userArea());
    }

    /** The texts of the TextViews under the view, joined. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + ";";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the grid cell that shows the text, once it is shown. */
    private static void tapCell(GridView grid, String text) {
        AppHarness.waitUntil(() -> AppHarness.showsText(grid, text));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppHarness.showsText(grid.getChildAt(i), text)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
    }

    private static int count(View view, int id) {
        return ((RecyclerView) view.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homePageShowsRecommendationsBatchesCategoryTabsAndAllCategories() throws Exception {
        MainActivity main = AppHarness.launch();
        View home = main.findViewById(R.id.main_frame);
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        for (String shown : new String[]{"手工", "机构", "星光艺术学校", "王芳", "钢琴入门", "少儿钢琴比赛"}) {
            AppHarness.waitUntil(() -> AppHarness.showsText(home, shown));
        }
        assertEquals(2, ((RecyclerView) ((ViewGroup) main.findViewById(R.id.home_one_banner)).getChildAt(0)).getAdapter().getItemCount());
        // "change a batch" shows the next two activities each time
        View events = main.findViewById(R.id.home_event_lv);
        for (int i = 0; i < 2; i++) {
            String before = texts(events);
            main.findViewById(R.id.home_one_event_tv).performClick();
            AppHarness.waitUntil(() -> !texts(events).equals(before) && count(home, R.id.home_event_lv) == 2);
        }
        // another tab lists that category only
        assertTrue(clickText(main.findViewById(R.id.home_tabLayout), "艺术"));
        ViewPager pager = main.findViewById(R.id.home_vp);
        Fragment art = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(art instanceof HomeListFragment);
        AppHarness.waitUntil(() -> art.getView() != null && AppHarness.showsText(art.getView(), "钢琴入门"));
        assertEquals(1, count(art.getView(), R.id.home_one_course_rv)); // of two courses
        assertEquals(2, count(art.getView(), R.id.home_one_teacher_rv)); // of three teachers
        // the menu's institutions page has an "all" cell listing every category
        pager.setCurrentItem(0);
        tapCell(main.findViewById(R.id.home_one_menu), "机构");
        Activity organs = Robolectric.buildActivity(OrganHomePageActivity.class, AppHarness.nextStarted(main)).setup().get();
        tapCell(organs.findViewById(R.id.fragment_course_menu), "全部");
        Activity all = Robolectric.buildActivity(AllCategoryActivity.class, AppHarness.nextStarted(organs)).setup().get();
        ListView categories = all.findViewById(R.id.iv_category);
        AppHarness.waitUntil(() -> AppHarness.showsText(categories, "艺术") && AppHarness.showsText(categories, "钢琴"));
        assertEquals(10, categories.getAdapter().getCount()); // all but the first, "推荐"
        assertEquals("机构分类", ((TextView) all.findViewById(R.id.base_title)).getText().toString());
    }
}
