/*
 * Builds a course home screen from four parts: a banner, a top category menu taken from cached
 * titles, a horizontal row of recommended courses and a paged grid of courses. initViews starts
 * three independent requests. Each callback first parses the JSON as BaseBean to check for code 1,
 * then parses it again as the section's own bean. The paged grid shares page, isMoreTag, lastPage
 * and mlist between the pull-to-refresh listener and getLearnList: refresh resets to page 1 in
 * "list" mode, which replaces the items, and load-more raises the page in "more" mode, which
 * appends them.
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
import com.project.my.study.student.adapter.HomeCourseAdapter;
import com.project.my.study.student.adapter.HomeSecondOnlineLearnAdapter;
import com.project.my.study.student.adapter.HomeSecondPageMenuAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.HomeOnePageBannerBean;
import com.project.my.study.student.bean.HomeSecondLearnListBean;
import com.project.my.study.student.bean.HomeSecondPageCommandLearnBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AllGridView;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.view.banner.BannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineLearnHomePageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Toolbar baseToolbar;
    private RelativeLayout back;
    private TextView title;
    private RelativeLayout search;
    private SmartRefreshLayout onlineHomepageListRefresh;
    private BannerLayout mBanner;
    private AllGridView fragmentCourseMenu;
    private RecyclerView fragmentCourseNominateRv;
    private TextView tvTag;
    private AllGridView fragmentCourseGv;
    private ImageView fab;
    private ScrollView mScrollview;
    /**
     * Category titles read from the cache by getExtra; initViews drops the first entry and keeps
     * at most ten of the rest for the top menu grid.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    /**
     * Grid adapter bound to mlist; getLearnList notifies it after each change to mlist.
     */
    private HomeSecondOnlineLearnAdapter adapter;
    /**
     * 1-based page number sent with each list request. Load-more raises it, refresh sets it back
     * to 1, and a failed or rejected "more" request lowers it again.
     */
    private int page = 1;
    /**
     * Mode read by getLearnList's callback: "list" replaces mlist with the response, "more"
     * appends the response to it.
     */
    private String isMoreTag = "list";
    /**
     * last_page from the latest successful list response. It stays 0 until the first reply, so a
     * load-more before then stops at once with no request.
     */
    private int lastPage = 0;
    /**
     * Items backing the course grid; grid click positions index straight into this list.
     */
    private List<HomeSecondLearnListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    public void getExtra(Intent intent) {
        try {
            // If getListData throws either reflection exception, the field keeps this emptied
            // list, so initViews builds no menu.
            CacheTitleLists.clear();
            CacheTitleLists = CacheUtils.getListData(OnlineLearnHomePageActivity.this, "HomeTitleTag", 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        back = (RelativeLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        search = (RelativeLayout) findViewById(R.id.search);
        onlineHomepageListRefresh = (SmartRefreshLayout) findViewById(R.id.online_homepage_list_refresh);
        mBanner = (BannerLayout) findViewById(R.id.banner);
        fragmentCourseMenu = (AllGridView) findViewById(R.id.fragment_course_menu);
        fragmentCourseNominateRv = (RecyclerView) findViewById(R.id.fragment_course_nominate_rv);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        fragmentCourseGv = (AllGridView) findViewById(R.id.fragment_course_gv);
        fab = (ImageView) findViewById(R.id.fab);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);

        title.setText("课程");

        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(OnlineLearnHomePageActivity.this, baseToolbar);

        // Example: 14 cached titles lose the first entry (13 left) and are cut to the first 10,
        // which fills the ten menu cells that onItemClick expects.
        if (CacheTitleLists != null && !CacheTitleLists.isEmpty()) {
            CacheTitleLists.remove(0);
            if (CacheTitleLists.size() > 10){
                CacheTitleLists = CacheTitleLists.subList(0, 10);
                initTopMenu(CacheTitleLists);
            }else {
                initTopMenu(CacheTitleLists);
            }
        }

        // Created before the requests start so that getLearnList's callback always has an adapter
        // to notify.
        adapter = new HomeSecondOnlineLearnAdapter(OnlineLearnHomePageActivity.this, R.layout.item_course_gv, mlist, 1);
        fragmentCourseGv.setAdapter(adapter);

        // The three requests are independent, so their replies can arrive and fill their sections
        // in any order.
        getBannerList();
        getCommandLearn(1);
        getLearnList(1);

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        fragmentCourseMenu.setOnItemClickListener(this);
        onlineHomepageListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with lastPage 3 and page 3, the page becomes 4, 3 < 4 holds, and the
                // footer shows no-more-data without sending a request.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    onlineHomepageListRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getLearnList(1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads the grid and the recommended row; the banner is only loaded
                // once, in initViews.
                page = 1;
                isMoreTag = "list";
                getLearnList(1);
                getCommandLearn(1);
            }
        });
        fragmentCourseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped item's id under the "id" key.
                intentMethod.startMethodWithInt(OnlineLearnHomePageActivity.this, OnlineLearnDetailActivity.class, "id", mlist.get(position).getId());
            }
        });

        //回到顶部
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top at once, then hides the button with a 500 ms animation.
                mScrollview.scrollTo(0, 0);
                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500L);
            }
        });

        mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int scrollY, int i2, int i3) {
                // show the back-to-top button once scrolled, hide it again near the top
                if (scrollY > 0 && fab.getVisibility() != View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500L);
                } else if (scrollY <= 30 && fab.getVisibility() == View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500L);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Removed from ActivityManager's tracking before finishing, so the manager no
                // longer holds this activity.
                ActivityManager.removeActivity(OnlineLearnHomePageActivity.this);
                finish();
                break;
            case R.id.search:
                // The "course" value under "searchTag" opens the search screen for courses.
                intentMethod.startMethodWithString(OnlineLearnHomePageActivity.this, SearchActivity.class, "searchTag", "course");
                break;
        }
    }

    @Override
    public int setResource() {
        return R.layout.activity_online_learn_home_page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 9 is the tenth cell, the last one the ten-entry cap in initViews allows. It
        // opens the all-categories screen for the online-course category.
        if (position == 9) {
            intentMethod.startMethodWithString(OnlineLearnHomePageActivity.this, AllCategoryActivity.class, "category", "线上课程");
        } else {
            // Other cells pass their position in the trimmed list as ParentIndex, with childIndex
            // fixed at 0.
            intentMethod.startMethodWith2Int(OnlineLearnHomePageActivity.this, OnlineLearnThirdListActivity.class, "ParentIndex", position, "childIndex", 0);
        }
    }

    private void initBannerView(final List<HomeOnePageBannerBean.DataBean> imgUrls) {
        // Picture URLs are gathered in banner order, so a click position also indexes imgUrls.
        final List<String> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            list.add(imgUrls.get(i).getPic());
        }
        final BannerAdapter bannerAdapter = new BannerAdapter(OnlineLearnHomePageActivity.this, list);

        bannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Dispatches on link_type. "goods" and "vipVIP" do nothing. For the id-based types
                // the url field holds a numeric id, which Integer.valueOf parses.
                String link_type = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(link_type)) {
                    return;
                }
                if (link_type.equals("goods")) {
                } else if (link_type.equals("course_online")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().
                            startMethodWithInt(OnlineLearnHomePageActivity.this, OnlineLearnDetailActivity.class, "id", id);
                } else if (link_type.equals("course_offline")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().
                            startMethodWithInt(OnlineLearnHomePageActivity.this, OrganDetailScorllActivity.class, "id", id);
                } else if (link_type.equals("url")) {
                    // Links containing "/web/settled" open WebEnterActivity without extras. Any
                    // other non-empty URL opens WebViewActivity with the URL and the banner title.
                    if (imgUrls.get(position).getUrl().contains("/web/settled")) {
                        Intent intent = new Intent(OnlineLearnHomePageActivity.this, WebEnterActivity.class);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                        Intent intent = new Intent(OnlineLearnHomePageActivity.this, WebViewActivity.class);
                        intent.putExtra("url", imgUrls.get(position).getUrl());
                        intent.putExtra("name", imgUrls.get(position).getTitle());
                        startActivity(intent);
                    }
                } else if (link_type.equals("vipVIP")) {
                } else if (link_type.equals("agency")) {
                    //获取传来的id
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().
                            startMethodWithInt(OnlineLearnHomePageActivity.this, OrganDetailScorllActivity.class, "id", id);
                } else if (link_type.equals("teacher")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().
                            startMethodWithInt(OnlineLearnHomePageActivity.this, TeacherDetailActivity.class, "id", id);
                } else if (link_type.equals("activity")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().
                            startMethodWithInt(OnlineLearnHomePageActivity.this, ActionDetailActivity.class, "id", id);
                }
            }
        });

        // The adapter is attached only after its click listener is set.
        mBanner.setAdapter(bannerAdapter);
        mBanner.setMoveSpeed(2);
    }

    private void initTopMenu(List<HomeTitleBean.DataBean> list) {
        // A new adapter is made on each call, replacing whatever the menu showed.
        HomeSecondPageMenuAdapter homeSecondPageMenuAdapter = new HomeSecondPageMenuAdapter(this, R.layout.item_home_page_menu, list);
        fragmentCourseMenu.setAdapter(homeSecondPageMenuAdapter);
    }

    private void initCourse(List<HomeSecondPageCommandLearnBean.DataBean> list) {
        // The layout manager and adapter are rebuilt on each call, so a refresh replaces the
        // recommended row instead of adding to it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragmentCourseNominateRv.setLayoutManager(linearLayoutManager);
        HomeCourseAdapter adapter = new HomeCourseAdapter(this, list, true);
        fragmentCourseNominateRv.setAdapter(adapter);
    }

    private void getBannerList() {
        // Sends no parameters. Code 1 fills the banner if data is present; other codes show the
        // server message for 1500 ms; a network failure leaves the banner as it was.
        BaseUntils.RequestFlame(OnlineLearnHomePageActivity.this, BaseUrl.mHomeOnePageBannerList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeOnePageBannerBean homeOnePageBannerBean =
                            gson.fromJson(response.body(), HomeOnePageBannerBean.class);
                    if (homeOnePageBannerBean.getData() != null) {
                        initBannerView(homeOnePageBannerBean.getData());
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void getCommandLearn(int type) {
        // The type is sent as the query string, for example "type=1". Replies are handled the same
        // way as the banner: code 1 builds the row, other codes show a toast.
        BaseUntils.RequestFlame(OnlineLearnHomePageActivity.this, BaseUrl.mHomeSecondPageCommandLearns, "type=" + type, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeSecondPageCommandLearnBean homeOnePageBannerBean =
                            gson.fromJson(response.body(), HomeSecondPageCommandLearnBean.class);
                    if (homeOnePageBannerBean.getData() != null) {
                        initCourse(homeOnePageBannerBean.getData());
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void getLearnList(int type) {
        // The dialog is dismissed after every response and on failure.
        dialog.show();
        // Example query for the second page: "type=1&page=2".
        BaseUntils.RequestFlame(OnlineLearnHomePageActivity.this, BaseUrl.mHomeSecondCommandLearnList, "type=" + type + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeSecondLearnListBean homeOnePageBannerBean =
                            gson.fromJson(response.body(), HomeSecondLearnListBean.class);
                    if (homeOnePageBannerBean.getData() != null) {
                        // Updated on every successful reply, so onLoadMore compares against the
                        // newest page count.
                        lastPage = homeOnePageBannerBean.getData().getLast_page();
                        // In list mode mlist is cleared even when the reply has no items, which
                        // leaves the grid empty.
                        if (isMoreTag == "list") {
                            mlist.clear();
                            List<HomeSecondLearnListBean.DataBeanX.DataBean> list =
                                    homeOnePageBannerBean.getData().getData();

                            if (list != null && list.size() > 0) {
                                mlist.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // In "more" mode the new page is appended after the items already shown.
                        if (isMoreTag == "more" && homeOnePageBannerBean.getData() != null) {
                            List<HomeSecondLearnListBean.DataBeanX.DataBean> list =
                                    homeOnePageBannerBean.getData().getData();
                            if (list != null) {
                                mlist.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                    // Undoes onLoadMore's increment so the next load-more asks for the same page
                    // again.
                    if (isMoreTag == "more") {
                        page--;
                    }
                }
                // Both finish calls are made because this callback serves the initial load,
                // refresh and load-more alike.
                onlineHomepageListRefresh.finishRefresh(true);
                onlineHomepageListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Same rollback as for a rejected reply: the page that failed is requested again
                // on the next load-more.
                if (isMoreTag == "more") {
                    page--;
                }
                onlineHomepageListRefresh.finishRefresh(true);
                onlineHomepageListRefresh.finishLoadMore();
                dialog.dismiss();
            }
        });
    }
}
