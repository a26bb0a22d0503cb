package com.project.my.study.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
