/*
 * Shows the points mall as a tab strip over a pager, with one tab per goods category. initViews
 * first tries the category list cached under "GoodThingCategoryTitle". A non-null cached list
 * builds tabs at once through initDataTab, which hands off to initDataView, while a null one goes
 * straight to fetchCategories. The categoryFetched flag, shared by initDataView and
 * fetchCategories, means these paths ask the server at most once per instance. The server answer
 * rebuilds the tabs through the same initDataTab then initDataView path, and the flag stops that
 * rebuild from starting another fetch. getData is a second loader that also writes the categories
 * back to the cache.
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
import com.project.my.study.student.fragment.integralMall.AllIntegralMallFragment;
import com.project.my.study.student.fragment.integralMall.OtherIntegralMallFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralMallActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar mToolbar;
    private RelativeLayout mBack;
    private TextView mBaseTitle;
    private RelativeLayout mSearch;
    private XTabLayout mOrganTabLayout;
    private ViewPager mOrganVp;
    /**
     * Index-aligned with titleList, so position i in the pager shows fragments.get(i) under
     * titleList.get(i); both lists are replaced together in initDataTab.
     */
    private List<LazyLoadBaseFragment> fragments; //数据添加（fragment)
    private List<String> titleList;    //数据添加（titleList)
    private GoodThingCategoryBean bean;
    /**
     * Categories last used to build the tabs, first from the cache and then from the server reply.
     */
    private List<GoodThingCategoryBean.DataBean> cacheGoodTitleList=new ArrayList<>();
    /**
     * Becomes true before the server request is sent, not when it returns, so a rebuild triggered
     * by the reply cannot send a second request.
     */
    private boolean categoryFetched;

    @Override
    public void initViews() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mOrganTabLayout = (com.androidkun.xtablayout.XTabLayout) findViewById(R.id.organ_tabLayout);
        mOrganVp = (ViewPager) findViewById(R.id.organ_vp);

        mBaseTitle.setText("积分商城");
        mSearch.setVisibility(View.INVISIBLE);

        // 设置沉浸式
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);

        // Keeps the field non-null before any categories exist; initDataTab replaces it with a
        // fresh list.
        fragments = new ArrayList<>();

        try{
            cacheGoodTitleList.clear();
            // Categories are cached under the key "GoodThingCategoryTitle" with the argument 1. If
            // reading throws, the list stays as the empty list just cleared, so no tabs are built
            // until the fetch in initDataView returns.
            cacheGoodTitleList=CacheUtils.getListData(this,
                    "GoodThingCategoryTitle",1);
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (InstantiationException e){
            e.printStackTrace();
        }

        // A non-null cached list, even an empty one, builds tabs now, and initDataView then starts
        // the fetch. A null one skips the build and fetches directly.
        if (cacheGoodTitleList!=null){
            initDataTab(cacheGoodTitleList);
        }else {
            fetchCategories();
        }

    }

    @Override
    public int setResource() {
        return R.layout.activity_good_thing;
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(this);
    }

    /**
     * 添加数据tab
     */
    private void initDataTab(List<GoodThingCategoryBean.DataBean> dataBeans) {
        // Fresh lists on every call, so the rebuild after the server reply replaces the cached
        // tabs instead of appending to them.
        titleList = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0;i<dataBeans.size(); i++){
            titleList.add(dataBeans.get(i).getCategory_name());
            // Position 0 always gets the all-goods fragment. For example, three categories give
            // one AllIntegralMallFragment followed by OtherIntegralMallFragment instances with
            // index 1 and 2; an empty list gives no tabs.
            if (i==0){
                fragments.add(AllIntegralMallFragment.newInstance(dataBeans.get(i).getCategory_name(),dataBeans.get(i).getId()));
            }else {
                OtherIntegralMallFragment fragment = OtherIntegralMallFragment.newInstance(titleList.get(i), dataBeans.get(i).getId(),i);
                fragments.add(fragment);
            }
        }
        initDataView();
    }

    /**
     * 添加数据视图
     */
    private void initDataView() {
        // Keeps one page on each side of the current page alive in the pager.
        mOrganVp.setOffscreenPageLimit(1);
        // A new adapter on each call, so a rebuild swaps the whole page set and the tab titles
        // with it.
        HomeBaseFragmentAdapter adapter = new HomeBaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        //给ViewPager设置适配器
        mOrganVp.setAdapter(adapter);
        //将TabLayout和ViewPager关联起来。
        mOrganTabLayout.setupWithViewPager(mOrganVp);

        // Only the first build reaches the server; the build that comes from the reply finds the
        // flag set and stops here.
        if (!categoryFetched) {
            fetchCategories();
        }
    }

    /** Asks the server for the categories once; the answer rebuilds the tabs. */
    private void fetchCategories() {
        // Set before the call so the callback's initDataTab, which reaches initDataView, does not
        // request again.
        categoryFetched = true;
        UpdateOneselfInfoUtils.getGoodThingCategoryData(this, new UpdateOneselfInfoUtils.GoodThingCategoryGetSuccess() {
            @Override
            public void OnGoodThingSuccess(List<GoodThingCategoryBean.DataBean> data) {
                // The reply replaces the in-memory list; this callback itself does not write it to
                // the cache.
                cacheGoodTitleList=data;
                initDataTab(cacheGoodTitleList);
            }
        });
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Removed from ActivityManager's tracking before finish so the two stay in step.
                ActivityManager.removeActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取分类数据
     */
    private void getData(){
        // Sends empty parameters. On code 1 with non-null data, it caches the list under the same
        // key and argument 1 that initViews reads, then rebuilds the tabs. Other codes show the
        // server message, and failures are ignored.
        BaseUntils.RequestFlame(this,
                BaseUrl.mGoodThingCategoryTitle,
                "",
                new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> s) {
                        BaseBean baseBean=gson.fromJson(s.body(),BaseBean.class);
                        if (baseBean.getCode()==1){
                            bean=gson.fromJson(s.body(),GoodThingCategoryBean.class);
                            if (bean.getData()!=null){
                                CacheUtils.setListData(IntegralMallActivity.this,
                                        bean.getData(),1,"GoodThingCategoryTitle");
                                initDataTab(bean.getData());
                            }
                        }else {
                            toast.show(baseBean.getMsg(),1500);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response<String> e) {

                    }
                });
    }
}
