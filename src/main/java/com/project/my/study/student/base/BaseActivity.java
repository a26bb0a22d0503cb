/*
 * Sets up what every screen shares before the base class's start-up runs: a status-bar helper, a
 * toast, a loading dialog, a Gson instance and the IntentMethod singleton. Each activity is also
 * added to ActivityManager when it is created. checkNet lets a screen test connectivity before it
 * makes a request.
 */
package com.project.my.study.student.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.LoadProgressDialog;

/**
 * Base of the app's screens. Shares BaseFragmentActivity's start-up (getExtra, initViews,
 * initListener) and sets the layout from setResource() first, unless it is 0.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
    protected ImmersionBar mImmersionBar;
    protected ToastCustom toast;
    protected LoadProgressDialog dialog;
    /**
     * Each activity gets its own Gson, made when the activity is constructed.
     */
    protected Gson gson = new Gson();
    protected IntentMethod intentMethod = IntentMethod.getInstance();

    public abstract int setResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All of this runs before super.onCreate, so the fields, the registration and the layout
        // are already in place when BaseFragmentActivity's onCreate runs.
        mImmersionBar = ImmersionBar.with(this);
        toast = new ToastCustom(this);
        dialog = new LoadProgressDialog(this, "加载中...");
        ActivityManager.addActivity(this);
        // setResource is called twice here, so it must return the same id both times; 0 skips
        // setContentView and leaves the layout to the subclass.
        if (setResource() != 0) {
            setContentView(setResource());
        }
        super.onCreate(savedInstanceState);
    }

    /** True when a network connection is available. */
    public boolean checkNet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both make the method return
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
