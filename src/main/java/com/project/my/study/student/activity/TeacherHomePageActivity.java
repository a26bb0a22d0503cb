/*
 * Teacher home screen built from five parts: a banner, a category grid filled from cache, a
 * horizontal row of recommended teachers, and a paged teacher list inside a scroll view with
 * pull-to-refresh and load-more. initViews binds the views, builds the grid from cached
 * categories, attaches the list adapter to mlist, and then sends three independent requests for
 * the banner, the recommended teachers and the first list page. The fields page, lastPage and
 * isMoreTag are shared between the refresh listener and the callbacks of getTeacherList. A refresh
 * resets to page 1 and replaces mlist, a load-more moves to the next page and appends to it, and a
 * failed load-more steps the page back. Taps lead through intents to teacher detail, search,
 * category lists or web pages.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.BannerAdapter;
import com.project.my.study.student.adapter.HomeSecondPageMenuAdapter;
import com.project.my.study.student.adapter.HomeSecondTeacherAdapter;
import com.project.my.study.student.adapter.RecommendFamousTeacherRecycleAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.HomeOnePageBannerBean;
import com.project.my.study.student.bean.HomeSecondPageTeacherListBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.RecommendFamousTeacherBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AllGridView;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.view.ListViewForScrollView;
import com.project.my.study.student.view.banner.BannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the back and search clicks itself, and takes item clicks from the category grid; the
 * teacher list and the banner use their own listeners.
 */
public class TeacherHomePageActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener {


    private Toolbar mToolbar;
    private RelativeLayout mBack;
    private TextView mBaseTitle;
    private RelativeLayout mSearch;
    private SmartRefreshLayout mTeacherHomepageListRefresh;
    private BannerLayout mBanner;
    private AllGridView mFragmentCourseMenu;
    private RecyclerView mFragmentCourseNominateRv;
    private ListViewForScrollView mFragmentCourseLv;
    private ImageView fab;
    private ScrollView mScrollview;
    /**
     * The 1-based list page to request next. Load-more raises it, refresh resets it to 1, and a
     * failed or rejected load-more lowers it again.
     */
    private int page = 1;
    /**
     * Set to "list" or "more" before each request; it decides whether the response replaces mlist
     * or is appended to it.
     */
    private String isMoreTag = "list";
    /**
     * The last page number reported by the server. It stays 0 until the first successful list
     * response, so a load-more before that moves page to 2, sees 0 < 2 and ends with no more data.
     */
    private int lastPage = 0;
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    private HomeSecondTeacherAdapter adapter;
    /**
     * Backing list shared with the adapter and read by the item click, so it is changed in place
     * and never reassigned.
     */
    private List<HomeSecondPageTeacherListBean.DataBeanX.DataBean> mlist=new ArrayList<>();
    @Override
    public int setResource() {
        return R.layout.activity_teacher_home_page;
    }

