/*
 * Adapts Glide to two loader interfaces, one for the banner and one for the image picker, so both
 * load pictures the same way.
 */
package com.project.my.study.student.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads pictures with Glide, for the banners and for the image picker.
 */
public class GlideImageLoader extends ImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is passed to Glide as it is, so a url, file or resource all work; the placeholder
        // shows until the load finishes.
        Glide.with(context).load(path).placeholder(R.mipmap.not_img_690x163).into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // width and height are not used; the picture is cropped to fill the view.
        Glide.with(activity).load(path).centerCrop().into(imageView);
    }
}
