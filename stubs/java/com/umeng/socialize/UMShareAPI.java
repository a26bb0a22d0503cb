// Stand-in for the Umeng sign-in service: WeChat is never installed here, so sign-in reports an
// error to its listener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();
    private UMShareConfig mConfig;

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /**
     * Always false here, while the real call checks whether the platform's app is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, 0, new Throwable("未安装微信"));
            }
        });
    }
}
