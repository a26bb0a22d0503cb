/*
 * A stateless singleton around startActivity and startActivityForResult that adds zero, one or two
 * extras. The for-result methods need an Activity. The caller gets the answer in its own
 * onActivityResult, and the opened screen answers with startMethodSetResult.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/** Opens screens with the extras the callers pass. */
public class IntentMethod {
    /**
     * The instance holds no state, so the one eager instance can be shared everywhere.
     */
    private static final IntentMethod instance = new IntentMethod();

    public static IntentMethod getInstance() {
        return instance;
    }

    /** Opens the screen and closes the caller. */
    public void startMethodOne(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
        // Only an Activity context is finished; with any other context the new screen opens and
        // nothing closes.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Opens the screen and leaves the caller on the back stack.
     */
    public void startMethodTwo(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * The value is stored as an int extra, so the target reads it with getIntExtra.
     */
    public void startMethodWithInt(Context context, Class<?> cls, String key, int value) {
        context.startActivity(new Intent(context, cls).putExtra(key, value));
    }

    public void startMethodWith2Int(Context context, Class<?> cls, String key1, int value1, String key2, int value2) {
        context.startActivity(new Intent(context, cls).putExtra(key1, value1).putExtra(key2, value2));
    }

    public void startMethodWithString(Context context, Class<?> cls, String key, String value) {
        context.startActivity(new Intent(context, cls).putExtra(key, value));
    }

    public void startMethodTwoString(Context context, Class<?> cls, String key1, String value1, String key2, String value2) {
        context.startActivity(new Intent(context, cls).putExtra(key1, value1).putExtra(key2, value2));
    }

    /** For a result; the target reads flag under "flag". */
    public void startReult(Activity activity, Class<?> cls, int requestCode, String flag) {
        // The flag goes under the fixed key "flag", and requestCode comes back in the caller's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, cls).putExtra("flag", flag), requestCode);
    }

    public void startReultTow(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /** For a result; the target reads the bean under "entity". */
    public void startReultThree(Context context, Class<?> cls, int requestCode, Serializable bean) {
        ((Activity) context).startActivityForResult(new Intent(context, cls).putExtra("entity", bean), requestCode);
    }

    /** Sets the result and closes the screen. */
    public void startMethodSetResult(Activity activity, int resultCode) {
        // setResult comes before finish so that the result reaches the caller; no data Intent is
        // attached.
        activity.setResult(resultCode);
        activity.finish();
    }
}
