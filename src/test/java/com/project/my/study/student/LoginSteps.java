/*
 * Drives login, sign-up and logout for Robolectric tests through the app's own screens, using
 * helpers that type into fields, click views and wait on the harness. Each screen change takes the
 * intent that AppHarness.nextStarted reports for the current activity, checks its target class,
 * and builds that activity from the intent. The steps must therefore run in the order a user would
 * tap. Login state is read back from the shared-preference token, and SMS codes are fetched from
 * the harness server only after the app has asked for one.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.LoginQuicklyActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.SettingActivity;
import com.project.my.study.student.fragment.MineFragment;
import com.project.my.study.student.util.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login and account steps of the tests, taken through the app's screens. */
final class LoginSteps {
    /**
     * The counter is shared by every caller in the JVM and starts below 900000. It always fits in
     * seven digits, so numbers from different runs rarely collide.
     */
    private static int nextMobile = (int) (System.nanoTime() % 900000);

    private LoginSteps() {
    }

    /** A mobile the stand-in has not seen yet. */
    static String freshMobile() {
        // The four-digit prefix plus the counter padded to seven digits always gives 11
        // characters. The post-increment means each call returns a new number.
        return "1370" + String.format("%07d", nextMobile++);
    }

    /** The SMS code the stand-in last sent to the mobile. */
    static String code(String mobile) {
        try {
            return AppHarness.server().smsCode(mobile);
        } catch (Exception e) {
            // Any failure from the server becomes an AssertionError, so the test fails instead of
            // declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    /** A code other than the one the stand-in sent. */
    static String wrong(String code) {
        // The last digit is bumped and wraps at six digits, so the result always differs from the
        // input: "123456" gives "123457", and "999999" wraps to 0 and prints as "000000".
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The condition already holds, so the wait returns at its first check. Each click still
        // passes through the harness's wait step before the next action.
        AppHarness.waitUntil(() -> true);
    }

    /** The text of the app's last ToastCustom. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The toast's view holds a toast_msg TextView. This returns null when no toast has been
        // shown yet, so waitToast can poll without failing.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    static void waitToast(String text) {
        AppHarness.waitUntil(() -> text.equals(toast()));
    }

    static String token(Activity a) {
        return (String) SPUtil.get(a, "sp_token", "");
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = AppHarness.nextStarted(from);
        // The assertion fails the test if the click led to a different screen. setup() then takes
        // the new activity through its start-up so its views exist.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The 我的 tab, shown again so its head refreshes. */
    static View mine(MainActivity main) {
        // The first child of main_tab holds the tab buttons in order: child 0 is the first tab and
        // child 4 is the personal-centre tab.
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        // Going to another tab and back makes the fragment show again instead of staying as it
        // was.
        row.getChildAt(0).performClick();
        row.getChildAt(4).performClick();
        AppHarness.waitUntil(() -> true);
        // The fragment is looked up by a tag equal to MineFragment's class name, so this depends
        // on MainActivity adding it under that tag.
        return main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
    }

    /** A 我的 menu entry: 0 个人信息, 14 商户登录, 15 设置. */
    static void menu(MainActivity main, int position) {
        ((GridView) mine(main).findViewById(R.id.gv_menu)).performItemClick(null, position, position);
    }

    static LoginActivity loginScreen(MainActivity main) {
        mine(main).findViewById(R.id.ll_head).performClick();
        return open(main, LoginActivity.class);
    }

    static void passwordLogin(LoginActivity login, String mobile, String pwd) {
        type(login, R.id.et_phone_num, mobile);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
    }

    /** Logs the seed user in with the password. */
    static void seedLogin(MainActivity main) {
        LoginActivity login = loginScreen(main);
        passwordLogin(login, "13800000000", "123456");
        AppHarness.waitUntil(login::isFinishing);
    }

    /** Asks for an SMS code on the screen and types it in. */
    static void smsCode(Activity a, int button, int field, String mobile) {
        click(a, button);
        // code() returns null until the server has sent a code for this mobile. The wait covers
        // the request made by the click.
        AppHarness.waitUntil(() -> code(mobile) != null);
        type(a, field, code(mobile));
    }

    /** Logs in (a new mobile: signs up) by SMS code; returns the quick-login screen. */
    static LoginQuicklyActivity smsLogin(MainActivity main, String mobile) {
        LoginActivity login = loginScreen(main);
        // The mobile is typed on the password screen before switching to the quick-login screen.
        type(login, R.id.et_phone_num, mobile);
        click(login, R.id.tv_quickly_login);
        LoginQuicklyActivity quick = open(login, LoginQuicklyActivity.class);
        smsCode(quick, R.id.tv_get_code, R.id.et_code, mobile);
        click(quick, R.id.btn_login);
        // A finishing quick-login screen is how success shows. A rejected code would leave it open
        // and this wait would fail.
        AppHarness.waitUntil(quick::isFinishing);
        return quick;
    }

    /** 设置 → 退出 → confirm. */
    static SettingActivity logOut(MainActivity main) {
        menu(main, 15);
        SettingActivity setting = open(main, SettingActivity.class);
        click(setting, R.id.tv_unlogin);
        // The exit button opens a confirmation dialog, and only its confirm button logs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // An empty token means the logout has completed. The token is read with "" as its default,
        // so a missing key counts as logged out too.
        AppHarness.waitUntil(() -> token(main).isEmpty());
        return setting;
    }
}
