/*
 * Builds the offline-course tab screen. initView inflates the layout, hides the search and back
 * controls and assigns context. initData then wires the listeners and fills the top category menu
 * from cached title data. It also fires three independent requests: one for the banner, one for a
 * horizontal recommended-course row and one for a paged course grid. The paging fields page,
 * lastPage and isMoreTag are shared between the pull-to-refresh listener and the grid request's
 * callback, which either replaces the grid list or appends to it. initData relies on the views and
 * context that initView assigns.
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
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

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.activity.AllCategoryActivity;
import com.project.my.study.student.activity.OfflineLearnDetailActivity;
import com.project.my.study.student.activity.OfflineLearnThirdListActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.activity.OrganDetailScorllActivity;
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.activity.WebEnterActivity;
import com.project.my.study.student.activity.WebViewActivity;
import com.project.my.study.student.adapter.BannerAdapter;
import com.project.my.study.student.adapter.HomeSecondCommendLearnAdapter;
import com.project.my.study.student.adapter.HomeSecondOnlineLearnAdapter;
import com.project.my.study.student.adapter.HomeSecondPageMenuAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.HomeOnePageBannerBean;
import com.project.my.study.student.bean.HomeSecondLearnListBean;
import com.project.my.study.student.bean.HomeSecondPageCommandLearnBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.util.AllGridView;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.banner.BannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the item-click listener for both the category menu and the course grid, telling them
 * apart by the parent view id, and as the click listener for the search view.
 */
