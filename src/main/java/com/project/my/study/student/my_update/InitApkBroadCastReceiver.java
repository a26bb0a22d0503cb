/*
 * Listens for package install, removal and replacement broadcasts and, for each of them, asks
 * comm.rmoveFile to delete the downloaded ledian.apk, so the update file does not stay on the
 * device after the installer runs.
 */
package com.project.my.study.student.my_update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class InitApkBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {  //安装
            // comm.rmoveFile keeps only the last path segment, so the file removed is ledian.apk
            // directly under the public Downloads folder.
            comm.rmoveFile(Environment.getExternalStorageDirectory() + "/Download/ledian_install_file/" + "ledian.apk");
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) { //卸载
            comm.rmoveFile(Environment.getExternalStorageDirectory() + "/Download/ledian_install_file/" + "ledian.apk");
        }
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) { //更新
            comm.rmoveFile(Environment.getExternalStorageDirectory() + "/Download/ledian_install_file/" + "ledian.apk");
        }
    }
}
