/*
 * Static helpers the institution and teacher tests use to drive screens under Robolectric. They
 * rebuild the activity a screen started from its intent, search visible view trees, tap rows of
 * lists and drop-downs, read toasts and log in through the login screen. Most helpers wait through
 * AppHarness.waitUntil, so they return only once the screen has reached the awaited state. login
 * must run before helpers that expect a signed-in user. Pictures answers every query with the file
 * in its static field, which a test sets before the provider is queried.
 */
package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.my.study.student.activity.LoginActivity;
import com.project.my.study.student.activity.MineAttentionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Predicate;

/** What the institution and teacher job tests do on the app's screens, as a user would. */
final class OrganScreens {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private OrganScreens() {
    }

    /** The screen the activity started, built as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the from activity started, as AppHarness records it, and checks that it
        // targets type before building it, so a wrong navigation fails here with the class names
        // rather than later.
        Intent intent = AppHarness.nextStarted(from);
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned activity is laid out and showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, int id) {
        // Opens the screen directly with an "id" extra, as a caller would; TeacherJobsTest passes
        // teacher ids 1, 2 and 99.
        return Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup().get();
    }

    static View find(View view, Predicate<View> test) {
        // Depth-first with parents before children, returning the first visible view that passes
        // test. A view that is not VISIBLE is never returned, but its children are still searched,
        // so a visible child inside a hidden group can match. Returns null when nothing matches.
        if (view.getVisibility() == View.VISIBLE && test.test(view)) {
            return view;
        }
        // The instanceof check sits in the loop condition, so leaves are never cast and simply end
        // the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitText(Activity a, String text) {
        // Looks at the whole window from its decor view, so dialogs inside the activity window and
        // the action bar count too.
        AppHarness.waitUntil(() -> AppHarness.showsText(a.getWindow().getDecorView(), text));
    }

    static boolean shows(Activity a, String text) {
        return AppHarness.showsText(a.getWindow().getDecorView(), text);
    }

    /** Taps the row of the shown drop-down (view/pull_down) that holds the text. */
    static void pick(String text) {
        // Uses the latest popup Robolectric records for the application, so the drop-down must be
        // the last popup opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The first visible ListView that has an adapter inside the popup's content.
        ListView list = (ListView) find(popup.getContentView(), v -> v instanceof ListView && ((ListView) v).getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter instead of read from laid-out children, so
            // rows scrolled out of view are searched too.
            View row = list.getAdapter().getView(i, null, list);
            if (AppHarness.showsText(row, text)) {
                list.performItemClick(row, i, i);
                // Returns only once the popup has closed, so the next tap does not find it still
                // showing.
                AppHarness.waitUntil(() -> !popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the shown row of the list that holds the text. */
    static void tapRow(AdapterView<?> list, String text) {
        // Unlike pick, only the children currently laid out are searched. The adapter position is
        // the first visible position plus the child index, e.g. child 2 with first visible
        // position 5 is clicked as position 7, always with id 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.showsText(list.getChildAt(i), text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String toast() {
        AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Reads the text of the first TextView in the latest toast's view.
        return ((TextView) find(ShadowToast.getLatestToast().getView(), v -> v instanceof TextView)).getText().toString();
    }

    static void login() throws Exception {
        // The server has to be running before the login screen sends its request.
        AppHarness.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Returns once the login screen finishes.
        AppHarness.waitUntil(login::isFinishing);
    }

    static boolean followed(ImageView icon) {
        // Followed means the icon's drawable was created from R.mipmap.organ_detail_follow; any
        // other drawable counts as not followed.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.organ_detail_follow;
    }

    /** Whether the personal centre's follow lists, once their pages have come, show the name. */
    static boolean myFollowsShow(String name, boolean expected) {
        // A freshly built screen, so its lists load from the server now and not from an earlier
        // instance.
        MineAttentionActivity mine = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        // Waits until no shown dialog is still showing and the name's presence matches expected.
        // It then returns the actual state, so a caller asserting expected gets a plain true or
        // false.
        AppHarness.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)
                && shows(mine, name) == expected);
        return shows(mine, name);
    }

    /** The device's picture store, holding one picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by a test before the provider is queried; every query answers with this file.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs exactly one value per column, so the projection must name a single
            // column, which receives the picture's absolute path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG image.
            return "image/png";
        }

        /**
         * Writes do nothing: insert gives null, and delete and update report zero rows.
         */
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
}