public class CourseFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Assigned from getActivity while inflating in initView and used for every adapter, request
     * and activity launch afterwards.
     */
    private Activity context;
    private AllGridView mFragmentCourseGv;
    private AllGridView mFragmentCourseMenu;
    private RecyclerView mFragmentCourseNominateRv;

    private SmartRefreshLayout mOnlineHomepageListRefresh;
    /**
     * Category entries read from cache under "HomeTitleTag"; initData drops the first entry and
     * keeps at most ten of the rest for the menu.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    /**
     * One-based page number sent with the grid request; load-more raises it before requesting, and
     * a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * "list" makes the next grid response replace mlist; "more" makes it append to mlist.
     */
    private String isMoreTag = "list";
    /**
     * last_page from the latest successful grid response. It starts at 0, so a load-more before
     * any response sets page to 2, which is greater than 0 and stops loading.
     */
    private int lastPage = 0;

    /**
     * Backing list of the grid adapter; onItemClick reads course ids from it by position, so it
     * must stay in step with what the grid shows.
     */
    private List<HomeSecondLearnListBean.DataBeanX.DataBean> mlist = new ArrayList();
    private HomeSecondOnlineLearnAdapter adapter;

    private BannerLayout mBanner;
    private Toolbar mToolbar;
    private RelativeLayout mBack;
    private TextView mBaseTitle;
    private RelativeLayout mSearch;
    private ScrollView mScrollview;

    private ImageView fab;

    @Override
    public View initView() {
        View view = View.inflate(context = getActivity(), R.layout.fragment_course, null);

        mOnlineHomepageListRefresh = view.findViewById(R.id.online_homepage_list_refresh);
        mBanner = view.findViewById(R.id.banner);
        mFragmentCourseMenu = view.findViewById(R.id.fragment_course_menu);
        mFragmentCourseNominateRv = view.findViewById(R.id.fragment_course_nominate_rv);
        mFragmentCourseGv = view.findViewById(R.id.fragment_course_gv);
        mToolbar = view.findViewById(R.id.toolbar);
        mBack = view.findViewById(R.id.back);
        mBaseTitle = view.findViewById(R.id.base_title);
        mSearch = view.findViewById(R.id.search);
        mScrollview = view.findViewById(R.id.scrollview);
        fab = view.findViewById(R.id.fab);
        mSearch.setVisibility(View.INVISIBLE);
        mBack.setVisibility(View.INVISIBLE);

        mBaseTitle.setText("线下课程");

        mScrollview.setFocusable(false);
        mFragmentCourseGv.setFocusable(false);

        return view;
    }

    @Override
    public void initData() {
        // Listeners are attached before any data arrives, so refresh and taps work while the
        // requests are still pending.
        initListener();

        try {
            // Clearing only empties the previous list; the next line replaces it with the cache
            // result, which may be null, hence the null check below.
            CacheTitleLists.clear();
            CacheTitleLists = CacheUtils.getListData(context, "HomeTitleTag", 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        if (CacheTitleLists != null && !CacheTitleLists.isEmpty()) {
            // The first cached title is dropped and the rest are capped at ten. For example, 14
            // cached titles become 13 and then the first 10, so menu positions 0 to 9 show cached
            // entries 1 to 10.
            CacheTitleLists.remove(0);
            if (CacheTitleLists.size() > 10) {
                CacheTitleLists = CacheTitleLists.subList(0, 10);
                initTopMenu(CacheTitleLists);
            } else {
                initTopMenu(CacheTitleLists);
            }
        }

        // The adapter is handed mlist itself, so later in-place changes plus notifyDataSetChanged
        // show up in the grid; 2 is the same value sent as type in the requests below.
        adapter = new HomeSecondOnlineLearnAdapter(context, R.layout.item_course_gv, mlist, 2);
        mFragmentCourseGv.setAdapter(adapter);

        // The three requests run independently and may complete in any order, each filling only
        // its own view.
        getBannerList();
        getCommandLearn(2);
        getLearnList(2);
    }

    private void initListener() {
        mFragmentCourseMenu.setOnItemClickListener(this);
        mFragmentCourseGv.setOnItemClickListener(this);
        mSearch.setOnClickListener(this);
        mOnlineHomepageListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised first, so the check is made against the page about to be loaded.
                // For example, with lastPage 3 and page 3, page becomes 4, which is greater than
                // 3, so no request is sent and the footer shows no more data. page stays at 4
                // until a refresh resets it.
                page++;
                isMoreTag = "more";

                if (lastPage < page) {
                    mOnlineHomepageListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getLearnList(2);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh returns to page 1 in replace mode and reloads the grid and the
                // recommended row, but not the banner.
                page = 1;
                isMoreTag = "list";
                getLearnList(2);
                getCommandLearn(2);
            }
        });

        // 点击回到顶部
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollview.scrollTo(0, 0);
            }
        });
        mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button is shown with a 500 ms animation when the view has scrolled below the
                // top while the button is hidden. It is hidden again when scrollY is 30 or less
                // while it is visible.
                if (scrollY > 0 && fab.getVisibility() != View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else if (scrollY <= 30 && fab.getVisibility() == View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, so the parent's id decides which list the position
        // belongs to.
        switch (parent.getId()) {
            case R.id.fragment_course_menu:
                // After the ten-item cap, position 9 is the last menu cell and opens the
                // all-category screen. Any other position opens the third-level list with
                // ParentIndex set to that position and childIndex set to 0.
                if (position == 9) {
                    IntentMethod.getInstance().startMethodWithString(context, AllCategoryActivity.class, "category", "实体课程");
                } else {
                    IntentMethod.getInstance().startMethodWith2Int(context, OfflineLearnThirdListActivity.class, "ParentIndex",
                            position, "childIndex", 0);
                }
                break;
            case R.id.fragment_course_gv:
                // The grid position indexes straight into mlist, so the id comes from the item
                // currently shown in that cell.
                IntentMethod.getInstance().startMethodWithInt(context, OfflineLearnDetailActivity.class, "id",
                        mlist.get(position).getId());
                break;
        }
    }

    private void initBannerView(final List<HomeOnePageBannerBean.DataBean> imgUrls) {
        // Picture URLs are collected in the same order as imgUrls, so banner position i maps to
        // imgUrls entry i in the click handler below.
        final List<String> imageUrls = new ArrayList<>();
        imageUrls.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            imageUrls.add(imgUrls.get(i).getPic());
        }
        BannerAdapter adapter = new BannerAdapter(context, imageUrls);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are dispatched by link_type, and an empty type does nothing. For "url", a
                // link containing "/web/settled" opens WebEnterActivity, and any other non-empty
                // link opens WebViewActivity with the url and title. The remaining types read the
                // url field as a numeric id.
                String link_type = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(link_type)) {
                    return;
                }
                if (link_type.equals("url")) {
                    if (imgUrls.get(position).getUrl().contains("/web/settled")) {
                        Intent intent = new Intent(context, WebEnterActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", imgUrls.get(position).getUrl());
                            intent.putExtra("name", imgUrls.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                } else if (link_type.equals("agency")) {
                    // The url field holds the numeric id for these types; for example, "12" opens
                    // the organ detail screen with id 12. Integer.valueOf throws
                    // NumberFormatException on non-numeric text.
                    int i = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(context, OrganDetailScorllActivity.class, "id", i);
                } else if (link_type.equals("teacher")) {
                    int i = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(context, TeacherDetailActivity.class, "id", i);
                } else if (link_type.equals("course_online")) {
                    int i = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(context, OnlineLearnDetailActivity.class, "id", i);
                } else if (link_type.equals("course_offline")) {
                    int i = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(context, OfflineLearnDetailActivity.class, "id", i);
                } else if (link_type.equals("activity")) {
                    int i = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(context, ActionDetailActivity.class, "id", i);
                } else if (link_type.equals("goods")) {

                } else if (link_type.equals("vipVIP")) {

                }
            }
        });
        // A new adapter replaces any earlier one each time a banner response succeeds.
        mBanner.setAdapter(adapter);

        mBanner.setMoveSpeed(2f);
    }

    private void initTopMenu(List<HomeTitleBean.DataBean> mDatabeanList) {
        // A fresh adapter is built on every call, so the menu shows exactly the list passed in.
        HomeSecondPageMenuAdapter adapter = new HomeSecondPageMenuAdapter(context, R.layout.item_home_page_menu, mDatabeanList);
        mFragmentCourseMenu.setAdapter(adapter);
    }

    private void initCourse(List<HomeSecondPageCommandLearnBean.DataBean> mDatabeanList) {
        // The layout manager and adapter are recreated on every successful response, so a refresh
        // replaces the recommended row rather than adding to it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragmentCourseNominateRv.setLayoutManager(linearLayoutManager);
        HomeSecondCommendLearnAdapter adapter = new HomeSecondCommendLearnAdapter(context, mDatabeanList);
        mFragmentCourseNominateRv.setAdapter(adapter);

    }

    private void getBannerList() {
        // Sends no parameters. The body is parsed twice: first as BaseBean to check that code
        // equals 1, then as the full banner bean. Any other code shows msg in a 1500 ms toast, and
        // transport failures are ignored.
        BaseUntils.RequestFlame(context, BaseUrl.mHomeOnePageBannerList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean baseBean = gson.fromJson(result.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeOnePageBannerBean homeOnePageBannerBean = gson.fromJson(result.body(), HomeOnePageBannerBean.class);
                    if (homeOnePageBannerBean.getData() != null) {
                        initBannerView(homeOnePageBannerBean.getData());
                    }
                } else {
                    ToastCustom.getInstance(context).show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> result) {

            }
        });
    }

    private void getCommandLearn(int type) {
        // For example, type 2 sends "type=2". The response is handled in the same two-step way as
        // the banner request.
        BaseUntils.RequestFlame(context, BaseUrl.mHomeSecondPageCommandLearns, "type=" + type, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean baseBean = gson.fromJson(result.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeSecondPageCommandLearnBean commandLearnBeans = gson.fromJson(result.body(), HomeSecondPageCommandLearnBean.class);
                    if (commandLearnBeans.getData() != null) {
                        initCourse(commandLearnBeans.getData());
                    }
                } else {
                    ToastCustom.getInstance(context).show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> result) {

            }
        });
    }

    private void getLearnList(int type) {
        // The inherited dialog is shown for the duration of the request, and every callback path
        // below dismisses it.
        dialog.show();
        // Query parameters combine type and the current page; for example, type 2 on page 3 gives
        // "type=2&page=3".
        BaseUntils.RequestFlame(context, BaseUrl.mHomeSecondCommandLearnList, "type=" + type + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean baseBean = gson.fromJson(result.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    HomeSecondLearnListBean bannerBeans = gson.fromJson(result.body(), HomeSecondLearnListBean.class);
                    if (bannerBeans.getData() != null) {
                        // lastPage is updated on every successful response and is what onLoadMore
                        // compares page against.
                        lastPage = bannerBeans.getData().getLast_page();
                        // In replace mode mlist is cleared even when the new page is empty, so an
                        // empty first page empties the grid.
                        if (isMoreTag == "list") {
                            mlist.clear();
                            List<HomeSecondLearnListBean.DataBeanX.DataBean> data = bannerBeans.getData().getData();
                            if (data != null && data.size() > 0) {
                                mlist.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (isMoreTag == "more") {
                            if (bannerBeans.getData() != null) {
                                List<HomeSecondLearnListBean.DataBeanX.DataBean> data = bannerBeans.getData().getData();
                                if (data != null) {
                                    mlist.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Both finish calls are made whichever gesture started the request, so neither
                    // the header nor the footer stays spinning.
                    mOnlineHomepageListRefresh.finishRefresh(true);
                    mOnlineHomepageListRefresh.finishLoadMore(true);
                    dialog.dismiss();
                } else {
                    mOnlineHomepageListRefresh.finishRefresh(true);
                    mOnlineHomepageListRefresh.finishLoadMore(true);
                    ToastCustom.getInstance(context).show(baseBean.getMsg(), 1500);
                    // A rejected load-more rolls page back, so the next attempt asks for the same
                    // page; for example, page goes from 2 to 3, the request fails, and page
                    // returns to 2.
                    if ("more".equals(isMoreTag)) page--;
                    dialog.dismiss();
                }
            }

            @Override
            public void onRequestFailure(Response<String> result) {
                // A transport failure rolls page back in the same way as a rejected response.
                if ("more".equals(isMoreTag)) page--;
                mOnlineHomepageListRefresh.finishRefresh(true);
                mOnlineHomepageListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
