/*
 * Full-screen image browser. A ViewPager pages through a list of image addresses, each page a
 * zoomable PhotoView loaded by Glide, and a counter label shows the page number over the total.
 * Tapping a photo closes the screen.
 */
package com.project.my.study.student.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

//大图查看：extra "images"（图片地址列表）和 "currentPosition"
public class PhotoViewActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private List<String> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mViewPager = findViewById(R.id.view_pager);
        mTvIndex = findViewById(R.id.tv_index);
        // Unchecked cast of the serialized extra; a missing list becomes an empty one, so getCount
        // and the label never touch null.
        mImages = (List<String>) getIntent().getSerializableExtra("images");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        int current = getIntent().getIntExtra("currentPosition", 0);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // This works because instantiateItem returns the PhotoView itself as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoViewActivity.this);
                // The placeholder shows until Glide finishes loading the address.
                Glide.with(PhotoViewActivity.this).load(mImages.get(position)).placeholder(R.mipmap.not_img250x150).into(photoView);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view when the pager stops keeping that page, so offscreen
                // photos do not pile up in the container.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five images reads 3/5.
                mTvIndex.setText((position + 1) + "/" + mImages.size());
            }
        });
        mViewPager.setCurrentItem(current);
        // Set here as well because no page-selected event fires when the start position equals the
        // pager's current item, for example when starting at 0.
        mTvIndex.setText((current + 1) + "/" + mImages.size());
    }
}
