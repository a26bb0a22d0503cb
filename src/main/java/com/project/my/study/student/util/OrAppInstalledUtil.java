/*
 * Decides whether a package is installed by testing for its folder under /data/data; no
 * PackageManager query is made.
 */
package com.project.my.study.student.util;

import java.io.File;

public class OrAppInstalledUtil {
    /** Whether the app with this package name is installed (its data folder exists). */
    public static boolean isAppInstalled(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }
}
