/*
 * Robolectric tests that drive the app from launch through a push link, the version check with its
 * update download, and the location and city flow, all against the server that AppHarness.server()
 * exposes. next() skips started intents that name no component, so open() can build whichever
 * screen an activity starts next, and openLink() chains WelcomeActivity, MainActivity and the
 * screen the link leads to. The version tests change the server's data before AppHarness.launch(),
 * because the check runs at launch. The city test calls logIn() before reading the seed user's
 * area through userArea(), so that area changes can reach the users table.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.project.my.study.student.AppHarness.nextStarted;
import static com.project.my.study.student.AppHarness.showsText;
import static com.project.my.study.student.AppHarness.waitUntil;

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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.activity.WelcomeActivity;
import com.project.my.study.student.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Push link and update, location and city (home page and search: HomePageSearchJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** The next screen started, past the version check's request for install permission. */
    private static Intent next(Activity from) {
        // Each call consumes one intent from the started-activity queue; an action-only intent,
        // such as the install-permission request, has a null component and is dropped. The loop
        // ends on the first intent with a component, or returns null once the queue is empty.
        Intent next;
        do {
            next = nextStarted(from);
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup() takes the built activity through create, start and resume, so its views and
        // loads begin before it is returned.
        return Robolectric.buildActivity(type, next(from)).setup().get();
    }

    /** What MainActivity opens for a push link that WelcomeActivity hands on. */
    private static Intent openLink(String type, String id) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("study://push?type=" + type + "&id=" + id));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // The clock is moved 4.5 s ahead so the welcome screen's delayed step has run before
        // MainActivity is expected among the started screens.
        AppHarness.idleFor(4500);
        MainActivity main = open(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        // Null here means MainActivity started nothing for the link.
        return next(main);
    }

    @Test
    public void pushLinkOpensItsDetailScreenAndAnUnknownTypeNothing() throws Exception {
        AppHarness.launch();
        // The id goes into the link as the text "2" but must arrive as the int extra 2, which the
        // next assertion checks.
        Intent detail = openLink("course_online", "2");
        assertEquals(OnlineLearnDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
        // "lesson" is a type MainActivity does not open, so nothing past MainActivity is started.
        assertNull(openLink("lesson", "2"));
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsThePackage() throws Exception {
        MainActivity main = AppHarness.launch();
        // A one-element array lets the lambda passed to waitUntil store the intent it found, since
        // a lambda cannot assign a local variable.
        Intent[] asked = new Intent[1];
        waitUntil(() -> (asked[0] = nextStarted(main)) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked[0].getAction());
        // Allowing installs before returning RESULT_OK lets the version check go past the
        // permission request to the update dialog.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(asked[0], Activity.RESULT_OK, null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        // "V1.1" is the version text the server holds for this test; the later assertions expect
        // the file and its contents under the same 1.1.
        assertEquals("V1.1", ((TextView) update.findViewById(R.id.update_dialog_tv2)).getText().toString());
        update.findViewById(R.id.update_btn1).performClick();
        waitUntil(() -> (asked[0] = nextStarted(main)) != null);
        assertEquals("application/vnd.android.package-archive", asked[0].getType());
        // The package is read back from external storage and must hold exactly the bytes the
        // server serves for version 1.1.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/ledian_install_file/1.1ledian.apk");
        assertEquals("package 1.1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void versionTwoIsNewerThanOnePointZero() throws Exception {
        // The server's data sits in a private field named db, so reflection is used to reach it
        // and edit it in place.
        java.lang.reflect.Field db = standin.StandInServer.class.getDeclaredField("db");
        db.setAccessible(true);
        ((JsonObject) db.get(AppHarness.server())).getAsJsonObject("version").addProperty("android_last_version", "2");
        MainActivity main = AppHarness.launch();
        Intent[] asked = new Intent[1];
        waitUntil(() -> (asked[0] = nextStarted(main)) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked[0].getAction());
    }

    /**
     * Signs in as the seed user and returns only once sp_token holds a non-empty value, so later
     * steps run as a logged-in user.
     */
    private static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> !"".equals(SPUtil.get(login, "sp_token", "")));
    }

    /** The area the server holds for the seed user. */
    private static String userArea() {
        // Scans the users table for the seed mobile and returns that row's area as a string.
        try {
            for (com.google.gson.JsonElement user : AppHarness.server().table("users")) {
                if ("13800000000".equals(user.getAsJsonObject().get("mobile").getAsString())) {
                    return user.getAsJsonObject().get("area").getAsString();
                }
            }
            // AssertionError is an Error and not an Exception, so this one passes the catch below
            // unchanged; only checked or runtime exceptions from the table access are wrapped.
            throw new AssertionError("no seed user");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the TextView under the view that holds exactly this text. */
    static boolean clickText(View view, String text) {
        // Depth-first search: a matching TextView is clicked at once and the result of
        // performClick is returned. contentEquals compares the characters, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // The instanceof test in the loop condition makes a plain View end the search with no
        // children to visit.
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
        // The picker's columns are found by position: the first child of the content view, then
        // its second child; a change in the dialog's layout breaks this path.
        ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The i-th row number goes to the i-th ListView column, so pickCity(1, 1, 1) picks row 1
        // in each of the three columns.
        for (int i = 0; i < rows.length; i++) {
            ((ListView) columns.getChildAt(i)).performItemClick(null, rows[i], rows[i]);
        }
        // The dialog is confirmed by the text of its button, searched from the window's decor
        // view.
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
    }

    @Test
    public void locationIsUploadedAndTheCitySwitchesByDialogPickerAndHistory() throws Exception {
        MainActivity main = AppHarness.launch();
        logIn();
        TextView city = main.findViewById(R.id.home_city);
        // A location in district 330106 must show as the home city once logged in.
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        waitUntil(() -> "西湖区".contentEquals(city.getText()));
        // by hand: with no history yet the picker opens
        city.performClick();
        // Row 1 in all three columns leads to district 330212, shown as 鄞州区, which the next two
        // waits check on screen and on the server.
        pickCity(1, 1, 1);
        waitUntil(() -> "鄞州区".contentEquals(city.getText()));
        waitUntil(() -> "330212".equals(userArea()));
        // a fix in another district asks first: cancel keeps the city, switch takes the new one
        for (String button : new String[]{"取消", "切换"}) {
            AppHarness.deliverLocation(main, "330102", "上城区", 30.25, 120.17);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(showsText(ask.getWindow().getDecorView(), "上城区"));
            assertTrue(clickText(ask.getWindow().getDecorView(), button));
            // The expected code is worked out for each button before the wait, because the lambda
            // needs an effectively final value.
            String code = button.equals("切换") ? "330102" : "330212";
            waitUntil(() -> !ask.isShowing() && code.equals(SPUtil.get(main, "sp_code", "")));
        }
        waitUntil(() -> "330102".equals(userArea()));
        // the history offers the picked city again
        city.performClick();
        ShadowAlertDialog history = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The history lists only the city picked by hand, followed by the entry that opens the
        // picker; the city taken from the location ask is not added.
        assertEquals("鄞州区,选择其他城市", TextUtils.join(",", history.getItems()));
        history.clickOnItem(0);
        waitUntil(() -> "鄞州区".contentEquals(city.getText()));
        waitUntil(() -> "330212".equals(userArea()));
    }
}
