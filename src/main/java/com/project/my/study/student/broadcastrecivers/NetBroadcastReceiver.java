/*
 * On each connectivity-change broadcast, checks whether an active, connected network exists. If
 * none does, it shows a toast warning for 1500 ms.
 */
package com.project.my.study.student.broadcastrecivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.project.my.study.student.util.ToastCustom;

/** Tells the user when the network is lost. */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null active network means there is no default network at all. A non-null one that
            // is not connected counts as lost too.
            if (info == null || !info.isConnected()) {
                ToastCustom.getInstance(context).show("网络不可用，请检查网络", 1500);
            }
        }
    }
}
