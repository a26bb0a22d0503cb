/*
 * Drives the institution screens under Robolectric: the home page and filtered list, the detail
 * sections, map navigation, rated comments with a photo, follows and unknown ids. The screen
 * helpers (next, open, waitText, pick, tapRow, find, login, toast) come from OrganScreens, and
 * each step moves on through the intent the current screen started. The 1200dp-tall screen set by
 * @Config gives the detail page room to lay out its sections, and more fails when a section's link
 * has no width. Comment photos come from a temp file served by a provider that the test registers
 * under MediaStore's authority.
 */
package com.project.my.study.student;

import static com.project.my.study.student.OrganScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.project.my.study.student.activity.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Institutions, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OrganJobsTest {

    /** The detail page's "more" link of the section with the title. */
    private static View more(Activity detail, String title) {
        // The section is matched on its own title view, so text that appears elsewhere inside a
        // view does not count.
        View section = find(detail.findViewById(R.id.containerLl),
                v -> v.findViewById(R.id.tv_title_name) != null && AppHarness.showsText(v.findViewById(R.id.tv_title_name), title));
        View link = section.findViewById(R.id.tv_more);
        // A link laid out with zero width counts as off screen and fails here, before any click.
        assertTrue(title + " is off screen", link.getWidth() > 0);
        return link;
    }

    @Test
    public void institutionsFromHomeThroughFilteredListToDetailSections() throws Exception {
        MainActivity main = AppHarness.launch();
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        waitText(main, "星光艺术学校");
        main.findViewById(R.id.home_one_organ_tv).performClick();
        OrganHomePageActivity home = next(main, OrganHomePageActivity.class);
        waitText(home, "飞鱼体育俱乐部");
        // the category menu opens the list of the first category, 艺术; its pop-ups filter it
        AdapterView<?> menu = home.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        OrganThirdListActivity list = next(home, OrganThirdListActivity.class);
        waitText(list, "星光艺术学校");
        assertFalse(shows(list, "飞鱼体育俱乐部"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        // Each pop-up pick is checked by its effect: 美术 must drop 星光艺术学校, and 钢琴 must bring it
        // back.
        pick("美术");
        AppHarness.waitUntil(() -> !shows(list, "星光艺术学校"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick("钢琴");
        list.findViewById(R.id.list_top_tab_btn2).performClick();
        // Sorting by 评分 must still keep the school in the list.
        pick("评分");
        waitText(list, "星光艺术学校");
        tapRow(list.findViewById(R.id.organ_list_content_lv), "星光艺术学校");
        OrganDetailScorllActivity detail = next(list, OrganDetailScorllActivity.class);
        waitText(detail, "师资(2)");
        assertTrue(AppHarness.showsText(detail.findViewById(R.id.tv_organ_name), "星光艺术学校"));
        // an installed map app is found and given the route
        shadowOf(detail.getPackageManager()).addPackage("com.autonavi.minimap");
        detail.findViewById(R.id.iv_navigation).performClick();
        // The option clicked is a view in the latest dialog that both shows the map label and has
        // a click listener, so a bare label inside a clickable row is not the view clicked.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> AppHarness.showsText(v, "使用高德地图") && v.hasOnClickListeners()).performClick();
        // The route leaves as an intent whose data uses the amapuri scheme.
        assertEquals("amapuri", AppHarness.nextStarted(detail).getData().getScheme());
        // Each section's more link must start its own screen showing a known row: teachers,
        // campuses, activities, then the introduction.
        more(detail, "师资(2)").performClick();
        waitText(next(detail, OrganTeacherListActivity.class), "陈明");
        more(detail, "校区(1)").performClick();
        waitText(next(detail, OrganOtherSchoolActivity.class), "星光艺术学校(东校区)");
        more(detail, "活动(1)").performClick();
        waitText(next(detail, OrganActionListActivity.class), "少儿钢琴比赛");
        more(detail, "机构简介").performClick();
        waitText(next(detail, OrganDetailIntroductionActivity.class), "星光艺术学校");
    }

    @Test
    public void ratedCommentWithPhotoIsPublishedAndListed() throws Exception {
        login();
        // The photo the picker offers is a small temp file, handed to OrganScreens.Pictures before
        // that provider is set up under MediaStore's authority.
        OrganScreens.Pictures.picture = File.createTempFile("shot", ".png");
        Files.write(OrganScreens.Pictures.picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Robolectric.setupContentProvider(OrganScreens.Pictures.class, MediaStore.AUTHORITY);
        // The image-read permission is granted to the application up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        OrganDetailScorllActivity detail = open(OrganDetailScorllActivity.class, 2);
        waitText(detail, "评价(1)");
        more(detail, "评价(1)").performClick();
        OrganStudentCommentActivity comments = next(detail, OrganStudentCommentActivity.class);
        waitText(comments, "一周就学会了");
        comments.findViewById(R.id.search).performClick();
        OrganPublishCommentActivity publish = next(comments, OrganPublishCommentActivity.class);
        // Submitting with no text and no rating must give the ask-for-comment toast.
        publish.findViewById(R.id.submit).performClick();
        assertEquals("请留下您的宝贵意见", toast());
        View stars = publish.findViewById(R.id.ratingbar);
        // The touch lands at 70% of the bar's width, e.g. x = 210 on a 300-pixel bar, to set a
        // rating partway up the bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 1, 0));
        ((EditText) publish.findViewById(R.id.ed_comment_detail)).setText("教练很专业");
        // the "add" cell, 相册 in the chooser, the system's allow screen, then the picker's grid
        ((RecyclerView) publish.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_img).performClick();
        // The chooser is the latest dialog, and row 1 of its list is the album choice.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The allow screen's result goes back as RESULT_OK with no data, after which the publish
        // screen starts the picker for a result.
        shadowOf(publish).receiveResult(AppHarness.nextStarted(publish), Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult forPicker = shadowOf(publish).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, forPicker.intent).setup().get();
        ((AdapterView<?>) find(picker.getWindow().getDecorView(), v -> v instanceof AdapterView)).performItemClick(null, 0, 0);
        find(picker.getWindow().getDecorView(), v -> v instanceof android.widget.Button).performClick();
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
        waitText(comments, "一周就学会了");
    }

    @Test
    public void institutionFollowShowsInPersonalCentreAndShop() throws Exception {
        login();
        OrganDetailScorllActivity detail = open(OrganDetailScorllActivity.class, 1);
        waitText(detail, "好物(1)");
        ImageView follow = detail.findViewById(R.id.iv_attention);
        // The start state is read first. The loop follows, then unfollows (or the reverse) and
        // ends where it began, and after each toggle the personal-centre list must show the school
        // exactly when it is followed.
        boolean was = followed(follow);
        for (boolean now : new boolean[]{!was, was}) {
            follow.performClick();
            AppHarness.waitUntil(() -> followed(follow) == now);
            assertEquals(now, myFollowsShow("星光艺术学校", now));
        }
        more(detail, "好物(1)").performClick();
        OrganShopActivity shop = next(detail, OrganShopActivity.class);
        assertTrue(AppHarness.showsText(shop.findViewById(R.id.tv_organ_name), "星光艺术学校"));
        // Since the loop restored the start state, the shop's follow label must match was.
        assertTrue(AppHarness.showsText(shop.findViewById(R.id.tv_attention), was ? "已关注" : "关注+"));
    }

    @Test
    public void unknownInstitutionShowsServerMessageAndFollowOrCommentAskLogin() throws Exception {
        AppHarness.server();
        // Id 99 is not in the data; only the server's message toast is checked.
        open(OrganDetailScorllActivity.class, 99);
        assertEquals("数据不存在", toast());
        // logged out, on an institution without comments: following and commenting open the login
        OrganDetailScorllActivity detail = open(OrganDetailScorllActivity.class, 3);
        waitText(detail, "去评论");
        // Logged out, both the follow icon and the comment section's more link must start the
        // login screen.
        detail.findViewById(R.id.iv_attention).performClick();
        next(detail, LoginActivity.class);
        more(detail, "评价").performClick();
        next(detail, LoginActivity.class);
    }

    @Test
    public void olderInstitutionPageFollowsAndTeacherPageShows() throws Exception {
        login();
        // The controller is kept so that the page can be paused and resumed between toggles.
        org.robolectric.android.controller.ActivityController<OrganDetailActivity> page =
                Robolectric.buildActivity(OrganDetailActivity.class, new android.content.Intent().putExtra("id", 2)).setup();
        waitText(page.get(), "飞鱼体育俱乐部");
        android.widget.TextView follow = page.get().findViewById(R.id.tv_add_attention);
        String was = follow.getText().toString();
        // The two labels are visited in the order that leaves the page on its starting label at
        // the end.
        for (String now : was.equals("已关注") ? new String[]{"+关注", "已关注"} : new String[]{"已关注", "+关注"}) {
            follow.performClick();
            AppHarness.waitUntil(() -> AppHarness.showsText(follow, now));
            // Between toggles the page goes through pause and resume, and the next click waits
            // until the follow label is enabled again.
            page.pause().resume();
            AppHarness.waitUntil(follow::isEnabled);
        }
        waitText(open(OrganTeacherDetailActivity.class, 3), "李强");
    }
}
