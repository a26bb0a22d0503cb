/*
 * Runs once per process before any screen: it stores the application context in a static field for
 * code that has no context of its own, and initialises OkGo with this application.
 */
package com.project.my.study.student.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

/** The manifest's application class: readies the HTTP client and keeps the app context. */
public class BaseApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it static holds no
        // screen; getContext returns null before this line has run.
        sContext = getApplicationContext();
        OkGo.getInstance().init(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /** Strikes through the text, e.g. an old price. */
    public static void setTextViewDeleteLine(TextView textView) {
        // The bitwise OR keeps the paint's other flags, such as anti-aliasing, and only adds the
        // strike-through bit.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
