/*
 * Checks that launching reaches MainActivity, that the home tab fills from the server once
 * located, and that each of the five tab buttons shows its own fragment and no other. Fragments
 * are looked up by tag, which the test expects to be the fragment's class name. The second test
 * empties the server's categories and the cached home titles before launch, so the course tab has
 * to open with no categories at all.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;

import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.fragment.BaikeFragment;
import com.project.my.study.student.fragment.CourseFragment;
import com.project.my.study.student.fragment.EventFragment;
import com.project.my.study.student.fragment.HomeFragment;
import com.project.my.study.student.fragment.MineFragment;
import com.project.my.study.student.util.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The launcher goes on to MainActivity, whose five tabs switch their fragments. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private static Fragment shown(MainActivity main, Class<?> type) {
        // Null when no fragment was ever added under that tag.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void launcherReachesMainActivityWithHomeDataAndTabsSwitch() throws Exception {
        MainActivity main = AppHarness.launch();
        View content = main.findViewById(android.R.id.content);
        // the home tab's category titles and, once located, its recommendations come from the stand-in
        AppHarness.waitUntil(() -> AppHarness.showsText(content, "艺术"));
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        AppHarness.waitUntil(() -> AppHarness.showsText(content, "星光艺术学校"));

        ViewGroup tabs = main.findViewById(R.id.main_tab);
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        assertEquals(5, row.getChildCount());
        Class<?>[] fragments = {HomeFragment.class, EventFragment.class, CourseFragment.class,
                BaikeFragment.class, MineFragment.class};
        // Clicks from the last tab to the first, ending on Home; after each click exactly the
        // clicked fragment may be visible.
        for (int i = fragments.length - 1; i >= 0; i--) {
            row.getChildAt(i).performClick();
            // Lets the tab switch's queued work run before visibility is checked.
            AppHarness.waitUntil(() -> true);
            for (Class<?> type : fragments) {
                Fragment f = shown(main, type);
                // The message names the fragment class whose visibility is wrong.
                assertEquals(type.getSimpleName(), type == fragments[i], f != null && f.isVisible());
            }
        }
        assertTrue(shown(main, HomeFragment.class).isVisible());
    }

    @Test
    public void courseTabOpensWhenTheServerHasNoCategories() throws Exception {
        JsonArray categories = AppHarness.server().table("categories");
        // Removes every entry in place, so the server's shared table is empty for this launch.
        while (categories.size() > 0) {
            categories.remove(0);
        }
        // as an earlier start left them
        CacheUtils.setListData(RuntimeEnvironment.getApplication(), new ArrayList<>(), 0, "HomeTitleTag");
        // Launched only after both the server table and the cache are emptied.
        MainActivity main = AppHarness.launch();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(2).performClick();
        AppHarness.waitUntil(() -> shown(main, CourseFragment.class) != null && shown(main, CourseFragment.class).isVisible());
    }
}
