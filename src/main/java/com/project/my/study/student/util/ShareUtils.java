/*
 * Builds a web-link share and opens the Umeng share board, limited to WeChat friends and Moments.
 * Picking a platform starts a second ShareAction with the same media. Its listener shows a toast
 * for the outcome and, on success, calls UpdateOneselfInfoUtils.shareGetIntegral.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.text.TextUtils;

import com.project.my.study.student.base.BaseUrl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** Shares through the Umeng share board to WeChat or WeChat Moments. */
public class ShareUtils {

    /** Shares a link, with imageUrl as its picture; a path starting with "/" is taken on the server's host. */
    public static void ToShare(Activity activity, String url, String title, String imageUrl, String description) {
        // A path like "/news/1" becomes BaseUrl.baseUrl + "news/1", with the leading slash dropped
        // before joining. Full urls and null are passed as they are.
        UMWeb web = new UMWeb(url != null && url.startsWith("/") ? BaseUrl.baseUrl + url.substring(1) : url);
        web.setTitle(title);
        web.setDescription(description);
        if (!TextUtils.isEmpty(imageUrl)) {
            // An empty or null image url leaves the link without a thumbnail.
            web.setThumb(new UMImage(activity, imageUrl));
        }
        open(activity, web);
    }

    /** Shares a text, e.g. a live-room code. */
    public static void ToShareTest(Activity activity, String text) {
        // The text is sent as both the title and the description of a link to the base url.
        UMWeb web = new UMWeb(BaseUrl.baseUrl);
        web.setTitle(text);
        web.setDescription(text);
        open(activity, web);
    }

    private static void open(final Activity activity, final UMWeb web) {
        // The board only chooses the platform; the share itself starts when an item is tapped,
        // through the inner ShareAction.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback((snsPlatform, platform) -> new ShareAction(activity)
                        .setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA p) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA p) {
                                ToastCustom.getInstance(activity).show("分享成功", 1500);
                                // Runs only after a successful share; errors and cancels only show
                                // a toast.
                                UpdateOneselfInfoUtils.shareGetIntegral(activity);
                            }

                            @Override
                            public void onError(SHARE_MEDIA p, Throwable t) {
                                ToastCustom.getInstance(activity).show("分享失败", 1500);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA p) {
                                ToastCustom.getInstance(activity).show("分享已取消", 1500);
                            }
                        }).share())
                .open();
    }
}
