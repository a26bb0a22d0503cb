/*
 * Shows the goods-mall screen as a tab strip over a pager, with one tab per goods category.
 * initViews first tries the locally cached category list. If that list exists, initDataTab builds
 * the tabs from it and initDataView then asks the server once through fetchCategories; otherwise
 * the request is made straight away. The server's answer replaces the list and rebuilds the tabs,
 * and the categoryFetched flag, set before the request goes out, keeps that rebuild from
 * requesting again. The search area opens the search screen and the back area closes this one.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.HomeBaseFragmentAdapter;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingCategoryBean;
import com.project.my.study.student.fragment.goodthings.AllGoodThingFragment;
import com.project.my.study.student.fragment.goodthings.OtherGoodThingFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.ArrayList;
import java.util.List;

//好物商城
public class GoodThingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages for the pager, kept in the same order as titleList so that tab i shows fragment i;
     * they are cleared and refilled on each rebuild.
     */
    private List<LazyLoadBaseFragment> fragments;
    private Toolbar mToolbar;
    private RelativeLayout mBack;
    private RelativeLayout mSearch;
    private TextView mBaseTitle;
    private XTabLayout mOrganTabLayout;
    private ViewPager mOrganVp;
    private List<String> titleList;
    /**
     * True once a category request has been started; it stops the initDataView, fetchCategories,
     * initDataTab, initDataView cycle after one round.
     */
    private boolean categoryFetched;

    private GoodThingCategoryBean bean;
    /**
     * Category list last used to build the tabs: the cached copy at first, then the server's list.
     * It becomes null when the cache read returns nothing.
     */
    private List<GoodThingCategoryBean.DataBean> cacheGoodTitleList = new ArrayList<>();

    @Override
    public int setResource() {
        return R.layout.activity_good_thing;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mOrganTabLayout = (XTabLayout) findViewById(R.id.organ_tabLayout);
        mOrganVp = (ViewPager) findViewById(R.id.organ_vp);
        mBaseTitle.setText("好物商城");
        //设置状态栏
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);
        fragments = new ArrayList<>();

        //首先获取缓存的数据
        try {
            cacheGoodTitleList.clear();
            // If the read throws, the field keeps the empty list from the line above. The non-null
            // branch below then builds no tabs and still triggers the server request through
            // initDataView.
            cacheGoodTitleList = CacheUtils.getListData(this, "GoodThingCategoryTitle", 1);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // A null result means nothing is cached. With a cache, the tabs appear at once and the
        // refresh request follows from initDataView.
        if (cacheGoodTitleList != null) {
            initDataTab(cacheGoodTitleList);
        } else {
            //请求好物标题分类
            fetchCategories();
        }
    }

    @Override
    public void initListener() {

        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                intentMethod.startMethodTwo(GoodThingActivity.this, GoodThingSearchActivity.class);
            }
        });
    }


    /**
     * Rebuilds titles and pages from the list: entry 0 becomes the all-goods page and each later
     * entry a page that also receives its position i. For three categories, tab 0 gets an
     * AllGoodThingFragment and tabs 1 and 2 get OtherGoodThingFragment pages, each with its
     * category id. An empty list gives an empty pager.
     */
    private void initDataTab(List<GoodThingCategoryBean.DataBean> list) {
        //初始化tab和 vp
        titleList = new ArrayList<>();
        titleList.clear();
        fragments.clear();
        for (int i = 0; i < list.size(); i++) {
            titleList.add(list.get(i).getCategory_name());
            if (i == 0) {
                fragments.add(AllGoodThingFragment.newInstance("", list.get(i).getId(), ""));
            } else {
                OtherGoodThingFragment fragment = OtherGoodThingFragment.newInstance("", list.get(i).getId(), i, "");
                fragments.add(fragment);
            }
        }

        initDataView();
    }

    private void initDataView() {
        // Keeps one page on each side of the current one alive. A new adapter replaces the old one
        // each time the tabs are rebuilt.
        mOrganVp.setOffscreenPageLimit(1);
        HomeBaseFragmentAdapter adapter = new HomeBaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        mOrganVp.setAdapter(adapter);
        // Tab titles come from the adapter's title list, so this must run after setAdapter.
        mOrganTabLayout.setupWithViewPager(mOrganVp);
        if (!categoryFetched) {
            //去重新请求接口，以便及时更新标题分类
            fetchCategories();
        }
    }

    /** Asks the server for the categories once; the answer rebuilds the tabs. */
    private void fetchCategories() {
        // Must be set before initDataTab can run from the callback below; otherwise initDataView
        // would call this method again.
        categoryFetched = true;
        UpdateOneselfInfoUtils.getGoodThingCategoryData(this, new UpdateOneselfInfoUtils.GoodThingCategoryGetSuccess() {
            @Override
            public void OnGoodThingSuccess(List<GoodThingCategoryBean.DataBean> goodTitleBeanList) {
                // The server list replaces the cached one in memory only; nothing here writes it
                // back to the cache.
                cacheGoodTitleList = goodTitleBeanList;
                initDataTab(cacheGoodTitleList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back area uses this listener; the search area has its own.
        if (v.getId() == R.id.back) {
            //销毁当前的activity
            ActivityManager.removeActivity(GoodThingActivity.this);
            finish();
        }
    }

    /**
     * Requests the category titles directly and reads the code from a BaseBean first; only for
     * code 1 does it parse the full category data. The cache is rewritten and the tabs rebuilt
     * only when no cache exists or the cached count differs from the server's. Cached 5 and server
     * 5 leaves both untouched even if names changed, while cached 5 and server 6 rewrites and
     * rebuilds.
     */
    private void getData() {
        BaseUntils.RequestFlame(this, BaseUrl.mGoodThingCategoryTitle, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    bean = gson.fromJson(response.body(), GoodThingCategoryBean.class);
                    if (bean.getData() != null) {
                        try {
                            cacheGoodTitleList.clear();
                            cacheGoodTitleList = CacheUtils.getListData(GoodThingActivity.this, "GoodThingCategoryTitle", 1);

                            if (cacheGoodTitleList == null || cacheGoodTitleList.size() != bean.getData().size()) {
                                CacheUtils.setListData(GoodThingActivity.this, bean.getData(), 1, "GoodThingCategoryTitle");
                                initDataTab(bean.getData());
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other code shows the server's message; the failure callback does
                    // nothing.
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

}
