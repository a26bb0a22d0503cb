/*
 * Shows a paged grid of points-mall goods for one category, with three tabs that pick default,
 * sales-order or price-order sorting. Every fetch goes through getList, which sends a query built
 * from cat0, price, sale and page and then either replaces or appends to mlist, depending on
 * isMoreTag. The adapter shares mlist, so in-place changes appear after notifyDataSetChanged.
 * Pull-to-refresh goes back to page 1 and load-more moves forward one page, while a scroll
 * listener shows or hides a back-to-top button. initView must run first, because initData and
 * getList use the views, adapter and dialog it creates.
 */
package com.project.my.study.student.fragment.integralMall;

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

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.IntegralMallGoodDetailActivity;
import com.project.my.study.student.adapter.IntegralMallGoodListAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.IntegralMallGoodListBean;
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
 * @ClassName: AllIntegralMallFragment
 * @Description: 《商品列表片段 》
 */
public class AllIntegralMallFragment extends LazyLoadBaseFragment implements View.OnClickListener {

    private RadioGroup mListTopTabRg;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mSrlFragmentListRefresh;

    /**
     * Sort direction sent with every request: "asc", "desc" or empty. After any tab click at most
     * one of the two is non-empty, and refresh and load-more reuse them so paging keeps the chosen
     * sort.
     */
    private String sale = "";
    private String price = "";
    private GridView mGvGoodThing;
    private IntegralMallGoodListAdapter adapter;
    /**
     * One-based page to request next; lastPage comes from the latest successful response and caps
     * load-more.
     */
    private int page = 1;
    /**
     * "list" tells the response handler to replace mlist, "more" tells it to append. It is set
     * before each getList call and read when the response arrives.
     */
    private String isMoreTag = "list";
    private int lastPage = 0;
    /**
     * Shared by reference with the adapter; item clicks index into it by grid position.
     */
    private List<IntegralMallGoodListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    private Context context;
    /**
     * Category id from the "id" argument, sent as the first query parameter.
     */
    private int cat0 = 0;

    /**
     * Direction tracking: FAB_VISIBLE is the button state the listener last chose; the other two
     * hold the first visible position and its child's top offset from the previous onScroll call.
     */
    private boolean FAB_VISIBLE = true;
    private int mPreviousFirstVisibleItem;
    private ImageView fab;
    private int mLastScrollY;
    /**
     * Measured in pixels of child top offset: moving from -10 to -13 is a delta of 3, which counts
     * as a scroll.
     */
    private int mScrollThreshold = 2;  //译指循环起作用的阀值，在onScroll方法中必须用到这个值


    @Override
    protected void initView(View rootView) {
        context=getActivity();
        // Expects the arguments Bundle that newInstance stores.
        cat0 = getArguments().getInt("id");
        dialog=new LoadProgressDialog(getActivity(),"加载中...");
        mListTopTabRg = rootView.findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = rootView.findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = rootView.findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = rootView.findViewById(R.id.list_top_tab_btn3);
        mSrlFragmentListRefresh = rootView.findViewById(R.id.srl_fragment_list_refresh);

        mGvGoodThing = rootView.findViewById(R.id.gv_good_thing);
        fab = (ImageView) rootView.findViewById(R.id.fab);
        // Only the two sort tabs carry an arrow icon, so the default tab starts without one.
        mListTopTabBtn1.setCompoundDrawables(null, null, null, null);

        adapter = new IntegralMallGoodListAdapter(context, mlist);
        mGvGoodThing.setAdapter(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_all_good_thing;
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // First load uses empty sort values, which match the initial field values.
        getList("cat0="+cat0+"&price=&sale=&page=" + page);
        initData();
    }

    @Override
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        // Later resumes reload page 1 with the current sort, replacing what is shown.
        if (!first) {
            page = 1;
            isMoreTag="list";
            getList("cat0="+cat0+"&price="+price+"&sale="+sale+"&page=" + page);

        }
    }

