package com.project.my.study.student.util;

import android.content.pm.PackageManager;

import com.project.my.study.student.base.BaseApplication;

public class OrAppInstalledUtil {
    /** Whether the app with this package name is installed (the manifest's queries make it visible). */
    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