    @Override
    public void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
      mBack = (RelativeLayout) findViewById(R.id.back);
       mBaseTitle = (TextView) findViewById(R.id.base_title);
       mSearch = (RelativeLayout) findViewById(R.id.search);
       mTeacherHomepageListRefresh = (SmartRefreshLayout) findViewById(R.id.teacher_homepage_list_refresh);
       mBanner = (BannerLayout) findViewById(R.id.banner);
       mFragmentCourseMenu = (AllGridView) findViewById(R.id.fragment_course_menu);
       mFragmentCourseNominateRv = (RecyclerView) findViewById(R.id.fragment_course_nominate_rv);
       mFragmentCourseLv = (ListViewForScrollView) findViewById(R.id.fragment_course_lv);
        fab = (ImageView) findViewById(R.id.fab);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);


        mBaseTitle.setText("教师");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this,mToolbar);


        // If the cache read throws, CacheTitleLists stays the cleared initial list, so it is empty
        // and no grid is built.
        try {
            CacheTitleLists.clear();
            CacheTitleLists= CacheUtils.getListData(this,"HomeTitleTag",0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // The first cached category is dropped and at most ten are kept. For example, 14 cached
        // entries become 13, and subList keeps the first 10 as grid positions 0 to 9, which
        // onItemClick relies on.
        if(CacheTitleLists!=null&&!CacheTitleLists.isEmpty()){
            CacheTitleLists.remove(0);
            if(CacheTitleLists.size()>10){
                List<HomeTitleBean.DataBean> fun = CacheTitleLists.subList(0, 10);
                CacheTitleLists=fun;
                initTopMenu(CacheTitleLists);
            }else {
                initTopMenu(CacheTitleLists);
            }
        }


     // The adapter wraps mlist before any request, so the list callbacks only need to mutate mlist
     // and call notifyDataSetChanged.
     adapter = new HomeSecondTeacherAdapter(this,mlist);
        mFragmentCourseLv.setAdapter(adapter);
        getBannerList();
        getCommandTeacher();
        getTeacherList("teacher");
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mFragmentCourseMenu.setOnItemClickListener(this);

        mTeacherHomepageListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the check. With lastPage 3 and page 3, page becomes 4, 3 <
                // 4 holds, and no request is sent; page stays at 4 until a refresh resets it.
                page++;
                isMoreTag="more";
                if(lastPage<page){
                    mTeacherHomepageListRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getTeacherList("teacher");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads the list and the recommended teachers but not the banner or
                // the grid.
                page=1;
                isMoreTag="list";
                getTeacherList("teacher");
                getCommandTeacher();
            }
        });


        mFragmentCourseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mlist directly, so the list must match what the adapter shows;
                // the teacher id is passed as "id".
                intentMethod.startMethodWithInt(TeacherHomePageActivity.this, TeacherDetailActivity.class,"id",mlist.get(position).getId());
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mScrollview.scrollTo(0, 0);
            }
        });



        mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int scrollY, int i2, int i3) {
                // The button shows once scrollY is above 0 and it is not visible, and hides when
                // scrollY is 30 or less and it is visible; the visibility checks keep each scroll
                // event from restarting the same animation.
                if (scrollY > 0 && fab.getVisibility() != View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else if (scrollY <= 30 && fab.getVisibility() == View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }
            }
        });

    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The activity is taken out of ActivityManager's tracking before it finishes.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.search:
                // The search screen is opened with searchTag "teacher" so it searches teachers.
                intentMethod.startMethodWithString(this, SearchActivity.class, "searchTag", "teacher");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 9 is the tenth and last cell the capped grid can hold, and it opens the full
        // category screen. Any other position opens the third-level list with ParentIndex equal to
        // the position and childIndex 0.
        if(position==9){
            intentMethod.startMethodWithString(this, AllCategoryActivity.class, "category", "教师");
        }else {
            intentMethod.startMethodWith2Int(this, TeacherThirdListActivity.class, "ParentIndex", position,"childIndex",0);
        }
    }

    /**
     * URLs are added in the order of imgUrls, so a banner position is also an index into imgUrls
     * for the click handler.
     */
    private void initBannerView(final List<HomeOnePageBannerBean.DataBean> imgUrls) {
        List<String> Umiurl = new ArrayList<>();
        Umiurl.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            Umiurl.add(imgUrls.get(i).getPic());
        }
        BannerAdapter bAdapter = new BannerAdapter(this, Umiurl);
        bAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A banner with an empty link_type does nothing when tapped.
                String link_type = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(link_type)) {
                    return;
                }
                // For url, an address containing "/web/settled" opens WebEnterActivity, and any
                // other non-empty address opens WebViewActivity with the address and title. For
                // every other handled type the url field holds a numeric id that is parsed to int.
                // agency and course_offline both open the organization detail, and goods and
                // vipVIP do nothing.
                if (link_type.equals("url")) {
                    //1.指定跳转界面
                    if (imgUrls.get(position).getUrl().contains("/web/settled")) {
                        Intent intent = new Intent(TeacherHomePageActivity.this, WebEnterActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                            Intent intent = new Intent(TeacherHomePageActivity.this, WebViewActivity.class);
                            intent.putExtra("url", imgUrls.get(position).getUrl());
                            intent.putExtra("name", imgUrls.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                } else if (link_type.equals("agency")) {
                    //3.通传进去AgId
                    int aid = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(TeacherHomePageActivity.this, OrganDetailScorllActivity.class, "id", aid);
                } else if (link_type.equals("teacher")) {
                    //3.获取到TeacherId
                    int teaid = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(TeacherHomePageActivity.this, TeacherDetailActivity.class, "id", teaid);
                } else if (link_type.equals("course_online")) {
                    //4.获取到CourseId
                    int onlCourseId = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(TeacherHomePageActivity.this, OnlineLearnDetailActivity.class, "id", onlCourseId);
                } else if (link_type.equals("course_offline")) {
                    //5.根据机构Id跳转
                    int AgId = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(TeacherHomePageActivity.this, OrganDetailScorllActivity.class, "id", AgId);
                } else if (link_type.equals("activity")) {
                    //6.根据活动Id跳转
                    int AgId = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(TeacherHomePageActivity.this, ActionDetailActivity.class, "id", AgId);
                } else if (link_type.equals("goods")) {
                } else if (link_type.equals("vipVIP")) {
                }
            }
        });
        // The adapter is replaced on each call, so a later banner response rebuilds the whole
        // banner.
        mBanner.setAdapter(bAdapter);
        mBanner.setMoveSpeed(2f);
    }


    private void initTopMenu(List<HomeTitleBean.DataBean> lists) {
        // The grid cells use the item_home_page_menu layout and are built from the list as passed,
        // after it has been trimmed.
        HomeSecondPageMenuAdapter homeSecondPageMenuAdapter = new HomeSecondPageMenuAdapter(this,R.layout.item_home_page_menu,lists);
        mFragmentCourseMenu.setAdapter(homeSecondPageMenuAdapter);
    }


    private void initTeacher(List<RecommendFamousTeacherBean.DataBean> lists) {
        // A new horizontal layout manager and adapter are set on each call, so a refresh replaces
        // the row rather than adding to it.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragmentCourseNominateRv.setLayoutManager(llm);
        RecommendFamousTeacherRecycleAdapter recommendFamousTeacherRecycleAdapter = new RecommendFamousTeacherRecycleAdapter(lists,this);
        mFragmentCourseNominateRv.setAdapter(recommendFamousTeacherRecycleAdapter);
    }


    private void getBannerList(){
        BaseUntils.RequestFlame(this, BaseUrl.mHomeOnePageBannerList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Each response is parsed twice: first as BaseBean to read the code, then, only
                // when the code is 1, as the full bean. Any other code shows the server message
                // for 1500 ms, and transport failures are ignored.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if(baseBean.getCode()==1){
                    HomeOnePageBannerBean homeOnePageBannerBean = gson.fromJson(response.body(), HomeOnePageBannerBean.class);
                   if(homeOnePageBannerBean.getData()!=null){
                       initBannerView(homeOnePageBannerBean.getData());
                   }

                }else {
                    toast.show(baseBean.getMsg(),1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void getCommandTeacher(){
        BaseUntils.RequestFlame(this, BaseUrl.mFamousTeacher, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Same two-step parse as the banner. A null data field leaves the current row
                // unchanged.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if(baseBean.getCode()==1){
                    RecommendFamousTeacherBean recommendFamousTeacherBean = gson.fromJson(response.body(), RecommendFamousTeacherBean.class);
                    if(recommendFamousTeacherBean.getData()!=null){
                        initTeacher(recommendFamousTeacherBean.getData());
                    }
                }else {
                    toast.show(baseBean.getMsg(),1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }


    private void getTeacherList(String CouTag){
        // Each list request shows the loading dialog. It is dismissed on every response and on
        // failure.
        dialog.show();
        // The page is sent as the query string "page=N". The callbacks read page and isMoreTag as
        // they are when the response arrives, not as they were when the request was sent.
        BaseUntils.RequestFlame(this, BaseUrl.mTeacherHomeSecondPageList, "page="+page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if(baseBean.getCode()==1){
                    HomeSecondPageTeacherListBean homeSecondPageTeacherListBean = gson.fromJson(response.body(), HomeSecondPageTeacherListBean.class);
                    if(homeSecondPageTeacherListBean.getData()!=null){
                        // lastPage is updated on every successful response so that onLoadMore can
                        // stop at the last page.
                        lastPage = homeSecondPageTeacherListBean.getData().getLast_page();
                        // List mode clears mlist even when the new page is empty, so old rows
                        // never stay after a refresh.
                        if(isMoreTag=="list"){
                            List<HomeSecondPageTeacherListBean.DataBeanX.DataBean> dataBeans = homeSecondPageTeacherListBean.getData().getData();
                            mlist.clear();
                            if(dataBeans!=null&&dataBeans.size()>0){
                                mlist.addAll(dataBeans);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // More mode appends the page to mlist; a null page leaves mlist and the
                        // adapter untouched.
                        if(isMoreTag=="more"){
                            if(homeSecondPageTeacherListBean.getData()!=null){
                                List<HomeSecondPageTeacherListBean.DataBeanX.DataBean> dataBeans = homeSecondPageTeacherListBean.getData().getData();
                                if(dataBeans!=null){
                                    mlist.addAll(dataBeans);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else {
                    toast.show(baseBean.getMsg(),1500);
                    // When a load-more is rejected, page is stepped back so the next load-more
                    // asks for the same page again; for example, a failed page 3 sets page back to
                    // 2, and the next gesture requests 3 again.
                    if(isMoreTag=="more"){
                        page--;
                    }
                }
                // Both the refresh and the load-more indicators are finished whichever gesture
                // started the request, and the loading dialog is dismissed.
                mTeacherHomepageListRefresh.finishRefresh(true);
                mTeacherHomepageListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A transport failure during load-more also steps page back, the same as a
                // rejected response.
                if(isMoreTag=="more"){
                    page--;
                }
                mTeacherHomepageListRefresh.finishRefresh(true);
                mTeacherHomepageListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }



}
