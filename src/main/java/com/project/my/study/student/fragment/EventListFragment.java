/*
 * Shows one category of activities in a paged, pull-to-refresh list and opens a detail screen for
 * the tapped item. The category comes from the "type" argument, and each request sends it with the
 * current page number. Refresh and load-more share the page, isMoreTag and lastPage fields, and
 * the success handler reads isMoreTag to decide whether to replace or extend mList. A scroll
 * listener shows or hides the back-to-top button from the scroll direction and from how far down
 * the list the user is.
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.adapter.EventListAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.ActivityListBean;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends BaseFragment {
    private SmartRefreshLayout mFragmentEventRefresh;
    private NoDataListView mFragmentEventsContentLv;
    private ImageView fab;
    /**
     * Replaced in initView by the "type" argument; this default is only what the field holds
     * before then.
     */
    private String type = "local";
    private int page = 1;
    private Activity activity;
    private EventListAdapter adapter;
    /**
     * "list" makes the next successful response replace mList, and "more" makes it append; set
     * just before each request.
     */
    private String isMoreTag = "list";
    /**
     * Total page count from the last successful response; 0 until then, so a load-more before any
     * data arrives always reports no more data.
     */
    private int lastPage = 0;
    /**
     * This list is handed to the adapter and used to look up clicked rows, so every change to it
     * is followed by notifyDataSetChanged.
     */
    private List<ActivityListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * Stores the category in the arguments, which initView reads without a null check, so the
     * fragment must be given arguments this way.
     */
    public static EventListFragment newInstance(String type) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View initView() {
        activity = getActivity();
        View view = View.inflate(activity, R.layout.fragment_event_list, null);
        mFragmentEventRefresh = (SmartRefreshLayout) view.findViewById(R.id.fragment_event_refresh);
        mFragmentEventsContentLv = (NoDataListView) view.findViewById(R.id.fragment_events_content_lv);
        fab = (ImageView) view.findViewById(R.id.fab);
        type = getArguments().getString("type");
        adapter = new EventListAdapter(activity, mList);
        mFragmentEventsContentLv.setAdapter(adapter);
        return view;
    }

    @Override
    public void initData() {
        initListener();
    }

    /**
     * Uses views created in initView, so it must run after it; it also starts the first page-1
     * request.
     */
    private void initListener() {
        mFragmentEventsContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into mList, which works because the adapter
                // is built from this same list.
                IntentMethod.getInstance().startMethodWithInt(activity, ActionDetailActivity.class,
                        "id", mList.get(position).getId());
            }
        });
        //上拉加载，下拉刷新
        mFragmentEventRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the check: with lastPage 3 and page 3, page becomes
                // 4, 3 < 4 holds, and no request is sent; page stays 4 until a refresh sets it
                // back to 1.
                page++;
                isMoreTag = "more";
                if(lastPage < page){
                    mFragmentEventRefresh.finishLoadMoreWithNoMoreData();
                }else{
                    getData(type);
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
                // Refresh always restarts from page 1 and switches the handler to replace mode.
                page = 1;
                isMoreTag = "list";
                getData(type);
            }
        });
        getData(type);
        //一键返回顶部
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentEventsContentLv.smoothScrollToPosition(0);
            }
        });
        mFragmentEventsContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // With no rows the button is hidden and the direction logic is skipped, since
                // there is no child to measure.
                if(totalItemCount == 0){
                    //没数据的情况下隐藏fab
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }
                boolean isSignificantDelta = false;
                // When the same row is still on top, direction is judged from the pixel offset of
                // that row's top edge rather than from the row index.
                if (isSameRow(firstVisibleItem)) {
                    int topItemScrollY = getTopItemScrollY();
                    // Changes of 2 pixels or less are ignored, so small jitters do not toggle the
                    // button.
                    isSignificantDelta = Math.abs(mLastScrollY - topItemScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        // A smaller top value than before means the content moved up, which hides
                        // the button; a larger one shows it, and FAB_VISIBLE stops the same
                        // animation from repeating.
                        if (mLastScrollY > topItemScrollY && FAB_VISIBLE) {
                            //相对之前的隐藏
                            FAB_VISIBLE = false;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        } else if (mLastScrollY < topItemScrollY && !FAB_VISIBLE) {
                            //相对之前的出现
                            FAB_VISIBLE = true;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        }
                    }
                    mLastScrollY = topItemScrollY;

                } else {
                    // When the top row changed, a higher index means scrolling down and hides the
                    // button, a lower index shows it.
                    if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE) {
                        //相对之前的隐藏
                        FAB_VISIBLE = false;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem && !FAB_VISIBLE) {
                        //相对之前的出现
                        FAB_VISIBLE = true;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                    }
                    // Both baselines are reset here so the next same-row comparison starts from
                    // the new top row.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
                // This check runs last in every call; with 40 rows, 40/4 is 10, so the button is
                // animated visible once the first visible index reaches 11 and hidden at 10 or
                // below.
                if(firstVisibleItem > totalItemCount/4){
                    AnimationUtils. showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                }else{
                    AnimationUtils. showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }

            }
        });
    }

    private boolean isSameRow(int i) {
        return mPreviousFirstVisibleItem == i;
    }

    /**
     * @return The relative Y scroll position of the item 0 in the
     * listview
     */
    private int getTopItemScrollY() {
        // Returns 0 when there is no list or no child, so an empty list compares as offset 0.
        if (mFragmentEventsContentLv == null || mFragmentEventsContentLv.getChildAt(0) == null) {
            // This method works only if the ListView is not empty.
            return 0;
        } else {
            return mFragmentEventsContentLv.getChildAt(0).getTop();
        }
    }

    /**
     * Index of the top visible row at the previous scroll callback; starts at 0.
     */
    private int mPreviousFirstVisibleItem;  //前几项列表
    private boolean FAB_VISIBLE = true; //fab是否显示
    private int mLastScrollY; //当前Y轴滑动距离
    private int mScrollThreshold = 2; //listview滑动规定的距离
    /**
     * Sends "type=<type>&page=<page>" using the page field, with the inherited dialog shown until
     * either callback dismisses it.
     */
    private void getData(String type) {
        dialog.show();
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetActivityList,
                "type="+type+"&page="+page, new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> response) {
                        ActivityListBean bean = gson.fromJson(response.body(), ActivityListBean.class);
                        // A response without a data object leaves mList and lastPage unchanged but
                        // still ends the refresh and load-more animations below.
                        if(bean.getData() != null){
                            lastPage = bean.getData().getLast_page();
                            // Replace mode clears first, so an empty or null page leaves the list
                            // empty after a refresh.
                            if(isMoreTag == "list"){
                                mList.clear();
                                List<ActivityListBean.DataBeanX.DataBean> data = bean.getData().getData();
                                if(data != null && data.size() > 0){
                                    mList.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // Append mode adds whatever page came back; a null page changes
                            // nothing.
                            if(isMoreTag == "more"){
                                if(bean.getData() != null){
                                    List<ActivityListBean.DataBeanX.DataBean> data = bean.getData().getData();
                                    if(data != null){
                                        mList.addAll(data);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        // Both are finished regardless of which gesture started the request, so
                        // neither indicator is left spinning.
                        mFragmentEventRefresh.finishRefresh(true);
                        mFragmentEventRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRequestFailure(Response<String> response) {
                        // Undoes the increment from onLoadMore, so a failed load of page 2 returns
                        // to page 1 and the next pull asks for page 2 again; page never drops
                        // below 1.
                        if("more".equals(isMoreTag) && page > 1){
                            page--;
                        }
                        mFragmentEventRefresh.finishRefresh(true);
                        mFragmentEventRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }
        });
    }
}
