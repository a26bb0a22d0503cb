/*
 * Keeps one local StandInServer for the whole JVM, and for each Robolectric test resets it and
 * clears two process-wide singletons. launch() walks the app from WelcomeActivity to MainActivity.
 * The other helpers drive Robolectric's paused main looper: waitUntil polls a condition between
 * looper passes, idleFor moves the looper clock forward, and nextStarted and showsText read what
 * activities started or display. server() only sets system properties, so it has to run before app
 * code reads its URLs; launch() calls it first for that reason.
 */
package com.project.my.study.student;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.WelcomeActivity;
import com.project.my.study.student.util.ToastCustom;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Shared by the tests and the start command: one stand-in server for the JVM, the setting that
 * points BaseUrl at it, the program's start, and waiting for network callbacks on the main looper.
 */
public final class AppHarness {
    /**
     * Created on the first server() call and kept for every later test in the JVM. Access goes
     * through the synchronized server() method.
     */
    private static StandInServer server;
    /**
     * The Application that the last reset belonged to. Seeing a different instance means a new
     * test has begun.
     */
    private static Application testApplication;

    private AppHarness() {
    }

    /**
     * Starts the stand-in once and points the app at it; call before BaseUrl loads. Each test gets
     * a fresh application from Robolectric, and the stand-in goes back to its seed with it.
     */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer().start(0);
            System.setProperty("study.baseUrl", server.baseUrl());
            System.setProperty("study.imageUrl", server.baseUrl() + "files/");
            System.setProperty("study.uploadHost", server.baseUrl().replace("http://", "").replace("/", ""));
        }
        // Comparing Application instances, rather than using a flag, makes the reset happen once
        // per test however often server() is called. Data that a test changes therefore stays
        // until the next test's application appears.
        if (RuntimeEnvironment.getApplication() != testApplication) {
            testApplication = RuntimeEnvironment.getApplication();
            server.reset();
            // a test's device and process begin here: no install permission granted, no ToastCustom
            // yet, and no screen of an earlier test left subscribed to the default EventBus
            shadowOf(testApplication.getPackageManager()).setCanRequestPackageInstalls(false);
            // Both static fields are set to null by reflection, so EventBus.getDefault() builds a
            // new default bus on its next use. If either field is renamed, getDeclaredField throws
            // and server() fails.
            for (Field single : new Field[]{ToastCustom.class.getDeclaredField("instance"),
                    EventBus.class.getDeclaredField("defaultInstance")}) {
                single.setAccessible(true);
                single.set(null, null);
            }
        }
        return server;
    }

    /** The program's start: the launcher, permissions granted, goes on to MainActivity. */
    public static MainActivity launch() throws Exception {
        server();
        // Permissions are granted on the shadow application, so the screens' permission checks
        // pass without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Moves the looper clock 4.5 seconds forward so that WelcomeActivity's delayed posts have
        // run before its started intent is read.
        idleFor(4500);
        Intent next = nextStarted(welcome);
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the launcher did not go on to MainActivity: " + next);
        }
        // Built from the intent the launcher started, so MainActivity sees whatever extras the
        // launcher set.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Hands MainActivity's location client listener a fix, as the device's location service would. */
    public static void deliverLocation(MainActivity main, String adCode, String district, double lat, double lng)
            throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setDistrict(district);
        fix.setAdCode(adCode);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The private listener is read by reflection and called directly on the test thread;
        // anything it posts still needs a looper pass.
        Field field = MainActivity.class.getDeclaredField("mAMapLocationListener");
        field.setAccessible(true);
        ((AMapLocationListener) field.get(main)).onLocationChanged(fix);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is checked before each pass, so a condition that is already true costs
        // only the final idle. The ten-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs whatever is due on the paused main looper. The 20 ms sleep gives other threads
            // time to post their callbacks before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass after success runs whatever the satisfying step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, so delayed posts fire. */
    public static void idleFor(long millis) {
        // Moves looper time forward instead of sleeping, which is what makes postDelayed work
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that the given one started, as an Intent. */
    public static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is returned once, and null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a shown TextView under the view holds exactly this text. */
    public static boolean showsText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never searched.
        // The text must match exactly; contentEquals compares it against the CharSequence
        // directly.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
