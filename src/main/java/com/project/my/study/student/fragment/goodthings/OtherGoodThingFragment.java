/*
 * Shows one paged, sortable grid of goods for a single top-level category, with a two-level
 * category picker, sales and price sort tabs, pull-to-refresh, load-more and a back-to-top button.
 * newInstance stores the category id, its position in the cached category list, source and
 * source_id as arguments, and initView reads them back. On first visibility the cached category
 * tree becomes the picker's name arrays, then page 1 is requested. Every tab tap, picker choice,
 * refresh, load-more and later resume rebuilds one query string from the shared fields cat0, cat1,
 * cat2, price, sale, page, source and source_id and passes it to getList. getList's callback
 * replaces or appends to mlist depending on isMoreTag, which each caller sets before the request.
 */
package com.project.my.study.student.fragment.goodthings;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.core.view.ViewCompat;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.GoodThingDetailActivity;
import com.project.my.study.student.adapter.GoodThingGoodListAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingCategoryBean;
import com.project.my.study.student.bean.GoodThingGoodListBean;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataGridView;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.LoadProgressDialog;
import com.project.my.study.student.view.pull_down.SecondPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own sort and category tab clicks in onClick; the grid, refresh layout, fab and popup
 * get their listeners in initData.
 */
public class OtherGoodThingFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    private Activity context;
    private LinearLayout mLlSort;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private NoDataGridView mGvGoodThing;
    private ImageView fab;
    /**
     * First-level picker names, one per child of the cached category at index; null until
     * onFragmentFirstVisible fills them.
     */
    private String[] parentStrings;
    /**
     * Second-level names for each first-level entry; a row stays null when that entry has no
     * children, and selectCategory uses that null to decide which ids to set.
     */
    private String[][] childrenStrings;
    private GoodThingGoodListAdapter adapter;
    private SecondPopupWindow secondPopupWindow;
    /**
     * Sales order sent in each query: "", "asc" or "desc". After any tab tap or category choice,
     * at most one of sale and price is non-empty.
     */
    private String sale = "";
    private String price = "";
    /**
     * One-based page of the latest request; load-more advances it and a failed load-more steps it
     * back.
     */
    private int page = 1;
    /**
     * "list" makes the next response replace mlist; "more" makes it append.
     */
    private String isMoreTag = "list";
    /**
     * Last page number from the most recent successful response; it is 0 before any, so a
     * load-more before then ends with no more data (page 2 > 0).
     */
    private int lastPage = 0;
    /**
     * Category ids for the three levels; cat0 comes from the arguments, and 0 is sent in cat1 or
     * cat2 when no category of that level is chosen.
     */
    private int cat0 = 0;
    private int cat1 = 0;
    private int cat2 = 0;
    /**
     * Position of this fragment's category within the cached category list.
     */
    private int index;
    private String source = "";
    private String source_id = "";
    /**
     * Fab state kept by the direction check in onScroll; the quarter check further down shows or
     * hides the fab without changing it.
     */
    private boolean FAB_VISIBLE = true;
    /**
     * Minimum change in pixels of the first child's top, while the same item stays first, before a
     * scroll direction counts.
     */
    private int mScrollThreshold = 2;
    /**
     * Top edge of the grid's first child as seen by the last onScroll call.
     */
    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;
    /**
     * Cached category tree; the entry at index supplies the picker names and the ids read in
     * selectCategory.
     */
    private List<GoodThingCategoryBean.DataBean> cacheGoodTitleList = new ArrayList<>();
    //刷新加载
    private List<GoodThingGoodListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_other_good_thing;
    }

    @Override
    protected void initView(View view) {
        context = getActivity();

        //初始化对话框
        dialog = new LoadProgressDialog(getActivity(), "加载中...");
        //初始化组件
        mLlSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        mListTopTabBtn1 = (RadioButton) view.findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = (RadioButton) view.findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = (RadioButton) view.findViewById(R.id.list_top_tab_btn3);
        mSrlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        mGvGoodThing = (NoDataGridView) view.findViewById(R.id.gv_good_thing);
        fab = (ImageView) view.findViewById(R.id.fab);

        ViewCompat.setNestedScrollingEnabled(mGvGoodThing,true);
        //初始化分类文字
        mListTopTabBtn1.setText("分类");
        // Removes the tab's icon; onClick gives it one while the picker is open, and the dismiss
        // listener removes it again.
        mListTopTabBtn1.setCompoundDrawables(null, null, null, null);

        // Arguments must come from newInstance; without them getArguments returns null and these
        // reads throw.
        cat0 = getArguments().getInt("id");
        index = getArguments().getInt("index");
        source = getArguments().getString("source");
        source_id = getArguments().getString("source_id");

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        // The two caught exceptions only print their trace, leaving the list as cleared just
        // above.
        try {
            cacheGoodTitleList.clear();
            cacheGoodTitleList = CacheUtils.getListData(context, "GoodThingCategoryTitle", 1);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        if (cacheGoodTitleList != null) {
            // Only the entry at index is used: its children become the first level and their
            // children the second. For example a child "A" with children "A1" and "A2" gives
            // parentStrings[0] = "A" and childrenStrings[0] = {"A1", "A2"}.
            List<GoodThingCategoryBean.DataBean.ChildlistBeanX> listBeans = cacheGoodTitleList.get(index).getChildlist();
            if (listBeans != null && listBeans.size() > 0) {
                parentStrings = new String[listBeans.size()];
                childrenStrings = new String[listBeans.size()][];
                //设置数据
                for (int i = 0; i < listBeans.size(); i++) {
                    //一级分类
                    parentStrings[i] = listBeans.get(i).getCategory_name();
                    //二级分类
                    if (listBeans.get(i).getChildlist() != null && listBeans.get(i).getChildlist().size() > 0) {
                        String[] strs = new String[listBeans.get(i).getChildlist().size()];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = listBeans.get(i).getChildlist().get(j).getCategory_name();
                        }
                        childrenStrings[i] = strs;
                    }
                }
            }
        }

        // getList fills mlist and then calls notifyDataSetChanged on this adapter.
        adapter = new GoodThingGoodListAdapter(context, mlist);
        mGvGoodThing.setAdapter(adapter);
        // The first request has empty sort values and page 1, e.g.
        // cat0=7&cat1=0&cat2=0&price=&sale=&page=1 followed by source and source_id.
        String url = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=&sale=&page=" + page + "&source=" + source + "&source_id=" + source_id;
        getList(url);

        // Listeners are attached only after the adapter is set, since the item click reads mlist
        // by position.
        initData();

    }

    @Override
    public void onFragmentResume(boolean isFirstVisible) {
        super.onFragmentResume(isFirstVisible);
        //说明页面需要刷新
        if (!isFirstVisible) {
            // Coming back to the fragment reloads page 1 with the chosen categories and sort
            // unchanged.
            page = 1;
            isMoreTag = "list";
            String url = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=" + price + "&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id;
            getList(url);
        }
    }

    public void initData() {
        //设置监听
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);

        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the check: with lastPage 3 and page 3, page becomes 4, 3
                // < 4, so the footer shows no more data and no request is sent.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    String url = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=" + price + "&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id;
                    getList(url);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh keeps the categories and sort, starts again at page 1 and replaces the
                // list.
                page = 1;
                isMoreTag = "list";
                String url = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=" + price + "&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id;
                getList(url);
            }
        });

        mGvGoodThing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentMethod.getInstance().startMethodWithInt(context, GoodThingDetailActivity.class, "goods_id", mlist.get(position).getGood_id());
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first item and hides the fab; later onScroll calls may show
                // it again.
                mGvGoodThing.smoothScrollToPositionFromTop(0, 0);
                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
            }
        });


        mGvGoodThing.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //没有条目时隐藏fab图标
                if (totalItemCount == 0) {
                    // An empty grid keeps the fab hidden and skips both checks below.
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }
                //判断滑动到顶部时显示fab图标
                //方法一
                if (isSameRow(firstVisibleItem)) {
                    // While the same item stays first, direction comes from its top edge: with
                    // mLastScrollY -10 and newScrollY -15 the change 5 exceeds the threshold 2,
                    // and since the top moved up the fab hides if it was shown.
                    int newScrollY = getTopItemScrollY();
                    boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (mLastScrollY > newScrollY && FAB_VISIBLE) {
                            FAB_VISIBLE = false;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        } else if (mLastScrollY < newScrollY && !FAB_VISIBLE) {
                            FAB_VISIBLE = true;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        }
                    }
                    mLastScrollY = newScrollY;
                } else {
                    // Once the first item changes, direction comes from the index: a larger index
                    // means scrolling down and hides the fab, a smaller one shows it.
                    if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE) {
                        FAB_VISIBLE = false;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem && !FAB_VISIBLE) {
                        FAB_VISIBLE = true;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                    }
                    // Both baselines are reset so the next same-row call compares against the new
                    // first item.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }

                //方法二
                if (firstVisibleItem > (totalItemCount / 4)) {
                    // This runs after the direction check on every call and sets the fab from
                    // position alone: with 40 items, a first visible item above 10 shows it,
                    // otherwise it is hidden.
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }
            }
        });
    }

    /**
     * True when the first visible item equals the one saved by the last onScroll call that saw a
     * new first item.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    /**
     * Returns the top edge in pixels of the grid's first child, which falls as content scrolls up,
     * or 0 while the grid has no child.
     */
    private int getTopItemScrollY() {
        if (mGvGoodThing == null || mGvGoodThing.getChildAt(0) == null)
            return 0;

        View topChild = mGvGoodThing.getChildAt(0);
        return topChild.getTop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_top_tab_btn1:

                // Opening the picker shows the default icon on both sort tabs; sale and price keep
                // their values until a category is chosen.
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");

                Drawable drawable = getResources().getDrawable(R.mipmap.good_thing_classify);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mListTopTabBtn1.setCompoundDrawables(null, null, drawable, null);
                // The popup is built once, from the name arrays as they stand at the first tap,
                // and reused afterwards.
                if (secondPopupWindow == null) {
                    secondPopupWindow = new SecondPopupWindow(parentStrings, childrenStrings, getActivity(), selectCategory);
                }
                // The listener is set again on each tap; on dismiss the category tab loses its
                // icon.
                secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                    }
                });
                //开始弹窗
                secondPopupWindow.showAsDropDown(mLlSort, 0, 1);
                break;
            case R.id.list_top_tab_btn2:
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                // Any value other than "desc", including "" and "defult", turns into "desc", so
                // the first tap sorts descending. Only sale is sent here; price is cleared so
                // later refresh and load more send the same order.
                sale = sale.equals("desc") ? "asc" : "desc";
                price = "";
                setSaleAndPricePic(mListTopTabBtn2, sale);
                // Any sort change starts again at page 1 and replaces the list.
                page = 1;
                isMoreTag = "list";
                String url = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id;
                getList(url);
                break;
            case R.id.list_top_tab_btn3:
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                // The first tap sorts ascending. Only price is sent here; sale is cleared so later
                // refresh and load more send the same order.
                price = price.equals("asc") ? "desc" : "asc";
                sale = "";
                setSaleAndPricePic(mListTopTabBtn3, price);
                page = 1;
                isMoreTag = "list";
                String url1 = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=" + price + "&sale=&page=" + page + "&source=" + source + "&source_id=" + source_id;
                getList(url1);
                break;
        }
    }

    /**
     * Called by the popup with the chosen first-level position group and second-level position
     * child; both index the same cached entry the name arrays were built from, so the ids match
     * the names shown.
     */
    private SecondPopupWindow.SelectCategory selectCategory = new SecondPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int group, int child) {
            //父类的显示值
            String parent = parentStrings[group];
            //获取id
            if (childrenStrings[group] != null) {
                String chi = childrenStrings[group][child];
                mListTopTabBtn1.setText(chi);
                // cat1 and cat2 take the ids of the chosen first- and second-level entries; when
                // both ids are equal, cat2 is sent as 0, e.g. 12 and 12 give cat1=12, cat2=0.
                cat1 = cacheGoodTitleList.get(index).getChildlist().get(group).getId();
                cat2 = cacheGoodTitleList.get(index).getChildlist().get(group).getChildlist().get(child).getId();
                if (cat2 == cat1) {
                    cat2 = 0;
                }
                page = 1;
                isMoreTag = "list";

                String url = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=&sale=&page=" + page + "&source=" + source + "&source_id=" + source_id;
                // Both sorts are cleared, so refresh and load more send the same empty values.
                price = "";
                sale = "";
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                getList(url);
            } else {
                //重新请求一级下对应的子类
                cat1 = cacheGoodTitleList.get(index).getChildlist().get(group).getId();
                // A first-level id equal to cat0 is sent as 0, e.g. cat0 5 and chosen id 5 give
                // cat1=0 and cat2=0.
                if (cat1 == cat0) {
                    cat1 = 0;
                }
                mListTopTabBtn1.setText(parent);
                page = 1;
                isMoreTag = "list";
                //如果没有二级分类，则二级分类id为0
                cat2 = 0;
                //恢复默认排序
                price = "";
                sale = "";
                String url = "cat0=" + cat0 + "&cat1=" + cat1 + "&cat2=" + cat2 + "&price=&sale=&page=" + page + "&source=" + source + "&source_id=" + source_id;
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                getList(url);
            }

        }
    };

    /**
     * Shows an up arrow for "asc", a down arrow for "desc" and the default icon for anything else,
     * such as "defult" or ""; bounds are set first because setCompoundDrawables draws with the
     * drawable's existing bounds.
     */
    private void setSaleAndPricePic(RadioButton listTopTabBtn, String asc) {
        if (asc.equals("asc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            listTopTabBtn.setCompoundDrawables(null, null, drawable, null);
        } else if (asc.equals("desc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            listTopTabBtn.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.good_thing_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            listTopTabBtn.setCompoundDrawables(null, null, drawable, null);
        }
    }

    //获取所有信息列表
    private void getList(String urlData) {
        // Shows the inherited loading dialog and posts urlData to the goods list address; each
        // outcome below finishes both the refresh and load-more indicators and dismisses the
        // dialog.
        Log.e("abc", "getList: =============>>>" + urlData);
        dialog.show();
        //所有信息列表
        BaseUntils.RequestFlame(context, BaseUrl.mGoodThingGoodList, urlData, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed once as the common envelope to read code and message, and
                // again as the list type only when code is 1.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    GoodThingGoodListBean goodThingBean = gson.fromJson(response.body(), GoodThingGoodListBean.class);
                    if (goodThingBean.getData() != null) {
                        // lastPage is stored from each successful response, so onLoadMore stops at
                        // the page count the server last reported.
                        lastPage = goodThingBean.getData().getLast_page();
                        // A "list" response clears mlist first, so an empty or missing page leaves
                        // the grid empty; a "more" response only appends, and a null page leaves
                        // mlist unchanged.
                        if (isMoreTag == "list") {
                            //清除数据
                            mlist.clear();
                            List<GoodThingGoodListBean.DataBeanX.DataBean> list = goodThingBean.getData().getData();
                            if (list != null && list.size() > 0) {
                                mlist.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (isMoreTag == "more") {
                            if (goodThingBean.getData() != null) {
                                List<GoodThingGoodListBean.DataBeanX.DataBean> list = goodThingBean.getData().getData();
                                if (list != null) {
                                    mlist.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                } else {
                    // A code other than 1 shows the server message with duration 1500 and, for a
                    // load-more, undoes the page increment so the next load-more asks for the same
                    // page.
                    ToastCustom.getInstance(context).show(baseBean.getMsg(), 1500);
                    if (isMoreTag == "more") {
                        page--;
                    }
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed request also undoes a load-more's page increment, but shows no message.
                if (isMoreTag == "more") {
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the arguments under the keys initView reads: id becomes cat0, index picks the cached
     * category entry, and source and source_id are sent unchanged in every query.
     */
    public static OtherGoodThingFragment newInstance(String source, int id, int index, String source_id) {
        OtherGoodThingFragment fragment = new OtherGoodThingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("index", index);
        bundle.putString("source", source);
        bundle.putString("source_id", source_id);
        fragment.setArguments(bundle);
        return fragment;
    }

}
