/*
 * Shows one category's goods in a paged grid, fetched from the server with a query string built
 * from the category id, source, sort fields and page number. When the fragment first becomes
 * visible it creates the adapter, loads page 1 and then wires up the listeners in initData.
 * Pull-to-refresh, the sort tabs and the resume hook reset to page 1 in "list" mode, which
 * replaces the list. Load-more moves to the next page in "more" mode, which appends. getList fills
 * the shared mlist and notifies the adapter, and a back-to-top button is shown or hidden from the
 * scroll direction and depth.
 */
package com.project.my.study.student.fragment.goodthings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.GoodThingDetailActivity;
import com.project.my.study.student.adapter.GoodThingGoodListAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingGoodListBean;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.LoadProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * detail:全部好物的fragment
 */
public class AllGoodThingFragment extends LazyLoadBaseFragment implements View.OnClickListener {

    private Context context;

    private RadioGroup mListTopTabRg;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private GridView mGvGoodThing;
    private ImageView fab;
    private ScrollView mScrollView;
    private GoodThingGoodListAdapter adapter;

    /**
     * Empty, "asc" or "desc"; at most one of sale and price is non-empty after a tab click,
     * because each sort tab clears the other.
     */
    private String sale = "";   //销量
    private String price = "";   //价格
    /**
     * One-based page sent to the server; load-more raises it before requesting, and a failed
     * "more" request lowers it again.
     */
    private int page = 1;     //第几页
    /**
     * "list" makes getList replace mlist, and "more" makes it append.
     */
    private String isMoreTag = "list";
    /**
     * Taken from the last successful response; it stays 0 until then, so a load-more before any
     * data arrives (page 2 > 0) only shows the no-more-data footer.
     */
    private int lastPage = 0;
    private int cat0 = 0;  //分类ID
    private String source = "";
    private String source_id = "";
    /**
     * Previous first-visible index and that row's top offset, used by onScroll to tell scroll
     * direction between callbacks.
     */
    private int mPreviousFirstVisibleItem;
    private int mLastScrollY;
    //fab是否显示
    private boolean FAB_VISIBLE = true;
    //滑动距离才隐藏或者显示FAB
    private int mScrollThreshold = 2;

    /**
     * The adapter is constructed with this list, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<GoodThingGoodListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    protected void initView(View view) {

        context = getActivity();
        dialog = new LoadProgressDialog(getActivity(), "加载中...");

        mListTopTabRg = (RadioGroup) view.findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = (RadioButton) view.findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = (RadioButton) view.findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = (RadioButton) view.findViewById(R.id.list_top_tab_btn3);
        mSrlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        mGvGoodThing = (GridView) view.findViewById(R.id.gv_good_thing);
        fab = (ImageView) view.findViewById(R.id.fab);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollview);

        // The first tab starts with no sort arrow, while the other two get theirs from
        // setSaleAndPricePic.
        mListTopTabBtn1.setCompoundDrawables(null, null, null, null);

        // These keys match those written by newInstance, so the fragment must be created through
        // it; without arguments getArguments() returns null and these calls throw.
        cat0 = getArguments().getInt("id");
        source = getArguments().getString("source");
        source_id = getArguments().getString("source_id");

        // Lets the grid take part in nested scrolling with its parent containers.
        ViewCompat.setNestedScrollingEnabled(mGvGoodThing, true);

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_all_good_thing;
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        adapter = new GoodThingGoodListAdapter(context, mlist);
        mGvGoodThing.setAdapter(adapter);
        // Price and sale are sent empty here, which matches their initial field values.
        getList("cat0=" + cat0 + "&price=&sale=&page=" + page + "&source=" + source + "&source_id=" + source_id);

        initData();
    }


    @Override
    public void onFragmentResume(boolean isVisibleToUser) {
        //刷新对应的fragment
        super.onFragmentResume(isVisibleToUser);
        // When called with false, this reloads page 1 with the current sort, discarding any pages
        // appended earlier.
        if (!isVisibleToUser) {
            page = 1;
            isMoreTag = "list";
            getList("cat0=" + cat0 + "&price=" + price + "&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id);

        }
    }

    public void initData() {
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                isMoreTag = "more";
                // Example: lastPage 3 and page 3 becomes 4; 3 < 4, so no request is sent and the
                // footer reports that there is no more data.
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    String url = "cat0=" + cat0 + "&price=" + price + "&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id;
                    getList(url);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh keeps the current sort and restarts from page 1 in replace mode.
                page = 1;
                isMoreTag = "list";
                String url = "cat0=" + cat0 + "&price=" + price + "&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id;
                getList(url);
            }

        });

        mGvGoodThing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mlist directly, since the adapter shows that list in
                // order.
                IntentMethod.getInstance().startMethodWithInt(context, GoodThingDetailActivity.class, "goods_id", mlist.get(position).getGood_id());
            }
        });

        //当fab被点击时，页面返回顶部
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the grid back to its first item, aligned to the top, and hides the
                // button at once.
                mGvGoodThing.smoothScrollToPositionFromTop(0,0);
                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
            }
        });

        //监听滚动距离
        mGvGoodThing.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With an empty grid there is nothing to scroll back to, so the button is hidden
                // and the direction state is left untouched.
                if (totalItemCount == 0) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }

                // Within the same first row, direction comes from that row's top offset. Example:
                // last -10, new -15, a change of 5 > 2 and last > new, so the content moved up and
                // the button hides. Changes of 2 pixels or less are ignored.
                if (isSameRow(firstVisibleItem)) {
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
                    // The offset is stored even when the change was too small, so small moves are
                    // compared against the latest position and never add up.
                    mLastScrollY = newScrollY;
                } else {
                    // When the first visible item changes, a larger index means the user scrolled
                    // down, so the button hides; a smaller index shows it.
                    if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE) {
                        FAB_VISIBLE = false;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem && !FAB_VISIBLE) {
                        FAB_VISIBLE = true;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                    }
                    // The new row's offset becomes the baseline for the next same-row comparison.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }

                //滑过四分之一后显示返回顶部按钮
                if (firstVisibleItem > (totalItemCount / 4)) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }
            }
        });

    }

    /**
     * 对比顶部位置
     *
     * @return 第一个可见项是否与上次相同
     */
    private boolean isSameRow(int firstVisibleItem) {
        // The result picks which branch of onScroll measures direction: pixel offset within a row,
        // or the change of the first visible index.
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    /**
     * 获取顶部位置
     */
    private int getTopItemScrollY() {
        // With no child views (for example, before layout), 0 stands in for the offset.
        if (mGvGoodThing == null || mGvGoodThing.getChildAt(0) == null) {
            return 0;
        }

        // Child 0 is the first visible cell, and its top becomes negative in pixels as it scrolls
        // off the grid's upper edge.
        View topChild = mGvGoodThing.getChildAt(0);
        return topChild.getTop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_top_tab_btn1:
                // The default tab clears both sorts and resets both arrows to the neutral icon.
                sale = "";
                price = "";
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=&sale=&page=" + page + "&source=" + source + "&source_id=" + source_id);
                break;
            case R.id.list_top_tab_btn2:
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                price = "";
                // Toggles: "" or "asc" become "desc", and "desc" becomes "asc", so the first press
                // sorts by sales descending. Price is cleared first, so its toggle starts over.
                sale = sale.equals("desc") ? "asc" : "desc";
                setSaleAndPricePic(mListTopTabBtn2, sale);
                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=&sale=" + sale + "&page=" + page + "&source=" + source + "&source_id=" + source_id);
                break;
            case R.id.list_top_tab_btn3:
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                sale = "";
                // Toggles the other way round: "" or "desc" become "asc", so the first press sorts
                // by price ascending.
                price = price.equals("asc") ? "desc" : "asc";
                setSaleAndPricePic(mListTopTabBtn3, price);

                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=" + price + "&sale=&page=" + page + "&source=" + source + "&source_id=" + source_id);
                break;
            default:
                break;
        }
    }

