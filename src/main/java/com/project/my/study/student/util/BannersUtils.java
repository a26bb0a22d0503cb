/*
 * Sets up a banner with the Glide image loader, a depth-page transition, auto-play and the given
 * urls, then starts it. A null banner or url list leaves everything untouched.
 */
package com.project.my.study.student.util;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

/**
 * Fills a detail page's banner with its picture urls and starts it.
 */
public class BannersUtils {

    public static void initBannerData(Banner banner, List<String> urls) {
        if (banner == null || urls == null) {
            return;
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(urls);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        banner.start();
    }
}
