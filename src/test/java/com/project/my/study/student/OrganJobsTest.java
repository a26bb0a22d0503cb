package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.OrganDetailScorllActivity;
import com.project.my.study.student.activity.OrganHomePageActivity;
import com.project.my.study.student.activity.OrganOtherSchoolActivity;
import com.project.my.study.student.activity.OrganTeacherListActivity;
import com.project.my.study.student.activity.OrganThirdListActivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.project.my.study.student.activity.MineAttentionActivity;
import com.project.my.study.student.activity.OrganActionListActivity;
import com.project.my.study.student.activity.OrganDetailIntroductionActivity;
import com.project.my.study.student.activity.OrganPublishCommentActivity;
import com.project.my.study.student.activity.OrganShopActivity;
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.activity.TeacherHomePageActivity;
import com.project.my.study.student.activity.TeacherThirdListActivity;
import com.project.my.study.student.activity.OrganStudentCommentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Predicate;

/** Issue 10: institutions (job 7) and teachers (job 8), through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OrganJobsTest {

    /** The screen the activity started, built as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = AppHarness.nextStarted(from);
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View find(View view, Predicate<View> test) {
        if (view.getVisibility() == View.VISIBLE && test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView textStarting(View root, String start) {
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(start));
    }

    private static void waitText(Activity a, String text) {
        AppHarness.waitUntil(() -> AppHarness.showsText(a.getWindow().getDecorView(), text));
    }

    /** Clicks the row of the shown drop-down whose text is given. */
    private static void pick(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) find(popup.getContentView(), v -> v instanceof ListView && ((ListView) v).getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppHarness.showsText(row, text)) {
                list.performItemClick(row, i, i);
                AppHarness.waitUntil(() -> !popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Section "more" link of the detail page, found by the section's title. */
    private static View more(Activity detail, String title) {
        View section = (View) textStarting(detail.findViewById(R.id.containerLl), title).getParent();
        while (section.findViewById(R.id.tv_more) == null) {
            section = (View) section.getParent();
        }
        return section.findViewById(R.id.tv_more);
    }

    static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppHarness.waitUntil(login::isFinishing);
    }

    @Test
    public void institutionsFromHomeThroughFilteredListToDetailSections() throws Exception {
        MainActivity main = AppHarness.launch();
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        AppHarness.waitUntil(() -> AppHarness.showsText(main.findViewById(android.R.id.content), "星光艺术学校"));
        main.findViewById(R.id.home_one_organ_tv).performClick();
        OrganHomePageActivity home = next(main, OrganHomePageActivity.class);
        waitText(home, "飞鱼体育俱乐部");
        // the category menu (cached home titles) opens the list of the first category, 艺术
        android.widget.GridView menu = home.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        OrganThirdListActivity list = next(home, OrganThirdListActivity.class);
        waitText(list, "星光艺术学校");
        assertFalse(AppHarness.showsText(list.getWindow().getDecorView(), "飞鱼体育俱乐部"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick("美术");
        AppHarness.waitUntil(() -> !AppHarness.showsText(list.getWindow().getDecorView(), "星光艺术学校"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick("钢琴");
        waitText(list, "星光艺术学校");
        list.findViewById(R.id.list_top_tab_btn2).performClick();
        pick("评分");
        waitText(list, "星光艺术学校");

        ListView rows = list.findViewById(R.id.organ_list_content_lv);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        OrganDetailScorllActivity detail = next(list, OrganDetailScorllActivity.class);
        waitText(detail, "师资(2)");
        assertTrue(AppHarness.showsText(detail.findViewById(R.id.tv_organ_name), "星光艺术学校"));
        more(detail, "师资").performClick();
        OrganTeacherListActivity teachers = next(detail, OrganTeacherListActivity.class);
        waitText(teachers, "陈明");
        more(detail, "校区").performClick();
        OrganOtherSchoolActivity branches = next(detail, OrganOtherSchoolActivity.class);
        waitText(branches, "星光艺术学校(东校区)");
    }

    /** The device's picture store, holding one picture. */
    public static class Pictures extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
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

    @Test
    public void ratedCommentWithPhotoIsPublishedAndListed() throws Exception {
        AppHarness.server();
        login();
        Pictures.picture = File.createTempFile("shot", ".png");
        Files.write(Pictures.picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        OrganDetailScorllActivity detail = Robolectric.buildActivity(OrganDetailScorllActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        waitText(detail, "查看");
        more(detail, "评价").performClick();
        OrganStudentCommentActivity comments = next(detail, OrganStudentCommentActivity.class);
        waitText(comments, "一周就学会了");
        comments.findViewById(R.id.search).performClick();
        OrganPublishCommentActivity publish = next(comments, OrganPublishCommentActivity.class);
        // empty text: the code asks for it and sends nothing
        publish.findViewById(R.id.submit).performClick();
        assertEquals("请留下您的宝贵意见", toast());
        View stars = publish.findViewById(R.id.ratingbar);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 1, 0));
        ((EditText) publish.findViewById(R.id.ed_comment_detail)).setText("教练很专业");
        // the "add" cell, then 相册 in the chooser, then the picker's grid
        RecyclerView cells = publish.findViewById(R.id.recyclerView);
        cells.getChildAt(0).findViewById(R.id.iv_img).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent settings = AppHarness.nextStarted(publish);
        if (!ImageGridActivity.class.getName().equals(settings.getComponent() == null ? "" : settings.getComponent().getClassName())) {
            shadowOf(publish).receiveResult(settings, Activity.RESULT_OK, null);
        } else {
            shadowOf(publish).getNextStartedActivityForResult();
        }
        ShadowActivity.IntentForResult forPicker = shadowOf(publish).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, forPicker.intent).setup().get();
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
        grid.performItemClick(null, 0, 0);
        find(picker.getWindow().getDecorView(), v -> v instanceof Button).performClick();
        shadowOf(publish).receiveResult(forPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        publish.findViewById(R.id.submit).performClick();
        // the upload library first tries its own name servers, which takes seconds here
        for (int i = 0; !publish.isFinishing() && i < 4; i++) {
            try {
                AppHarness.waitUntil(publish::isFinishing);
            } catch (AssertionError slow) {
                // not yet: wait on
            }
        }
        assertEquals("上传成功", toast());

        ((SmartRefreshLayout) comments.findViewById(R.id.srl_fragment_list_refresh)).autoRefresh();
        waitText(comments, "教练很专业");
    }

    private static String toast() {
        return ((TextView) find(ShadowToast.getLatestToast().getView(), v -> v instanceof TextView)).getText().toString();
    }

    /** Taps the shown row of the list that holds the text. */
    private static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.showsText(list.getChildAt(i), text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean followed(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.organ_detail_follow;
    }

    /** Whether the personal centre's follow lists, once their pages have come, show the name. */
    private static boolean myFollowsShow(String name, boolean expected) {
        Activity follows = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        View mine = follows.getWindow().getDecorView();
        AppHarness.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing)
                && AppHarness.showsText(mine, name) == expected);
        return AppHarness.showsText(mine, name);
    }

    @Test
    public void institutionFollowShowsInPersonalCentreAndDetailOpensShopActivitiesIntroduction() throws Exception {
        AppHarness.server();
        login();
        OrganDetailScorllActivity detail = Robolectric.buildActivity(OrganDetailScorllActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        waitText(detail, "好物(1)");
        ImageView follow = detail.findViewById(R.id.iv_attention);
        boolean was = followed(follow);
        for (boolean now : new boolean[]{!was, was}) {
            follow.performClick();
            AppHarness.waitUntil(() -> followed(follow) == now);
            assertEquals(now, myFollowsShow("星光艺术学校", now));
        }
        more(detail, "好物").performClick();
        OrganShopActivity shop = next(detail, OrganShopActivity.class);
        assertTrue(AppHarness.showsText(shop.findViewById(R.id.tv_organ_name), "星光艺术学校"));
        assertTrue(AppHarness.showsText(shop.findViewById(R.id.tv_attention), was ? "已关注" : "关注+"));
        more(detail, "活动").performClick();
        waitText(next(detail, OrganActionListActivity.class), "少儿钢琴比赛");
        more(detail, "机构简介").performClick();
        OrganDetailIntroductionActivity intro = next(detail, OrganDetailIntroductionActivity.class);
        assertTrue(AppHarness.showsText(intro.getWindow().getDecorView(), "星光艺术学校"));
    }

    @Test
    public void teachersFromHomeThroughFilteredListToDetailLessonsVideosAndFollow() throws Exception {
        MainActivity main = AppHarness.launch();
        AppHarness.waitUntil(() -> AppHarness.showsText(main.findViewById(android.R.id.content), "艺术"));
        login();
        main.findViewById(R.id.home_one_teacher_tv).performClick();
        TeacherHomePageActivity home = next(main, TeacherHomePageActivity.class);
        waitText(home, "陈明");
        GridView menu = home.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        TeacherThirdListActivity list = next(home, TeacherThirdListActivity.class);
        waitText(list, "李强");
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick("篮球");
        AppHarness.waitUntil(() -> !AppHarness.showsText(list.getWindow().getDecorView(), "李强"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick("游泳");
        list.findViewById(R.id.list_top_tab_btn3).performClick();
        pick("名师");
        waitText(list, "李强");
        tapRow(list.findViewById(R.id.fragment_teacher_list_content_lv), "李强");
        TeacherDetailActivity detail = next(list, TeacherDetailActivity.class);
        waitText(detail, "课程(1)");
        ((XTabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitText(detail, "暑期游泳班");
        TextView fans = detail.findViewById(R.id.tv_teacher_follow_num);
        ImageView follow = detail.findViewById(R.id.iv_attention);
        boolean was = followed(follow);
        int count = Integer.parseInt(fans.getText().toString().replace("人关注", ""));
        for (boolean now : new boolean[]{!was, was}) {
            follow.performClick();
            AppHarness.waitUntil(() -> followed(follow) == now);
            assertEquals((now ? 1 : 0) - (was ? 1 : 0) + count + "人关注", fans.getText().toString());
            assertEquals(now, myFollowsShow("李强", now));
        }
        // another teacher's videos
        tapRow(home.findViewById(R.id.fragment_course_lv), "王芳");
        TeacherDetailActivity other = next(home, TeacherDetailActivity.class);
        waitText(other, "视频(1)");
        ((XTabLayout) other.findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitText(other, "钢琴入门");
    }
}
