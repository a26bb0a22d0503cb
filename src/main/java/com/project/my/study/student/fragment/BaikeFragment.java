/*
 * Shows a paged list of entries fetched from a server, with pull-to-refresh, load-more and a
 * button that scrolls back to the top. initView inflates the layout and binds the adapter to
 * mList, which later fetches change in place; initData then wires the listeners and requests page
 * 1. getData serves the initial load, refresh and load-more: the isMoreTag field set before each
 * call decides whether a response replaces or extends mList, and page with lastPage decides when
 * load-more stops. The scroll listener keeps its own baselines to show or hide the button.
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.BaikeDetailActivity;
import com.project.my.study.student.adapter.BaikeListAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaikeListBean;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.LogUtils;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class BaikeFragment extends BaseFragment {


    private TextView baseTitle;
    private Activity context;
    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;

    /**
     * Page to request next, starting at 1; refresh resets it and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Mode read by getData's success handler: "list" replaces mList, "more" appends to it.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server; it stays 0 until the first successful response, so a
     * load-more before then stops at once.
     */
    private int lastPage = 0;
    private BaikeListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<BaikeListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private ImageView fab;
    /**
     * Last visibility chosen by the direction checks in onScroll, so each of those branches
     * animates only on a change.
     */
    private boolean FAB_VISIBLE = true;
    /**
     * First visible row index when the row last changed; the baseline for direction when rows
     * change.
     */
    private int mPreviousFirstVisibleItem;
    /**
     * Top pixel offset of the first visible child at the previous event; the baseline for
     * direction within one row.
     */
    private int mLastScrollY;
    /**
     * Smallest pixel change within a row that counts as a scroll.
     */
    private int mScrollThreshold = 2;

    @Override
    public View initView() {
        // Also stores the host activity in context, which the adapter, the requests and item
        // clicks use later, so this must run before initData.
        View view = View.inflate(context = getActivity(), R.layout.fragment_baike, null);
        baseTitle = (TextView) view.findViewById(R.id.base_title);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        listview = (NoDataListView) view.findViewById(R.id.listview);
        fab = (ImageView) view.findViewById(R.id.fab);

        baseTitle.setText("百科");
        adapter = new BaikeListAdapter(context, mList);
        listview.setAdapter(adapter);

        return view;
    }

    @Override
    public void initData() {

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview.smoothScrollToPosition(0);
            }
        });


        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // With no rows there is nothing to scroll, so the button is hidden and the
                // baselines are left as they were.
                if (totalItemCount == 0) {
                    LogUtils.e("1");
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }

                //ListView  滑动距离判断
                final boolean isSignificantDelta;
                // Within the same row, direction comes from the top child's pixel offset: last 0
                // and now -10 give a change of 10 > 2, and since 0 > -10 the content moved up, so
                // the button hides.
                if (isSameRow(firstVisibleItem)) {
                    int topY = getTopItemScrollY();
                    isSignificantDelta = Math.abs(mLastScrollY - topY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (mLastScrollY > topY) {
                            if (FAB_VISIBLE) {
                                FAB_VISIBLE = false;
                                LogUtils.e("2");
                                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                            }
                        } else {
                            if (!FAB_VISIBLE) {
                                FAB_VISIBLE = true;
                                LogUtils.e("3");
                                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                            }
                        }
                    }
                    // The baseline moves on every event, even for changes at or below the
                    // threshold, so small moves never add up.
                    mLastScrollY = topY;
                } else {
                    // When the first row changes, a larger index means scrolling toward the end
                    // (hide) and a smaller one toward the start (show).
                    if (firstVisibleItem > mPreviousFirstVisibleItem) {
                        if (FAB_VISIBLE) {
                            FAB_VISIBLE = false;
                            LogUtils.e("4");
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        }
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem) {
                        if (!FAB_VISIBLE) {
                            FAB_VISIBLE = true;
                            LogUtils.e("5");
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        }
                    }
                    // Both baselines move to the new row, so the next event in this row compares
                    // against its offset.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }

                //ListView  根据第一个可见项的位置来判断
                if (firstVisibleItem > (totalItemCount / 4)) {
                    LogUtils.e("6");
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    LogUtils.e("7");
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }

            }
        });


        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 in replace mode.
                page = 1;
                isMoreTag = "list";
                getData(page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the check: with lastPage 3 and page 3, page becomes 4,
                // 3 < 4, so no request is made and the footer shows no more data.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(page);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen, passing the clicked entry's id under the key "id";
                // position indexes mList directly.
                IntentMethod.getInstance().startMethodWithInt(context, BaikeDetailActivity.class, "id", mList.get(position).getId());
            }
        });
        // Initial load of page 1 in replace mode, as set by the field defaults.
        getData(page);

    }

    /**
     * 判断首个可见项是否仍是上次的同一行
     */
    private boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    /**
     * Returns the first visible child's top edge in pixels relative to the list (negative once it
     * is partly scrolled off), or 0 when the list has no children.
     */
    private int getTopItemScrollY() {
        if (listview == null || listview.getChildAt(0) == null) return 0;
        View topChild = listview.getChildAt(0);
        return topChild.getTop();
    }

    private void getData(final int pageNumber) {
        // The dialog is shown for every request, and both callbacks dismiss it.
        dialog.show();
        // Sends the page number as a query string; the callback reads isMoreTag as it is when the
        // response arrives, not as it was when the request began.
        BaseUntils.RequestFlame(context, BaseUrl.mBaikeList, "page=" + pageNumber, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaikeListBean bean = gson.fromJson(response.body(), BaikeListBean.class);
                // A response without data leaves mList and lastPage untouched but still ends the
                // refresh and load-more indicators.
                if (bean.getData() != null) {
                    // lastPage is updated from every successful response, so onLoadMore's stop
                    // check follows the server's latest count.
                    lastPage = bean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // Replace mode clears first, so an empty page leaves the list empty.
                        mList.clear();
                        List<BaikeListBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    if (isMoreTag == "more" && bean.getData() != null) {
                        List<BaikeListBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null) {
                            mList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
                // Both indicators are finished whichever one started the request.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Rolls back a failed load-more so the next one retries the same page: page 3
                // failing sets page to 2. The page == pageNumber check skips this if a refresh has
                // reset page in the meantime, and a failed page-1 request leaves page alone.
                if (pageNumber > 1 && page == pageNumber) {
                    page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });

    }


}
