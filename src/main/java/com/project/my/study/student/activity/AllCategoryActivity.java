/*
 * Lists the categories cached by the home screen, leaving out the first entry. The category name
 * from the intent sets the title and is passed to AllCategoryAdapter along with the cached list.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.AllCategoryAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.NoDataListView;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryActivity extends BaseActivity {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private NoDataListView mIvCategory;
    private String OneLevelCategory;
    /**
     * Replaced by the list read from the cache. It stays the cleared initial list if reading
     * throws.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    AllCategoryAdapter adapter;
    @Override
    public int setResource() {
        return R.layout.activity_all_category;

    }

    @Override
    public void getExtra(Intent intent) {
        OneLevelCategory = intent.getStringExtra("category");
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mIvCategory = (NoDataListView) findViewById(R.id.iv_category);
        if (!TextUtils.isEmpty(OneLevelCategory)) {
            // A category of 数学 gives the title 数学分类. A null or empty extra falls back to plain 分类.
            mBaseTitle.setText(OneLevelCategory + "分类");
        } else {
            mBaseTitle.setText("分类");
        }


        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        try {
            // Clears the current list before it is replaced. If getListData throws either
            // reflective exception, the assignment is skipped and the empty list is what gets
            // shown.
            CacheTitleLists.clear();
            CacheTitleLists =  CacheUtils.getListData(this, "HomeTitleTag", 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // A null result from the cache leaves the list view with no adapter.
        if (CacheTitleLists != null) {
            //去除第一个分类
            if (!CacheTitleLists.isEmpty()) {
                // Drops the leading category. The isEmpty check keeps remove(0) from throwing
                // IndexOutOfBoundsException on an empty cache.
                CacheTitleLists.remove(0);
            }

            adapter = new AllCategoryAdapter(AllCategoryActivity.this, CacheTitleLists, OneLevelCategory);
            mIvCategory.setAdapter(adapter);
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void initListener() {
        //返回
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(AllCategoryActivity.this);
                finish();
            }
        });


    }
}