    public void initData() {
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always goes back to page 1 in replace mode, keeping the current sort.
                page = 1;
                isMoreTag = "list";
                String urlString="cat0="+cat0+"&price="+price+"&sale="+sale+"&page=" + page;
                getList(urlString);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the check. With lastPage 3: page 2 becomes 3
                // and is fetched, but page 3 becomes 4, so the call ends with no more data and
                // sends no request.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    String urlString="cat0="+cat0+"&price="+price+"&sale="+sale+"&page=" + page;
                    getList(urlString);
                }

            }
        });

        mGvGoodThing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the clicked item's good id under "goods_id".
                IntentMethod.getInstance().startMethodWithInt(context, IntegralMallGoodDetailActivity.class,
                        "goods_id",mlist.get(position).getGood_id());

            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps back to the top and hides the button straight away.
                mGvGoodThing.smoothScrollToPositionFromTop(0,0);
                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
            }
        });
        mGvGoodThing.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // With an empty grid the button stays hidden and direction tracking is skipped.
                if (totalItemCount == 0) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }
                // Same first item as last call: direction comes from its top offset. A falling top
                // (say -20 to -30, delta 10 > 2) means content moved up, so the button hides; a
                // rising top shows it.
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
                    // Updated even below the threshold, so small moves are measured against the
                    // latest position.
                    mLastScrollY = newScrollY;
                } else {
                    // First item changed: a higher index means scrolling down (hide) and a lower
                    // one means scrolling up (show). The offset is re-based for the new row.
                    if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE) {
                        FAB_VISIBLE = false;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem && !FAB_VISIBLE) {
                        FAB_VISIBLE = true;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                    }
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
                //最后判断第一个显示在第几位，来显示fab
                if (firstVisibleItem > totalItemCount / 4) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }
            }
        });
    }

    /**
     * Compares adapter positions of the first visible item between calls.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    /**
     * Top edge of the first visible child in pixels relative to the grid, or 0 when there is no
     * child.
     */
    private int getTopItemScrollY() {
        if (mGvGoodThing == null || mGvGoodThing.getChildAt(0) == null) {
            return 0;
        }
        View topChild = mGvGoodThing.getChildAt(0);
        return topChild.getTop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_top_tab_btn1:
                // The default tab clears both sorts and resets both sort icons before reloading
                // page 1.
                sale = "";
                price = "";
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                page = 1;
                isMoreTag = "list";
                getList("cat0="+cat0+"&price=&sale=&page=" + page);
                break;
            case R.id.list_top_tab_btn2:
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                // Empty or "asc" becomes "desc", so the first click sorts by sales descending;
                // clicking again flips it. The price sort is cleared so only one sort applies.
                sale = (sale.equals("desc")) ? "asc" : "desc";
                setSaleAndPricePic(mListTopTabBtn2, sale);
                price = "";
                page = 1;
                isMoreTag = "list";
                getList("cat0="+cat0+"&price=&sale=" + sale + "&page=" + page);
                break;
            case R.id.list_top_tab_btn3:
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                // Empty or "desc" becomes "asc", so the first click sorts by price ascending;
                // clicking again flips it. The sales sort is cleared.
                price = (price.equals("asc")) ? "desc" : "asc";
                setSaleAndPricePic(mListTopTabBtn3, price);
                sale = "";
                page = 1;
                isMoreTag = "list";
                getList("cat0="+cat0+"&price=" + price + "&sale=&page=" + page);

                break;
        }
    }


    private void getList( String urlString) {
        // The dialog is dismissed on both success and failure, so each call shows it once and
        // hides it once.
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mIntegralGoodList,urlString , new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Parsed first as BaseBean to check the code; only code 1 is parsed again as the
                // full list bean.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    IntegralMallGoodListBean goodListBean = gson.fromJson(response.body(), IntegralMallGoodListBean.class);
                    if (goodListBean.getData()!=null){
                        // Refreshed on each successful response so load-more checks the latest
                        // page count.
                        lastPage = goodListBean.getData().getLast_page();
                        if (isMoreTag== "list") {
                            // Cleared even when the new page is empty, so goods from an earlier
                            // sort or category do not stay on screen.
                            mlist.clear();
                            List<IntegralMallGoodListBean.DataBeanX.DataBean> orders =goodListBean.getData().getData();
                            if (orders != null && orders.size() > 0) {
                                mlist.addAll(orders);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (isMoreTag== "more") {
                            if (goodListBean.getData()!=null) {
                                List<IntegralMallGoodListBean.DataBeanX.DataBean> data = goodListBean.getData().getData();
                                if (data != null) {
                                    mlist.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                } else {
                    // A non-1 code shows the server message for 1500 ms and leaves the list
                    // unchanged.
                    ToastCustom.getInstance(context).show(baseBean.getMsg(), 1500);
                }
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again.
                if ("more".equals(isMoreTag)) {
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores title under "title" and category under "id"; this class reads only "id".
     */
    public static AllIntegralMallFragment newInstance(String title, int cat0) {
        AllIntegralMallFragment fragment = new AllIntegralMallFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("id", cat0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置类型、价格升序降序
     *
     * @param button
     * @param key
     */
    private void setSaleAndPricePic(RadioButton button, String key) {
        // "asc" gives an up arrow and "desc" a down arrow; anything else, such as "defult", gives
        // the neutral icon. Bounds are set to the drawable's minimum size because
        // setCompoundDrawables draws with the drawable's own bounds, and the icon goes on the
        // right.
        if (key.equals("asc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        } else if (key.equals("desc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.good_thing_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);

        }
    }


}
