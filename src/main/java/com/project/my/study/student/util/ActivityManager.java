/*
 * A static list of activities that screens add and remove themselves from. finishAll() closes
 * every screen still listed and then empties the list. Each activity is listed at most once,
 * because addActivity skips ones already present.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The open screens the app tracks, so logout can close them all. */
public class ActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Stops tracking the screen; does not finish it. */
    public static void removeActivity(Context activity) {
        // Removes by equality, so only that exact instance leaves the list. An unknown instance
        // leaves the list unchanged.
        activities.remove(activity);
    }

    /** Stops tracking every screen of this class. */
    public static void removeActivity(Class<?> cls) {
        // Walking backwards keeps removal from shifting unvisited entries. Forward removal would
        // skip the element after each one removed. The match is on the exact class, so subclasses
        // stay listed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                activities.remove(i);
            }
        }
    }

    /** Finishes every tracked screen. */
    public static void finishAll() {
        // Iterating over a copy keeps the loop intact if the list changes while screens finish.
        // Screens already finishing are not finished again.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
