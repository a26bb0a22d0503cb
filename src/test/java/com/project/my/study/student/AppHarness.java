package com.project.my.study.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Shared by the tests and the start command: one stand-in server for the JVM, the setting that
 * points BaseUrl at it, and waiting for the app's network callbacks on the main looper.
 */
public final class AppHarness {
    private static StandInServer server;

    private AppHarness() {
    }

    /** Starts the stand-in once and points the app at it; call before BaseUrl loads. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer().start(0);
            System.setProperty("study.baseUrl", server.baseUrl());
            System.setProperty("study.imageUrl", server.baseUrl() + "files/");
            System.setProperty("study.uploadHost", server.baseUrl().replace("http://", "").replace("/", ""));
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, so delayed posts fire. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that the given one started, as an Intent. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
