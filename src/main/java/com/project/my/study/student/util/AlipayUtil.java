/*
 * Runs an Alipay payV2 call on a new thread, because the call blocks until payment ends. It then
 * posts the result map to the given handler as a message with what = 1. The handler's thread must
 * check what == 1 and read msg.obj.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/** Pays the order string through Alipay off the main thread; posts the result map (what 1). */
public class AlipayUtil {
    private static final int SDK_PAY_FLAG = 1;
    private final Activity activity;
    private final String orderInfo;
    private final Handler handler;

    public AlipayUtil(Activity activity, String orderInfo, Handler handler) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.handler = handler;
    }

    public void startRun() {
        new Thread(() -> {
            Message msg = handler.obtainMessage(SDK_PAY_FLAG);
            // The second argument asks the SDK to show its loading view while paying.
            msg.obj = new PayTask(activity).payV2(orderInfo, true);
            handler.sendMessage(msg);
        }).start();
    }
}
