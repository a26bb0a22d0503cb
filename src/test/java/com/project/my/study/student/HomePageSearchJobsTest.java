/*
 * Robolectric tests of the home page, its category tabs and the institutions menu, and of the
 * search screens with their history. The home test holds the category request open with a latch
 * while it leaves the home tab and comes back, then checks that recommendations, activity batches,
 * tab filtering and the all-categories list still load. The search test runs a keyword through
 * every result tab, then a blank keyword, then reopens search to see and clear the stored history.
 * tapCell and count are the local helpers; clickText and open come from HomeJobsTest.
 */
package com.project.my.study.student;

import static com.project.my.study.student.AppHarness.showsText;
import static com.project.my.study.student.AppHarness.waitUntil;
import static com.project.my.study.student.HomeJobsTest.clickText;
import static com.project.my.study.student.HomeJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.project.my.study.student.activity.AllCategoryActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.OrganHomePageActivity;
import com.project.my.study.student.activity.SearchActivity;
import com.project.my.study.student.activity.SearchListActivity;
import com.project.my.study.student.fragment.HomeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The home page and search. */
@RunWith(RobolectricTestRunner.class)
public class HomePageSearchJobsTest {

    /** Taps the grid cell showing the text. */
    private static void tapCell(GridView grid, String text) {
        // Waits for the text to appear, then clicks the first child that shows it, using the child
        // index as the adapter position; this holds only while the first visible child is position
        // 0.
        waitUntil(() -> showsText(grid, text));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (showsText(grid.getChildAt(i), text)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
    }

    private static int count(View view, int id) {
        // Reads the item count of the RecyclerView's adapter found by id under the given view.
        return ((RecyclerView) view.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homePageShowsRecommendationsBatchesCategoryTabsAndAllCategories() throws Exception {
        // 我的 at once, while the categories are still loading, then back to 首页: 推荐 still loads
        CountDownLatch loading = new CountDownLatch(1);
        StandInServer server = AppHarness.server();
        // Until the latch is counted down, the category route blocks for at most 5 s and then
        // answers with the categories table, so the request is still pending while the test moves
        // tabs.
        server.route("setting/category", call -> {
            try {
                loading.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return server.table("categories");
        });
        MainActivity main = AppHarness.launch();
        // Tab 4 is opened while categories load, then the latch is released; the pager's adapter
        // appears only once the categories have arrived.
        MineJobsTest.tab(main, 4);
        loading.countDown();
        ViewPager pager = main.findViewById(R.id.home_vp);
        waitUntil(() -> pager.getAdapter() != null);
        MineJobsTest.tab(main, 0);
        View home = main.findViewById(R.id.main_frame);
        // Location is delivered because the home content awaited below is listed for a city.
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        for (String shown : new String[]{"手工", "机构", "星光艺术学校", "王芳", "钢琴入门", "少儿钢琴比赛"}) {
            waitUntil(() -> showsText(home, shown));
        }
        // The banner's first child is a RecyclerView that must hold two pictures.
        assertEquals(2, ((RecyclerView) ((ViewGroup) main.findViewById(R.id.home_one_banner)).getChildAt(0)).getAdapter().getItemCount());
        // "change a batch" shows the next two activities each time
        RecyclerView events = main.findViewById(R.id.home_event_lv);
        // Each tap on the batch button replaces the adapter, so the wait compares identity against
        // the earlier adapter and then checks that the new one lists two activities.
        for (int i = 0; i < 2; i++) {
            Object before = events.getAdapter();
            main.findViewById(R.id.home_one_event_tv).performClick();
            waitUntil(() -> events.getAdapter() != before && count(home, R.id.home_event_lv) == 2);
        }
        // another tab lists that category only
        assertTrue(clickText(main.findViewById(R.id.home_tabLayout), "艺术"));
        // The fragment for the selected tab is taken from the pager's adapter at the current
        // position.
        Fragment art = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(art instanceof HomeListFragment);
        waitUntil(() -> art.getView() != null && showsText(art.getView(), "钢琴入门"));
        // The tab keeps one of the two courses and two of the three teachers, as the trailing
        // notes say.
        assertEquals(1, count(art.getView(), R.id.home_one_course_rv)); // of two courses
        assertEquals(2, count(art.getView(), R.id.home_one_teacher_rv)); // of three teachers
        // the menu's institutions page has an "all" cell listing every category
        pager.setCurrentItem(0);
        // The home menu's 机构 cell opens OrganHomePageActivity, whose 全部 cell opens the category
        // list.
        tapCell(main.findViewById(R.id.home_one_menu), "机构");
        Activity organs = open(main, OrganHomePageActivity.class);
        tapCell(organs.findViewById(R.id.fragment_course_menu), "全部");
        Activity all = open(organs, AllCategoryActivity.class);
        ListView categories = all.findViewById(R.id.iv_category);
        waitUntil(() -> showsText(categories, "艺术") && showsText(categories, "钢琴"));
        assertEquals(10, categories.getAdapter().getCount()); // all but the first, "推荐"
        assertEquals("机构分类", ((TextView) all.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void searchKeepsHistoryAndListsEachTabFilteredByTheKeyword() throws Exception {
        MainActivity main = AppHarness.launch();
        main.findViewById(R.id.home_search).performClick();
        SearchActivity search = open(main, SearchActivity.class);
        waitUntil(() -> showsText(search.findViewById(R.id.fl_hot), "游泳"));
        EditText keyword = search.findViewById(R.id.et_search);
        // Searching with an empty field only shows a toast; no result screen is started.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(showsText(ShadowToast.getLatestToast().getView(), "内容不能为空"));
        keyword.setText("英语");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity results = open(search, SearchListActivity.class);
        ListView list = results.findViewById(R.id.listview);
        // Each row pairs a tab label with the single result it should list, or null where the tab
        // should list nothing.
        String[][] tabs = {{"老师", null}, {"机构", "启航英语"}, {"课程", "少儿英语口语"}, {"活动", "英语演讲会"}};
        for (String[] tab : tabs) {
            assertTrue(clickText(results.findViewById(R.id.tabLayout), tab[0]));
            // The expected count is derived from the row: null means 0 rows, a name means exactly
            // 1 row showing that name.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == (tab[1] == null ? 0 : 1)
                    && (tab[1] == null || showsText(list, tab[1])));
        }
        // a blank keyword leaves no row of the last tab behind
        ((EditText) results.findViewById(R.id.et_search)).setText(" ");
        assertTrue(clickText(results.findViewById(R.id.tabLayout), "机构"));
        assertTrue(showsText(ShadowToast.getLatestToast().getView(), "请输入搜索内容"));
        assertEquals(0, list.getAdapter().getCount());
        // the keyword is kept in the history, shown next time, and can be cleared
        main.findViewById(R.id.home_search).performClick();
        Activity again = open(main, SearchActivity.class);
        // The keyword searched earlier is shown in the history area of a fresh search screen.
        assertTrue(showsText(again.findViewById(R.id.search_fl1), "英语"));
        again.findViewById(R.id.iv_trash).performClick();
        assertFalse(showsText(again.findViewById(R.id.search_fl1), "英语"));
        // Once the history is cleared, the trash icon's parent is set INVISIBLE.
        assertEquals(View.INVISIBLE, ((View) again.findViewById(R.id.iv_trash).getParent()).getVisibility());
    }
}