    private void getList(String ruquestBody) {
        // The loading dialog is dismissed in both callbacks, so every request that gets a callback
        // closes it.
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mGoodThingGoodList, ruquestBody, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                String indexData = response.body();
                // Only the code is read from the generic bean first; the full list bean is parsed
                // only when the code is 1.
                BaseBean result = gson.fromJson(indexData, BaseBean.class);
                if (result.getCode() == 1) {
                    GoodThingGoodListBean returnGoodThingGoodListBean = gson.fromJson(indexData, GoodThingGoodListBean.class);
                    if (returnGoodThingGoodListBean.getData() != null) {
                        //取最大页数
                        lastPage = returnGoodThingGoodListBean.getData().getLast_page();
                        //列表操作
                        if (isMoreTag == "list") {
                            // Replace mode clears mlist even when the new page is empty, so an
                            // empty result empties the grid.
                            mlist.clear();
                            List<GoodThingGoodListBean.DataBeanX.DataBean> data = returnGoodThingGoodListBean.getData().getData();
                            if (data != null && data.size() > 0) {
                                mlist.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        //加载更多操作
                        if (isMoreTag == "more") {
                            if (returnGoodThingGoodListBean.getData() != null) {
                                List<GoodThingGoodListBean.DataBeanX.DataBean> data = returnGoodThingGoodListBean.getData().getData();
                                if (data != null) {
                                    mlist.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                } else {
                    // A non-1 code shows the server's message for 1500 ms; in "more" mode page is
                    // lowered so the same page can be requested again.
                    ToastCustom.getInstance(context).show(result.getMsg(), 1500);
                    if (isMoreTag == "more") {
                        page--;
                    }
                }
                // Both the refresh and load-more states are finished, because this request may
                // have been started by either gesture or by a tab.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On a network failure the page is rolled back as well, and the list is left as it
                // was.
                if (isMoreTag == "more") {
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }


    public static AllGoodThingFragment newInstance(String source, int id, String source_id) {
        // Stores the arguments that initView reads under the keys "source", "source_id" and "id".
        AllGoodThingFragment allGoodThingFragment = new AllGoodThingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("source_id", source_id);
        bundle.putInt("id", id);
        allGoodThingFragment.setArguments(bundle);
        return allGoodThingFragment;
    }


    //升序降序图片显示
    private void setSaleAndPricePic(RadioButton radioButton, String saleOrPrice) {
        // "asc" shows the up arrow, "desc" the down arrow, and any other value, such as "defult",
        // the neutral icon.
        if (saleOrPrice.equals("asc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_up);
            // setCompoundDrawables draws only within explicit bounds, so each drawable is given
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);
        } else if (saleOrPrice.equals("desc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.good_thing_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);
        }
    }


}
