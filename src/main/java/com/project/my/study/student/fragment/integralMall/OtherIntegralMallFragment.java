/*
 * Shows one top-level category of integral mall goods as a paged grid that can be filtered by
 * sub-category and sorted by sales or price. The category id and its position in the cached
 * category tree arrive as fragment arguments. On first visibility the cached tree is flattened
 * into name arrays for a two-level drop-down, and page 1 is requested. Tab clicks, the drop-down
 * callback, pull-to-refresh and load-more all set the shared fields page, isMoreTag, cat0, cat1,
 * cat2, sale and price, then call getList, which replaces or appends to mlist. A floating button
 * returns to the top and is shown or hidden from the grid's scroll position.
 */
package com.project.my.study.student.fragment.integralMall;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.IntegralMallGoodDetailActivity;
import com.project.my.study.student.adapter.IntegralMallGoodListAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingCategoryBean;
import com.project.my.study.student.bean.IntegralMallGoodListBean;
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

public class OtherIntegralMallFragment extends LazyLoadBaseFragment implements View.OnClickListener{
    private LinearLayout mLlSort;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private NoDataGridView mGvGoodThing;
    private SecondPopupWindow secondPopupWindow;
    private ImageView fab;
    private String sale = "";//销量升序排序：asc,销量降序排序：desc
    private String price = "";//价格升序排序：asc,价格降序排序：desc
    private Activity context;
    private IntegralMallGoodListAdapter adapter;
    /**
     * Page number of the most recent request, starting at 1; load-more raises it before
     * requesting, and a failed load-more lowers it back.
     */
    private int page = 1;
    /**
     * Either "list", where a response replaces the grid contents, or "more", where it is appended;
     * getList's callbacks read it when the response arrives.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server. It is 0 until a response succeeds, so a load-more before
     * that finds 0 < 2 and shows no more data.
     */
    private int lastPage = 0;
    /**
     * Category ids sent as cat0, cat1 and cat2; cat0 comes from the arguments, and 0 is sent for
     * cat1 or cat2 while no narrower category is chosen.
     */
    private int cat0 = 0;
    private int cat1 = 0;
    private int cat2 = 0;
    /**
     * Filled in onFragmentFirstVisible and handed to SecondPopupWindow, which reports picks as
     * indexes into these arrays.
     */
    private String[] parentStrings; //声明一个父类名称数组
    private String[][] childrenStrings; //声明一个存放子列表的二维数组
    /**
     * Position of this category in the cached category list; its child list feeds the drop-down
     * and the id lookups in selectCategory.
     */
    private int index;
    /**
     * Top pixel offset of the grid's first visible child at the last scroll event, used to judge
     * direction while the first row stays the same.
     */
    private int mLastScrollY;
    /**
     * Remembers the last show or hide made by the direction logic so the same animation is not
     * started again on every scroll event.
     */
    private boolean FAB_VISIBLE = true;
    private int mPreviousFirstVisibleItem;
    /**
     * Pixel change in that offset that must be exceeded before a scroll within one row counts as
     * movement.
     */
    private int mScrollThreshold = 2;
    private List<GoodThingCategoryBean.DataBean> cacheGoodTitleList = new ArrayList<>();
    private List<IntegralMallGoodListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    protected void initView(View view) {
        context = getActivity();
        dialog = new LoadProgressDialog(getActivity(), "加载中...");
        mLlSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        mListTopTabBtn1 = (RadioButton) view.findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = (RadioButton) view.findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = (RadioButton) view.findViewById(R.id.list_top_tab_btn3);
        mSrlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        mGvGoodThing = (NoDataGridView) view.findViewById(R.id.gv_good_thing);
        fab = (ImageView) view.findViewById(R.id.fab);
        mListTopTabBtn1.setText("全部");
        mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
        // Requires the arguments set by newInstance; the title argument is not read in this class.
        cat0 = getArguments().getInt("id");
        index = getArguments().getInt("index");
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        try {
            cacheGoodTitleList.clear();
            // Loads the category tree cached under this key; the clear above leaves an empty list
            // if the load throws.
            cacheGoodTitleList = CacheUtils.getListData(context, "GoodThingCategoryTitle", 1);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        if (cacheGoodTitleList != null) {
            // Each second-level category becomes a parent row of the drop-down and its own
            // children's names become that row's entries. A parent with no children keeps a null
            // slot in childrenStrings, which selectCategory reads as "the parent itself was
            // chosen".
            List<GoodThingCategoryBean.DataBean.ChildlistBeanX> mChildlist = cacheGoodTitleList.get(index).getChildlist();
            if (mChildlist != null && mChildlist.size() > 0) {
                parentStrings = new String[mChildlist.size()];
                childrenStrings = new String[mChildlist.size()][];
                for (int i = 0; i < mChildlist.size(); i++) {
                    parentStrings[i] = mChildlist.get(i).getCategory_name();
                    if (mChildlist.get(i).getChildlist() != null && mChildlist.get(i).getChildlist().size() > 0) {
                        String[] chridrens = new String[mChildlist.get(i).getChildlist().size()];
                        for (int j = 0; j < mChildlist.get(i).getChildlist().size(); j++) {
                            chridrens[j] = mChildlist.get(i).getChildlist().get(j).getCategory_name();
                        }
                        childrenStrings[i] = chridrens;
                    }
                }
            }
        }

        // The adapter is given mlist itself, so getList only has to change mlist and call
        // notifyDataSetChanged.
        adapter = new IntegralMallGoodListAdapter(context, mlist);
        mGvGoodThing.setAdapter(adapter);

        // The first request sends empty sort values and page 1 with cat1 and cat2 still 0.
        getList("cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price=&sale=&page=" + page);

        initData();
    }

    @Override
    public void onFragmentResume(boolean resume) {
        super.onFragmentResume(resume);
        // When the flag is false, page 1 is requested again with the current filters and sort,
        // replacing the grid contents.
        if (!resume) {
            page = 1;
            isMoreTag = "list";
            getList("cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price="+price+"&sale="+sale+"&page=" + page);
        }
    }

    public void initData(){
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the check: with lastPage 3 and page 3, the next pull makes
                // page 4, 3 < 4, and the footer shows no more data instead of sending a request.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    String url = "cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price="+price+"&sale="+sale+"&page=" + page;
                    getList(url);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 in replace mode while keeping the current filters and
                // sort.
                page = 1;
                isMoreTag = "list";
                String url = "cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price="+price+"&sale="+sale+"&page=" + page;
                getList(url);
            }
        });

        mGvGoodThing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes mlist directly, since it backs the adapter; the goods
                // id is passed under the key "goods_id".
                IntentMethod.getInstance().startMethodWithInt(context, IntegralMallGoodDetailActivity.class, "goods_id", mlist.get(i).getGood_id());
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGvGoodThing.smoothScrollToPositionFromTop(0, 0);
                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);//隐藏
            }
        });

        mGvGoodThing.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty grid hides the button and skips all direction tracking.
                if (totalItemCount == 0) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);//隐藏
                    return;
                }

                // Inside the same first row, a smaller top offset than before means the content
                // moved up, so the button hides; a larger one shows it. Changes of 2 pixels or
                // less are ignored, but the baseline still moves.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY();
                    boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (mLastScrollY > newScrollY && FAB_VISIBLE) {
                            FAB_VISIBLE = false;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);//隐藏
                        } else if (mLastScrollY < newScrollY && !FAB_VISIBLE) {
                            FAB_VISIBLE = true;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);//显示
                        }
                    }
                    mLastScrollY = newScrollY;
                } else {
                    // Across rows, direction comes from the first visible position: a higher
                    // position hides the button, a lower one shows it.
                    if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE) {
                        FAB_VISIBLE = false;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);//隐藏
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem && !FAB_VISIBLE) {
                        FAB_VISIBLE = true;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);//显示
                    }
                    // Resets the pixel baseline for the new row so the next same-row comparison
                    // starts from it.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }

                // 滚过总数的四分之一后显示回到顶部按钮，否则隐藏
                if (firstVisibleItem > totalItemCount / 4) {
                    // This check runs last on every scroll event, so it overrides the
                    // direction-based choice above: with 40 items the button shows once the first
                    // visible position passes 10.
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);//显示
                } else {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);//隐藏
                }

            }
        });
    }

    private boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    private int getTopItemScrollY() {
        // Returns 0 when the grid has no laid-out child yet.
        if (mGvGoodThing == null || mGvGoodThing.getChildAt(0) == null) return 0;
        return mGvGoodThing.getChildAt(0).getTop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_top_tab_btn1://选择分类
                // Opening the drop-down resets both sort icons to the neutral image, but sale and
                // price keep their values until a category is picked.
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                Drawable data = getResources().getDrawable(R.mipmap.good_thing_classify);
                data.setBounds(0, 0, data.getMinimumWidth(), data.getMinimumHeight());
                mListTopTabBtn1.setCompoundDrawables(null,null,data,null);
                // The popup is built once from the arrays made at first visibility and reused on
                // later clicks.
                if (secondPopupWindow == null) {
                    secondPopupWindow = new SecondPopupWindow(parentStrings, childrenStrings, getActivity(), selectCategory);
                }
                // Closing the popup removes the icon from the category tab.
                secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                    }
                });
                // Shown just below the sort bar, offset 1 pixel down.
                secondPopupWindow.showAsDropDown(mLlSort,0,1);
                break;
            case R.id.list_top_tab_btn2://按销量升序，降序
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                // Sorting by sales clears the price sort, so at most one sort value is sent.
                price = "";
                mListTopTabBtn1.setCompoundDrawables(null,null,null,null);
                // Starting from "", the first tap gives "desc", and later taps alternate with
                // "asc".
                sale = sale.equals("desc") ? "asc" : "desc";
                setSaleAndPricePic(mListTopTabBtn2, sale);
                // A new sort restarts at page 1 in replace mode.
                page = 1;
                isMoreTag = "list";
                getList("cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price="+price+"&sale="+sale+"&page=" + page);
                break;
            case R.id.list_top_tab_btn3://按价格升序，降序
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                sale = "";
                mListTopTabBtn1.setCompoundDrawables(null,null,null,null);
                // Starting from "", the first tap gives "asc", and later taps alternate with
                // "desc".
                price = price.equals("asc") ? "desc" : "asc";
                setSaleAndPricePic(mListTopTabBtn3, price);
                page = 1;
                isMoreTag = "list";
                getList("cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price="+price+"&sale="+sale+"&page=" + page);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the drop-down with the picked parent row and its child entry.
     */
    private SecondPopupWindow.SelectCategory selectCategory = new SecondPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentIndex, int childIndex) {
            String firstTip = parentStrings[parentIndex];
            // A parent with children: cat1 becomes the parent's id and cat2 the child's id. If
            // both are 12, cat2 becomes 0, so only cat1 filters.
            if (childrenStrings[parentIndex] != null) {
                String secondTip = childrenStrings[parentIndex][childIndex];
                mListTopTabBtn1.setText(secondTip);
                cat1 = cacheGoodTitleList.get(index).getChildlist().get(parentIndex).getId();
                cat2 = cacheGoodTitleList.get(index).getChildlist().get(parentIndex).getChildlist().get(childIndex).getId();
                cat2 = (cat2 == cat1) ? 0 : cat2;
                page = 1;
                isMoreTag = "list";
                // The URL already sends empty price and sale, matching the fields cleared on the
                // next lines.
                String url = "cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price=&sale=&page=" + page;
                price = "";
                sale = "";
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                getList(url);
            }else {
                // A parent without children: its id becomes cat1, or 0 when it equals cat0, and
                // cat2 is cleared.
                cat1 = cacheGoodTitleList.get(index).getChildlist().get(parentIndex).getId();
                cat1 = (cat1 == cat0) ? 0 : cat1;
                mListTopTabBtn1.setText(firstTip);
                page = 1;
                isMoreTag = "list";
                cat2 = 0;
                price = "";
                sale = "";
                String url = "cat0="+cat0+"&cat1="+cat1+"&cat2="+cat2+"&price=&sale=&page=" + page;
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                getList(url);
            }
        }
    };
    /**
     * "asc" gives the up arrow and "desc" the down arrow; any other tag, including "defult" or "",
     * gives the neutral image.
     */
    private void setSaleAndPricePic(RadioButton mListTopTabBtn, String tag) {
        if (tag.equals("asc")) {
            Drawable data = getResources().getDrawable(R.mipmap.sort_up);
            data.setBounds(0, 0, data.getMinimumWidth(), data.getMinimumHeight());
            mListTopTabBtn.setCompoundDrawables(null,null,data,null);
        }else if (tag.equals("desc")) {
            Drawable data = getResources().getDrawable(R.mipmap.sort_down);
            data.setBounds(0, 0, data.getMinimumWidth(), data.getMinimumHeight());
            mListTopTabBtn.setCompoundDrawables(null,null,data,null);
        }else {
            Drawable data = getResources().getDrawable(R.mipmap.good_thing_default);
            data.setBounds(0, 0, data.getMinimumWidth(), data.getMinimumHeight());
            mListTopTabBtn.setCompoundDrawables(null,null,data,null);
        }
    }

    /**
     * Shows the loading dialog and sends params to the goods-list URL; every path through both
     * callbacks finishes the refresh layout and dismisses the dialog.
     */
    private void getList(String params) {
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mIntegralGoodList, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean result = gson.fromJson(response.body(), BaseBean.class);
                // A code of 1 means success; any other code shows the server's message for 1500
                // ms.
                if (result.getCode() == 1) {
                    IntegralMallGoodListBean bean = gson.fromJson(response.body(), IntegralMallGoodListBean.class);
                    if (bean.getData() != null) {
                        // Each successful response updates lastPage, which load-more checks before
                        // requesting.
                        lastPage = bean.getData().getLast_page();
                        // Replace mode clears mlist even when the new page is empty, so an empty
                        // result empties the grid.
                        if (isMoreTag == "list") {
                            mlist.clear();
                            List<IntegralMallGoodListBean.DataBeanX.DataBean> dataBeanList = bean.getData().getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                mlist.addAll(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Append mode adds the page after the items already shown.
                        if (isMoreTag == "more" && bean.getData() != null) {
                            List<IntegralMallGoodListBean.DataBeanX.DataBean> dataBeanListAll = bean.getData().getData();
                            if (dataBeanListAll != null) {
                                mlist.addAll(dataBeanListAll);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else{
                    ToastCustom.getInstance(context).show(result.getMsg(), 1500);
                    // A rejected load-more gives the page number back so the next pull asks for
                    // the same page again.
                    if (isMoreTag == "more") {
                        page--;
                    }
                }
                // Both finish calls are made whichever action started the request, stopping the
                // header and footer animations.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On a transport failure the same page rollback and cleanup happen without any
                // message.
                if (isMoreTag == "more") {
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_other_good_thing;
    }

    /**
     * Builds the fragment with the arguments initView reads; title is stored but not used in this
     * class.
     */
    public static OtherIntegralMallFragment newInstance(String title, int id, int index) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("id", id);
        args.putInt("index", index);
        OtherIntegralMallFragment fragment = new OtherIntegralMallFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
