/*
 * Shows the organization section. The screen has a banner, a top category menu built from cached
 * titles, a horizontal row of recommended organizations and a paged grid of organizations that
 * supports pull-to-refresh and load-more. initViews binds the views, fills the menu from the cache
 * and starts the banner, recommended and list requests, while initListener attaches refresh,
 * paging, scrolling and navigation handlers. The fields page, isMoreTag and lastPage are shared
 * between the refresh listener and the callbacks of getOrganList: the listener sets them before
 * each request, and the callback reads them to choose between replacing and appending rows or to
 * roll back the page. mlist backs the grid adapter and the grid's item clicks.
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
import com.project.my.study.student.adapter.HomeSecondCommendOrganAdapter;
import com.project.my.study.student.adapter.HomeSecondOrganGvAdapter;
import com.project.my.study.student.adapter.HomeSecondPageMenuAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.HomeOnePageBannerBean;
import com.project.my.study.student.bean.HomeSecondPageCommendTeaAgencyBean;
import com.project.my.study.student.bean.HomeSecondPageTeaAgencyListBean;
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

//机构二级页面
public class OrganHomePageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Toolbar mBaseToolbar;
    private RelativeLayout mBack;
    private TextView mTitle;
    private RelativeLayout mSearch;
    private SmartRefreshLayout mOnlineHomepageListRefresh;
    private BannerLayout mBanner;
    private AllGridView mFragmentCourseMenu;
    private RecyclerView mFragmentCourseNominateRv;
    private TextView mTvTag;
    private AllGridView mFragmentCourseGv;
    private ImageView fab;
    private ScrollView mScrollview;
    /**
     * One-based page number that getOrganList sends next; refresh resets it to 1 and load-more
     * advances it before checking lastPage.
     */
    private int page = 1;
    /**
     * Holds either the literal "list" (replace rows) or "more" (append rows), set by the refresh
     * listener before each list request and read by the response callback.
     */
    private String isMoreTag = "list";
    /**
     * Last page number reported by the most recent list response; it stays 0 until one arrives, so
     * a load-more before then finds 0 < 2 and ends with no more data.
     */
    private int lastPage = 0;
    /**
     * Category titles for the top menu, read from the cache in initViews and trimmed there to at
     * most ten entries.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    /**
     * Rows shown in the organization grid; grid position n maps to mlist.get(n) when an item is
     * clicked.
     */
    private List<HomeSecondPageTeaAgencyListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    public int setResource() {
        return R.layout.activity_online_learn_home_page;
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mOnlineHomepageListRefresh = (SmartRefreshLayout) findViewById(R.id.online_homepage_list_refresh);
        mBanner = (BannerLayout) findViewById(R.id.banner);
        mFragmentCourseMenu = (AllGridView) findViewById(R.id.fragment_course_menu);
        mFragmentCourseNominateRv = (RecyclerView) findViewById(R.id.fragment_course_nominate_rv);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mFragmentCourseGv = (AllGridView) findViewById(R.id.fragment_course_gv);
        fab = (ImageView) findViewById(R.id.fab);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        mTitle.setText("机构");
        // Switches the status bar to dark icons and pads the toolbar so it sits below the status
        // bar.
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        mTvTag.setText("机构列表");
        try {
            // If the cache read below throws, this emptied list stays in place and the menu is
            // never built.
            CacheTitleLists.clear();
            CacheTitleLists = (List<HomeTitleBean.DataBean>) CacheUtils.getListData(this, "HomeTitleTag", 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (CacheTitleLists != null && !CacheTitleLists.isEmpty()) {
            // The first cached title is dropped.
            CacheTitleLists.remove(0);
            // Caps the menu at ten cells, e.g. twelve cached titles become eleven after the
            // removal above and then ten, occupying positions 0 to 9; subList returns a view
            // backed by the cached list.
            if (CacheTitleLists.size() > 10) {
                CacheTitleLists = CacheTitleLists.subList(0, 10);
                initTopMenu(CacheTitleLists);
            } else {
                initTopMenu(CacheTitleLists);
            }
        }
        // The grid adapter must exist before getOrganList runs, because its callback calls
        // notifyDataSetChanged on this field.
        adapter = new HomeSecondOrganGvAdapter(this, R.layout.item_gv_organ_list, mlist);
        mFragmentCourseGv.setAdapter(adapter);
        getBannerList();
        getCommandOrgan("agency");
        getOrganList("agency");

    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mFragmentCourseMenu.setOnItemClickListener(this);
        mOnlineHomepageListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging at page 1 in replace mode and reloads the list and
                // recommended row; the banner is not requested again.
                page = 1;
                isMoreTag = "list";
                getOrganList("agency");
                getCommandOrgan("agency");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the check, e.g. with lastPage 3 and page 3 it
                // becomes 4, 3 < 4 holds and no request is sent.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mOnlineHomepageListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getOrganList("agency");
                }
            }
        });
        mFragmentCourseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mlist is the adapter's data, so the clicked position indexes the same row shown
                // in the grid.
                intentMethod.startMethodWithInt(OrganHomePageActivity.this, OrganDetailScorllActivity.class, "id", mlist.get(position).getId());
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollview.scrollTo(0, 0);
                // Scrolling to the top also hides the button, matching the scroll listener's hide
                // rule for small offsets.
                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
            }
        });
        mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the button once the view is scrolled away from the top while it is hidden,
                // and hides it again at an offset of 30 or less while it is visible; the
                // visibility checks keep each animation from restarting on every scroll event.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Unregisters this screen from the shared activity list before closing, so the
                // list does not keep a finished activity.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.search:
                // The "organ" tag tells the search screen which kind of result to search for.
                intentMethod.startMethodWithString(this, SearchActivity.class, "searchTag", "organ");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With ten menu cells, position 9 is the last one, which opens the full category screen;
        // any other position opens the third-level list with that position as the parent index and
        // the first child selected.
        if (position == 9) {
            intentMethod.startMethodWithString(this, AllCategoryActivity.class, "category", "机构");
        } else {
            intentMethod.startMethodWith2Int(this, OrganThirdListActivity.class, "ParentIndex", position, "childIndex", 0);
        }
    }

    private void initBannerView(List<HomeOnePageBannerBean.DataBean> imgUrls) {
        // Picture URLs are collected in the same order as imgUrls, so a banner position also
        // indexes imgUrls in the click handler below.
        List<String> list1 = new ArrayList<>();
        list1.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            list1.add(imgUrls.get(i).getPic());
        }
        BannerAdapter adapter = new BannerAdapter(this, list1);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dispatches on link_type; an empty type, "goods" and "vipVIP" do nothing.
                String link_type = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(link_type)) {
                    return;
                }
                if (link_type.equals("url")) {
                    // A URL containing "/web/settled" opens the enrollment web screen, and any
                    // other non-empty URL opens the generic web view with the banner title as its
                    // name.
                    if (imgUrls.get(position).getUrl().contains("/web/settled")) {
                        Intent intent = new Intent(OrganHomePageActivity.this, WebEnterActivity.class);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                        Intent intent = new Intent(OrganHomePageActivity.this, WebViewActivity.class);
                        intent.putExtra("url", imgUrls.get(position).getUrl());
                        intent.putExtra("name", imgUrls.get(position).getTitle());
                        startActivity(intent);
                    }
                } else if (link_type.equals("agency")) {
                    // For every type except "url", the url field carries a numeric id that is
                    // parsed here and passed as the "id" extra.
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(OrganHomePageActivity.this, OrganDetailScorllActivity.class, "id", id);
                } else if (link_type.equals("teacher")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(OrganHomePageActivity.this, TeacherDetailActivity.class, "id", id);
                } else if (link_type.equals("course_online")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(OrganHomePageActivity.this, OnlineLearnDetailActivity.class, "id", id);
                } else if (link_type.equals("course_offline")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    // Offline courses open the organization detail screen, the same target as
                    // "agency".
                    IntentMethod.getInstance().startMethodWithInt(OrganHomePageActivity.this, OrganDetailScorllActivity.class, "id", id);
                } else if (link_type.equals("activity")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(OrganHomePageActivity.this, ActionDetailActivity.class, "id", id);
                } else if (link_type.equals("goods")) {

                } else if (link_type.equals("vipVIP")) {

                }
            }
        });
        mBanner.setAdapter(adapter);
        // Sets the banner's movement speed to 2.
        mBanner.setMoveSpeed(2);
    }

    private void initTopMenu(List<HomeTitleBean.DataBean> list) {
        HomeSecondPageMenuAdapter adapter = new HomeSecondPageMenuAdapter(this, R.layout.item_home_page_menu, list);
        mFragmentCourseMenu.setAdapter(adapter);
    }

    private void initOrgan(List<HomeSecondPageCommendTeaAgencyBean.DataBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The recommended row scrolls horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragmentCourseNominateRv.setLayoutManager(manager);
        // A new adapter is set on each call, so a refresh replaces the recommended row rather than
        // appending to it.
        HomeSecondCommendOrganAdapter adapter = new HomeSecondCommendOrganAdapter(this, list);
        mFragmentCourseNominateRv.setAdapter(adapter);
    }

    private void getBannerList() {
        BaseUntils.RequestFlame(OrganHomePageActivity.this, BaseUrl.mHomeOnePageBannerList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseBean to read the status code, where 1
                // means success, and then as the full banner bean for its data.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeOnePageBannerBean bannerBean = gson.fromJson(response.body(), HomeOnePageBannerBean.class);
                    if (bannerBean.getData() != null) {
                        initBannerView(bannerBean.getData());
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            // Banner request failures are ignored and leave the banner empty.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void getCommandOrgan(String type) {
        // The query string is "type=" plus the argument, "type=agency" from this screen.
        BaseUntils.RequestFlame(OrganHomePageActivity.this, BaseUrl.mHomeSecondCommandTeacherOrAgency, "type=" + type, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeSecondPageCommendTeaAgencyBean appBean = gson.fromJson(response.body(), HomeSecondPageCommendTeaAgencyBean.class);
                    if (appBean.getData() != null) {
                        initOrgan(appBean.getData());
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            // On failure the recommended row keeps whatever it showed before.
            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void getOrganList(String type) {
        // Every exit path below dismisses this dialog.
        dialog.show();
        // The query combines the type and the current page, e.g. "type=agency&page=2" on the first
        // load-more.
        BaseUntils.RequestFlame(OrganHomePageActivity.this, BaseUrl.mHomeSecondTeacherOrAgencyList, "type=" + type + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeSecondPageTeaAgencyListBean listBean = gson.fromJson(response.body(), HomeSecondPageTeaAgencyListBean.class);
                    if (listBean.getData() != null) {
                        // lastPage is refreshed from every successful response, so the next
                        // load-more compares against the latest total.
                        lastPage = listBean.getData().getLast_page();
                        if (isMoreTag == "list") {
                            List<HomeSecondPageTeaAgencyListBean.DataBeanX.DataBean> data = listBean.getData().getData();
                            // Replace mode clears the rows even when the response has none, so an
                            // empty page 1 empties the grid.
                            mlist.clear();
                            if (data != null && data.size() > 0) {
                                mlist.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (isMoreTag == "more") {
                            if (listBean.getData() != null) {
                                List<HomeSecondPageTeaAgencyListBean.DataBeanX.DataBean> data = listBean.getData().getData();
                                if (data != null) {
                                    // Append mode adds the new page after the existing rows, e.g.
                                    // ten rows plus a second page of ten gives twenty.
                                    mlist.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                    // A rejected load-more moves the page back, e.g. from 3 to 2, so the next
                    // load-more asks for the same page again.
                    if (isMoreTag == "more") {
                        page--;
                    }
                }
                // Both the refresh and load-more indicators are finished whichever one started the
                // request, because the callback does not track which gesture it was.
                mOnlineHomepageListRefresh.finishRefresh(true);
                mOnlineHomepageListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed load-more moves the page back one step, the same as a rejected one, so
                // no page is skipped.
                if (isMoreTag == "more") {
                    page--;
                }
                mOnlineHomepageListRefresh.finishRefresh(true);
                mOnlineHomepageListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Grid adapter over mlist, created in initViews and notified by getOrganList whenever mlist
     * changes.
     */
    HomeSecondOrganGvAdapter adapter;
}
