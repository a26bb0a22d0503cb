/*
 * Pages through a list of image URLs in a ViewPager. It creates a zoomable PhotoView for each page
 * and loads the URL into it with Glide. Tapping any photo removes the hosting activity from
 * ActivityManager and finishes it, so a tap closes the viewer. getItemPosition reports
 * POSITION_NONE for every page, so each notifyDataSetChanged call makes the pager drop and rebuild
 * all pages.
 */
package com.project.my.study.student.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.util.ActivityManager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MyImageAdapter extends PagerAdapter {
    public static final String TAG =MyImageAdapter.class.getSimpleName();

    private List<String> imageUrls;
    private Activity activity;

    public MyImageAdapter(List<String> imageUrls,Activity activity){
        this.imageUrls= imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageUrls!=null?imageUrls.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the PhotoView itself, as returned by instantiateItem.
        return view == o ;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = imageUrls.get(position);

        // Each page gets a fresh PhotoView with no reuse. destroyItem removes it again when the
        // page leaves the pager's window.
        PhotoView iv = new PhotoView(activity);

        Glide.with(activity).load(imageUrl).placeholder(R.mipmap.not_img250x150).into(iv);

        // The page has to be in the container before it is returned, or the pager has nothing to
        // display.
        container.addView(iv);
        // 添加点击监听
        iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {

                // The activity is taken out of ActivityManager's records before it finishes.
                ActivityManager.removeActivity(activity);
                activity.finish();
            }
        });

        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because the object is the PhotoView that instantiateItem returned.
        container.removeView((View)object);
    }
}
