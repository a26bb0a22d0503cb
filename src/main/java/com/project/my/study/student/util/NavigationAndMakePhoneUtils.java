/*
 * Acts on contact details: it dials a number, or lets the user pick one of two map apps for a
 * route to an address. Each dialog item checks whether its map app is installed, builds that app's
 * route uri from the address and coordinates, and hands the uri to open. When the app is missing,
 * a toast shows instead.
 */
package com.project.my.study.student.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.project.my.study.student.dialog.ActionSheetDialog;

/** Calls a number, or offers navigation to an address in Baidu or Gaode maps. */
public class NavigationAndMakePhoneUtils {

    /** Dials the number; without the call permission it also asks for it. */
    public static void makePhone(Activity context, String phone) {
        // The permission request is asynchronous and does not wait for the user's answer.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastCustom.getInstance(context).show("请打开权限", 1500);
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so it runs whether or not
        // the permission is granted.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void showNavigationDialog(final Activity context, final String address, final String longitude, final String latitude) {
        new ActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("使用百度地图", ActionSheetDialog.SheetItemColor.Blue, which -> {
                    if (OrAppInstalledUtil.isAppInstalled("com.baidu.BaiduMap")) {
                        // The address is uri-encoded so that spaces and symbols survive, and the
                        // coordinates go in as latitude,longitude with coord_type bd09ll. The
                        // package is null, so any app that handles the scheme can open it.
                        open(context, "baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(address)
                                + "|latlng:" + latitude + "," + longitude + "&coord_type=bd09ll&mode=driving", null);
                    } else {
                        ToastCustom.getInstance(context).show("您暂未安装百度地图", 1500);
                    }
                })
                .addSheetItem("使用高德地图", ActionSheetDialog.SheetItemColor.Blue, which -> {
                    if (OrAppInstalledUtil.isAppInstalled("com.autonavi.minimap")) {
                        // The destination is given by dlat and dlon, and the package is set so
                        // that only that app receives the intent.
                        open(context, "amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude
                                + "&sname=我的位置&dname=" + Uri.encode(address) + "&dev=1&t=0", "com.autonavi.minimap");
                    } else {
                        ToastCustom.getInstance(context).show("您暂未安装高德地图", 1500);
                    }
                }).show();
    }

    private static void open(Activity context, String uri, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A null package leaves the intent open to any matching activity.
        intent.setPackage(pkg);
        context.startActivity(intent);
    }
}
