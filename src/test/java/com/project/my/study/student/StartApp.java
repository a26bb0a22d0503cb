/*
 * Starts the server, launches the app, delivers a location fix, lets the app run for three seconds
 * of wall time and writes a PNG of the main window. Native graphics mode and a fixed 360 by 1200
 * dp screen make the saved picture a real rendering at a known size.
 */
package com.project.my.study.student;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.project.my.study.student.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: starts the stand-in server, launches the manifest's
 * launcher under Robolectric, lets it go on to MainActivity and saves the screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + AppHarness.server().baseUrl());
        MainActivity main = AppHarness.launch();
        // Robolectric's host has no location service: hand the client a fix, as a device would
        AppHarness.deliverLocation(main, "330106", "西湖区", 30.27, 120.15);
        // Waiting on wall time instead of a condition gives the screen's requests time to finish
        // and redraw before it is captured.
        long end = System.currentTimeMillis() + 3000;
        AppHarness.waitUntil(() -> System.currentTimeMillis() > end);
        View root = main.getWindow().getDecorView();
        // The decor view has its laid-out size by now, which sets the bitmap's dimensions.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start-screen.png");
    }
}
