/*
 * Drives the goods shop and the delivery address screens from launch, and holds the static helpers
 * PointsJobsTest imports. Navigation is rebuilt by hand: follow takes the intent an activity last
 * started, records it in last and builds the target from its class name. returnTo hands a finished
 * screen's result back to its caller, so screens started for a result get their answer. Tests wait
 * on text or list counts, since data comes from server requests that finish later.
 * chooseNewAddress opens the address list, addAddress fills the edit screen and city picker, then
 * the chosen row is returned to the order.
 */
package com.project.my.study.student;

import static com.project.my.study.student.AppHarness.showsText;
import static com.project.my.study.student.AppHarness.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidkun.xtablayout.XTabLayout;
import com.project.my.study.student.activity.*;
import com.project.my.study.student.fragment.goodthings.OtherGoodThingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The goods shop and delivery addresses, from the program's start; helpers for PointsJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * The intent most recently followed. Callers copy it right after follow, because the next
     * follow overwrites it, and later pass the copy to returnTo.
     */
    static Intent last;

    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        last = AppHarness.nextStarted(from);
        assertNotNull("nothing started from " + from, last);
        // The class comes from the intent's component name and the cast is unchecked, so a T that
        // does not match surfaces as a ClassCastException at the caller's assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(last.getComponent().getClassName()), last).setup().get();
    }

    static void returnTo(Activity caller, Intent request, Activity done) {
        // Waits for finish, then delivers the result code and intent to the caller as an activity
        // result. request must be the intent the caller started, so Robolectric can match its
        // request code.
        waitUntil(done::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static void waitToast(String text) {
        // Matches only the R.id.toast_msg view of the latest toast, waiting until it holds exactly
        // the text.
        waitUntil(() -> ShadowToast.getLatestToast() != null && text.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText()));
    }

    static boolean shows(Activity a, String text) {
        return showsText(a.getWindow().getDecorView(), text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields, taps login and waits for the screen to finish.
     */
    static void logIn(LoginActivity login) {
        type(login, R.id.et_phone_num, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        // The intent the login screen started is taken and discarded, so the test stays on the
        // screen it came from.
        AppHarness.nextStarted(login);
    }

    /** The list once it holds the count of rows. */
    static AbsListView grid(Activity a, int id, int count) {
        // Waits until the view exists and its count equals count exactly; a list holding more rows
        // than expected keeps waiting.
        waitUntil(() -> a.findViewById(id) != null && ((AbsListView) a.findViewById(id)).getCount() == count);
        return a.findViewById(id);
    }

    static String text(AbsListView list, int position, int id) {
        // Builds the row from the adapter instead of reading laid-out children, so any position
        // can be read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Index of the first row in R.id.listview whose tv_name equals name, or -1 when no row has it.
     */
    static int row(Activity list, String name) {
        ListView rows = list.findViewById(R.id.listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (text(rows, i, R.id.tv_name).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects every ListView depth-first in view order, hidden ones included; addAddress relies
     * on that order to tell the picker's columns apart.
     */
    static List<ListView> lists(View root, List<ListView> into) {
        if (root instanceof ListView) {
            into.add((ListView) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            lists(((ViewGroup) root).getChildAt(i), into);
        }
        return into;
    }

    /**
     * The view of the first fragment of type that already has one, so the caller can search inside
     * it.
     */
    static View page(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Opens an entry of the Mine tab's menu, logging in with the seed user when asked. */
    static <T extends Activity> T mineMenu(MainActivity main, int position) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(4).performClick();
        // A condition that is always true lets pending main-looper work run once, so the Mine
        // tab's menu is in place before it is read.
        waitUntil(() -> true);
        AbsListView menu = main.findViewById(R.id.gv_menu);
        menu.performItemClick(null, position, position);
        // When the entry needs a login, the click starts the login screen instead; peek leaves
        // that intent for follow, and after logging in the same entry is clicked again.
        if (shadowOf(main).peekNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity")) {
            logIn(follow(main));
            menu.performItemClick(null, position, position);
        }
        return follow(main);
    }

    /** Adds an address on the list's add screen, the area from the city picker. */
    static void addAddress(MineHarvestAddressActivity list, String name) throws Exception {
        // base_right opens the edit screen for a new address.
        click(list, R.id.base_right);
        EditHarvestAddressActivity edit = follow(list);
        // Saved before later follows overwrite last.
        Intent request = last;
        type(edit, R.id.ed_name, name);
        type(edit, R.id.ed_phone_num, "13900000000");
        type(edit, R.id.ed_detail_address, "文三路1号");
        click(edit, R.id.base_right);
        // The first save, before any area is chosen, must be refused with the area toast.
        waitToast("请选择您所在行政区");
        click(edit, R.id.tv_address);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker's ListViews in view order are its first, second and third columns.
        List<ListView> columns = lists(picker, new ArrayList<>());
        // Position 1 in the first column and position 2 in the third; the second column keeps its
        // current choice.
        columns.get(0).performItemClick(null, 1, 1);
        columns.get(2).performItemClick(null, 2, 2);
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button is found by its text.
        picker.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // The second save, now with an area, finishes the edit screen with a result.
        click(edit, R.id.base_right);
        returnTo(list, request, edit);
        // The list reloads after the result, and the name showing confirms the new address.
        waitUntil(() -> shows(list, name));
    }

    /** On an order screen: adds an address in the address list and picks it. */
    static void chooseNewAddress(Activity order, String name) throws Exception {
        click(order, R.id.cl_choose_address);
        MineHarvestAddressActivity choose = follow(order);
        // Saved before addAddress follows again and overwrites last.
        Intent request = last;
        addAddress(choose, name);
        ((ListView) choose.findViewById(R.id.listview)).performItemClick(null, row(choose, name), 0);
        // Tapping the row finishes the list with the chosen address; the order then shows the name
        // and phone together.
        returnTo(order, request, choose);
        assertTrue(shows(order, name + " 13900000000"));
    }

    @Test
    public void addressesAreAddedEditedAndDeletedAndTheListShowsEachChange() throws Exception {
        // Menu entry 0 opens personal info.
        PersonalInfoActivity info = mineMenu(AppHarness.launch(), 0);
        click(info, R.id.set_receiving_address);
        MineHarvestAddressActivity list = follow(info);
        addAddress(list, "张收货");
        ListView rows = list.findViewById(R.id.listview);
        int at = row(list, "张收货");
        // The row's address text joins province, city and district with the detail text.
        assertEquals("浙江省 杭州市 西湖区文三路1号", text(rows, at, R.id.tv_address));

        // The edit button of a freshly built row view; its click listener opens the edit screen.
        rows.getAdapter().getView(at, null, rows).findViewById(R.id.tv_edit).performClick();
        EditHarvestAddressActivity edit = follow(list);
        Intent request = last;
        type(edit, R.id.ed_name, "李收货");
        click(edit, R.id.cb_set_defult_address);
        click(edit, R.id.base_right);
        returnTo(list, request, edit);
        // The renamed address keeps its row position and the old name is gone.
        waitUntil(() -> row(list, "李收货") == at && row(list, "张收货") < 0);
        // Setting the address as default adds a prefix to the row's address text.
        assertEquals("默认 浙江省 杭州市 西湖区文三路1号", text(rows, at, R.id.tv_address));

        rows.getAdapter().getView(at, null, rows).findViewById(R.id.tv_edit).performClick();
        edit = follow(list);
        // Deleting finishes the edit screen with a result; last is still that screen's request
        // intent.
        click(edit, R.id.tv_del_address);
        returnTo(list, last, edit);
        waitUntil(() -> row(list, "李收货") < 0);
    }

    @Test
    public void goodsShopListsSearchesShowsDetailAndOrderStaysUnpaid() throws Exception {
        MainActivity main = AppHarness.launch();
        // The home menu loads only after a location fix, which the host does not produce on its
        // own.
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        // Waits for at least eight menu entries; entry 5 opens the shop.
        waitUntil(() -> main.findViewById(R.id.home_one_menu) != null
                && ((AbsListView) main.findViewById(R.id.home_one_menu)).getCount() >= 8);
        ((AbsListView) main.findViewById(R.id.home_one_menu)).performItemClick(null, 5, 5);
        GoodThingActivity shop = follow(main);
        AbsListView all = grid(shop, R.id.gv_good_thing, 3);
        // Also waits for three laid-out children, not only the adapter count.
        waitUntil(() -> all.getChildCount() == 3);

        // the stationery tab sorted by price, then its pencils only
        ((XTabLayout) shop.findViewById(R.id.organ_tabLayout)).getTabAt(1).select();
        // The page of the tab just selected, found through its fragment.
        View page = page(shop, OtherGoodThingFragment.class);
        AbsListView grid = page.findViewById(R.id.gv_good_thing);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // btn3 changes the sort, after which the first title is expected to change.
        page.findViewById(R.id.list_top_tab_btn3).performClick();
        waitUntil(() -> text(grid, 0, R.id.tv_title).equals("水彩笔"));
        // btn1 opens the category popup; its first child category narrows the grid to one item.
        page.findViewById(R.id.list_top_tab_btn1).performClick();
        View pop = shadowOf(shop.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.findViewById(R.id.lv_children_category)).performItemClick(null, 0, 0);
        waitUntil(() -> grid.getAdapter().getCount() == 1 && text(grid, 0, R.id.tv_title).equals("彩色铅笔套装"));

        click(shop, R.id.search);
        GoodThingSearchActivity search = follow(shop);
        EditText field = search.findViewById(R.id.et_search);
        // An empty search is refused with a toast before any screen opens.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToast("内容不能为空");
        field.setText("笔");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The typed text still shows on the search screen.
        assertTrue(shows(search, "笔"));
        GoodThingSearchListActivity results = follow(search);
        AbsListView found = results.findViewById(R.id.gv_good_thing_search);
        waitUntil(() -> found.getAdapter().getCount() == 2);

        found.performItemClick(null, 0, 0);
        GoodThingDetailActivity detail = follow(results);
        waitUntil(() -> shows(detail, "剩余 100") && shows(detail, "彩色铅笔套装"));
        // Not logged in yet, so buying opens the login screen; after logIn the same tap reaches
        // the order screen.
        click(detail, R.id.tv_right_now_buy);
        logIn(follow(detail));
        click(detail, R.id.tv_right_now_buy);
        MakeSureGoodThingOrderActivity order = follow(detail);
        // One item costs 29.90; after plus, the total for two is 59.80.
        waitUntil(() -> shows(order, "¥29.90"));
        click(order, R.id.tv_reduce);
        assertEquals("购买数量不能少于1", ShadowToast.getTextOfLatestToast());
        chooseNewAddress(order, "王买家");
        click(order, R.id.tv_plus);
        assertTrue(shows(order, "¥59.80"));
        // The wechat choice is refused with its toast, and the alipay choice then reports a
        // cancel, so the order stays unpaid.
        click(order, R.id.rl_wechat);
        click(order, R.id.tv_submit_order);
        waitToast("您还未安装微信");
        click(order, R.id.rl_alipay);
        click(order, R.id.tv_submit_order);
        waitToast("用户取消");
    }

    @Test
    public void anInstitutionsShopListsAndSearchesOnlyItsOwnGoods() throws Exception {
        // The server is started directly, since this shop is opened without launching the app.
        AppHarness.server();
        OrganShopActivity organ = Robolectric.buildActivity(OrganShopActivity.class, new Intent()
                .putExtra("merchant_id", 1).putExtra("merchant_name", "星光艺术学校").putExtra("type", "organ")).setup().get();
        // The institution's shop lists a single item.
        assertEquals("入门电子琴", text(grid(organ, R.id.gv_good_thing, 1), 0, R.id.tv_title));
        click(organ, R.id.search);
        EditText field = follow(organ).findViewById(R.id.et_search);
        field.setText("笔");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen is reached through the field's context, since it was never stored.
        GoodThingSearchListActivity results = follow((Activity) field.getContext());
        // Waits for the loading dialog to close before counting; none of this institution's goods
        // match the search.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((AbsListView) results.findViewById(R.id.gv_good_thing_search)).getCount());
    }
}
