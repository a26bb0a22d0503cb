/*
 * Drives the teacher screens under Robolectric, using the helpers from OrganScreens: from home
 * through the filtered list to a teacher's detail with its lessons, videos and follow, then an
 * unknown teacher id. A follow toggles away from the start state and back, and each time checks
 * the fan count, a freshly opened detail and the personal-centre list.
 */
package com.project.my.study.student;

import static com.project.my.study.student.OrganScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.activity.TeacherHomePageActivity;
import com.project.my.study.student.activity.TeacherThirdListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Teachers, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TeacherJobsTest {

    @Test
    public void teachersFromHomeThroughFilteredListToDetailLessonsVideosAndFollow() throws Exception {
        MainActivity main = AppHarness.launch();
        waitText(main, "艺术");
        login();
        main.findViewById(R.id.home_one_teacher_tv).performClick();
        TeacherHomePageActivity home = next(main, TeacherHomePageActivity.class);
        waitText(home, "陈明");
        AdapterView<?> menu = home.findViewById(R.id.fragment_course_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        TeacherThirdListActivity list = next(home, TeacherThirdListActivity.class);
        waitText(list, "陈明");
        // 艺术's teachers; 名师 keeps the famous one, a child category keeps its own
        list.findViewById(R.id.list_top_tab_btn3).performClick();
        pick("名师");
        AppHarness.waitUntil(() -> !shows(list, "陈明") && shows(list, "王芳"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick("美术");
        AppHarness.waitUntil(() -> !shows(list, "王芳"));
        list.findViewById(R.id.list_top_tab_btn1).performClick();
        pick("钢琴");
        waitText(list, "王芳");
        tapRow(list.findViewById(R.id.fragment_teacher_list_content_lv), "王芳");
        TeacherDetailActivity detail = next(list, TeacherDetailActivity.class);
        waitText(detail, "视频(1)");
        ((XTabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitText(detail, "钢琴入门");
        TextView fans = detail.findViewById(R.id.tv_teacher_follow_num);
        ImageView follow = detail.findViewById(R.id.iv_attention);
        boolean was = followed(follow);
        // The fans label ends in 人关注, so stripping that leaves the start count.
        int count = Integer.parseInt(fans.getText().toString().replace("人关注", ""));
        for (boolean now : new boolean[]{!was, was}) {
            follow.performClick();
            AppHarness.waitUntil(() -> followed(follow) == now);
            // The expected label is count, plus one if now followed, minus one if followed at the
            // start. E.g. unfollowed at 10 gives 11 after the first click and 10 after the second;
            // followed at 10 gives 9, then 10.
            assertEquals((now ? 1 : 0) - (was ? 1 : 0) + count + "人关注", fans.getText().toString());
            // A fresh detail screen for id 1 must show the same label, so the count must come from
            // the server, not only from the open page.
            waitText(open(TeacherDetailActivity.class, 1), fans.getText().toString());
            assertEquals(now, myFollowsShow("王芳", now));
        }
        // another teacher's lessons, though his intro is empty
        AppHarness.server().table("teachers").get(2).getAsJsonObject().addProperty("content", "");
        tapRow(home.findViewById(R.id.fragment_course_lv), "李强");
        TeacherDetailActivity other = next(home, TeacherDetailActivity.class);
        waitText(other, "课程(1)");
        ((XTabLayout) other.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitText(other, "暑期游泳班");
    }

    @Test
    public void unknownTeacherShowsServerMessageAndFollowAsksLogin() throws Exception {
        AppHarness.server();
        open(TeacherDetailActivity.class, 99);
        assertEquals("数据不存在", toast());
        // Logged out, following a known teacher must start the login screen.
        TeacherDetailActivity detail = open(TeacherDetailActivity.class, 2);
        waitText(detail, "陈明");
        detail.findViewById(R.id.iv_attention).performClick();
        next(detail, LoginActivity.class);
    }
}
