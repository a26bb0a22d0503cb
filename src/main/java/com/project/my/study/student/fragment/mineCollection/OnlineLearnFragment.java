/*
 * Shows the user's collected courses of type "line" in a swipeable, paged list, and lets the user
 * select rows and delete them one at a time or in a batch. initView binds the views and captures
 * the hosting MineCollectionActivity, initData builds the adapter and registers listeners, and the
 * refresh layout's callbacks drive getData. Every successful list load, and every successful
 * deletion, leaves the fragment in browsing mode: mEditMode is set to EDIT and then toggled
 * through updataEditMode. The selection count index, isSelectAll and the delete button label are
 * kept in step by onItemClickListener, selectAllMain, clearAll and UnAttention.
 */
package com.project.my.study.student.fragment.mineCollection;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.RequestBeans.RequestAttentionBean;
import com.project.my.study.student.activity.MineCollectionActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.adapter.MineCollectionAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineCollectionListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.DividerItemDecoration;
import com.project.my.study.student.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initListener as the click handler of the two bottom buttons and as the adapter's
 * row click and swipe-delete listener.
 */
public class OnlineLearnFragment extends BaseFragment implements View.OnClickListener, MineCollectionAdapter.OnItemClickListener, MineCollectionAdapter.SetonDelActionAttention {


    /**
     * Assigned while inflating in initView, so initData and every request below depend on initView
     * having run first.
     */
    private MineCollectionActivity context;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private SlideRecyclerView mRecyclerview;
    private MineCollectionAdapter mRadioAdapter = null;
    private List<MineCollectionListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * Starts at EDIT so that the first successful getData flips it to CHECK through
     * updataEditMode, and the list opens in browsing mode.
     */
    private int mEditMode = 1;
    private LinearLayout mLlBottomButton;
    private TextView mSelectAll;
    private TextView mBtnDelete;
    private boolean isSelectAll = false;
    /**
     * True only while the bottom selection bar is shown; it decides whether a row click toggles
     * selection or opens the course detail.
     */
    private boolean editorStatus = false;
    /**
     * Number of rows currently marked as selected; it drives the delete button label, its enabled
     * state and the confirmation text.
     */
    private int index = 0;
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * 1-based page number sent to the server; it is reset to 1 on refresh and rolled back by one
     * when a load-more request fails.
     */
    private int page = 1;
    /**
     * Tells getData whether the response replaces the list ("list") or is appended to it ("more").
     */
    private String isMoreTag = "list";
    /**
     * Highest page the next load-more may request; it is set from each response in getData.
     */
    private int lastPage = 0;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Sent as the type query parameter and passed to the adapter.
     */
    private String type = "line";

    @Override
    public View initView() {
        View view = View.inflate(context = (MineCollectionActivity) getActivity(), R.layout.fragment_collection_offlinelearn, null);
        mSrlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        mRecyclerview = (SlideRecyclerView) view.findViewById(R.id.recyclerview);
        mLlBottomButton = (LinearLayout) view.findViewById(R.id.ll_bottom_button);
        mSelectAll = (TextView) view.findViewById(R.id.select_all);
        mBtnDelete = (TextView) view.findViewById(R.id.btn_delete);
        return view;
    }

    @Override
    public void initData() {
        mRadioAdapter = new MineCollectionAdapter(context,type);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_soild_7_recycleview_line));
        mRecyclerview.addItemDecoration(dividerItemDecoration);
        mRecyclerview.setAdapter(mRadioAdapter);
        initListener();
    }

    private void initListener() {
        mRadioAdapter.setActionDelateListener(this);
        mRadioAdapter.setOnItemClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting EDIT here makes the updataEditMode call after loading switch back to
                // browsing mode, so a refresh always exits selection.
                mEditMode = MYLIVE_MODE_EDIT;
                page = 1;
                isMoreTag = "list";
                getData(type, page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mEditMode = MYLIVE_MODE_EDIT;
                // Incremented before the bound check. Example: page 1 returned rows, so lastPage
                // is 2; page becomes 2, lastPage < page is false, and page 2 is fetched.
                page++;
                isMoreTag = "more";

                // Example: page 2 came back empty, so lastPage stayed 2; the next pull makes page
                // 3, 2 < 3 holds, and no request is sent. page is not decremented here, so it
                // stays past the end until a refresh resets it.
                if (lastPage < page) {
                    // Always true just after the assignment above, so reaching the end also leaves
                    // selection mode.
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(type, page);
                }
            }
        });
        // Initial load of page 1, once the listeners are in place.
        getData(type, page);
    }

    /**
     * Disables delete whenever nothing is selected.
     */
    private void setBtnBackground(int count) {
        if (count != 0) {
            mBtnDelete.setEnabled(true);
        } else {
            mBtnDelete.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                deleteVideo();
                break;
            case R.id.select_all:
                selectAllMain();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<MineCollectionListBean.DataBeanX.DataBean> data) {

        // In selection mode a click toggles the row. index counts up to data.size(), at which
        // point the header switches to "取消全选"; any deselection clears isSelectAll.
        if (editorStatus) {
            MineCollectionListBean.DataBeanX.DataBean dataBean = data.get(position);
            if (!(dataBean.isSelect())) {
                this.index++;
                dataBean.setSelect(true);
                if (this.index == data.size()) {
                    this.isSelectAll = true;
                    this.mSelectAll.setText("取消全选");
                }
            } else {
                dataBean.setSelect(false);
                this.index--;
                this.isSelectAll = false;
                this.mSelectAll.setText("全选");
            }
            this.setBtnBackground(index);
            this.mBtnDelete.setText("删除（" + this.index + "）");
            mRadioAdapter.notifyDataSetChanged();
        } else {
            // Outside selection mode the row opens OnlineLearnDetailActivity with the course_id
            // under key "id", reading it from mList at the same position.
            IntentMethod.getInstance().startMethodWithInt(context, OnlineLearnDetailActivity.class, "id", mList.get(position).getCourse_id());
        }

    }

    //删除
    @Override
    public void OnDelate(int position) {
        // Swipe-menu delete of one row. The id is sent as text in the query string, and the row is
        // removed only after the server confirms.
        UnOneAttention("del", mList.get(position).getCourse_id() + "", position);
    }

    private void selectAllMain() {
        // Closes any open swipe menu so it does not stay over a row whose selection changes.
        mRecyclerview.closeMenu();
        //点击全选
        if (null == mRadioAdapter) {
            return;
        }
        // Toggles. When not all rows are selected, every row is marked and index becomes the row
        // count; otherwise every row is cleared and index returns to 0.
        if (!isSelectAll) {
            //全选状态
            int size = mRadioAdapter.getMyLiveList().size();
            for (int i = 0; i < size; i++) {
                mRadioAdapter.getMyLiveList().get(i).setSelect(true);
            }
            index = mRadioAdapter.getMyLiveList().size();
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            //全不选状态
            int size = mRadioAdapter.getMyLiveList().size();
            for (int i = 0; i < size; i++) {
                mRadioAdapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            mBtnDelete.setEnabled(false);
            mSelectAll.setText("全选");
            isSelectAll = false;
        }
        mRadioAdapter.notifyDataSetChanged();
        setBtnBackground(index);
        mBtnDelete.setText("删除（" + index + "）");
    }

    private void deleteVideo() {
        // With nothing selected, the button is kept disabled and no dialog is shown.
        if (index == 0) {
            mBtnDelete.setEnabled(false);
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        // Content is set only after show(). If there is no window, or the layout lacks any of the
        // three views, the method returns and leaves a plain dialog showing.
        if (builder.getWindow() == null) {
            return;
        }
        builder.getWindow().setContentView(R.layout.pop_user);
        TextView mTvMsg = (TextView) builder.findViewById(R.id.tv_msg);
        Button mBtnCancle = (Button) builder.findViewById(R.id.btn_cancle);
        Button mBtnSure = (Button) builder.findViewById(R.id.btn_sure);
        if (mTvMsg == null || mBtnCancle == null || mBtnSure == null) {
            return;
        }
        // One selected row gets a singular message; otherwise the count is written into the text,
        // e.g. 3 gives "这3个条目".
        if (index == 1) {
            mTvMsg.setText("删除后不可恢复，是否删除该条目？");
        } else {
            mTvMsg.setText("删除后不可恢复，是否删除这" + index + "个条目？");
        }
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> list = new ArrayList<>();
                list.clear();
                // Walks the adapter list from last to first and collects the course_id of each
                // selected row, so ids are sent in reverse display order.
                for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                    MineCollectionListBean.DataBeanX.DataBean live = mRadioAdapter.getMyLiveList().get(i - 1);
                    if (live.isSelect()) {
                        list.add(live.getCourse_id());
                    }
                }
                RequestAttentionBean requestAttentionBean = new RequestAttentionBean();
                requestAttentionBean.type = "del";
                requestAttentionBean.id = list;
                // Serialised as a JSON body with type "del" and the id list, which UnAttention
                // posts to the same LessonCollect endpoint used for single deletes.
                String json = gson.toJson(requestAttentionBean);
                UnAttention(json);
                builder.dismiss();
            }
        });
    }

    /**
     * Toggles between browsing and selection modes. Entering selection is refused with a toast
     * when the list is empty, and leaving resets the bottom bar through clearAll.
     */
    public void updataEditMode() {
        if (mEditMode == MYLIVE_MODE_CHECK && mList.size() == 0) {
            ToastCustom.getInstance(context).show("暂无数据,不可编辑", 1500);
        } else {
            mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
            if (mEditMode == MYLIVE_MODE_EDIT) {
                context.setTvRight("取消");
                mLlBottomButton.setVisibility(View.VISIBLE);
                editorStatus = true;
                // Presetting isSelectAll makes selectAllMain take its clear branch, so selection
                // mode starts with no rows selected and index at 0.
                isSelectAll = true;
                selectAllMain();
            } else {

                // clearAll resets the labels and the button, but not the rows' select flags or
                // index.
                context.setTvRight("编辑");
                mLlBottomButton.setVisibility(View.GONE);
                editorStatus = false;
                clearAll();
            }
            mRadioAdapter.setEditMode(mEditMode);
        }
    }

    private void clearAll() {
        mBtnDelete.setText("删除（0）");
        isSelectAll = false;
        mSelectAll.setText("全选");
        setBtnBackground(0);
    }

    private void getData(String type, final int page) {
        // The loading dialog is dismissed in both callbacks, so each request must end in one of
        // them.
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mGetMineCollectionList, "type=" + type + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MineCollectionListBean mRequestResult = gson.fromJson(response.body(), MineCollectionListBean.class);
                // A response without a data object only stops both refresh animations and leaves
                // the list as it was.
                if(mRequestResult.getData()!=null){
                    // A page that returned rows allows one more page to be requested.
                    lastPage = mRequestResult.getData().getData() != null && mRequestResult.getData().getData().size() > 0 ? page + 1 : page;
                    // A refresh replaces the list with the new rows, or with nothing when the page
                    // is empty.
                    if (isMoreTag == "list") {
                        mList.clear();

                        List<MineCollectionListBean.DataBeanX.DataBean> data = mRequestResult.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        mRadioAdapter.notifyAdapter(mList, false);
                        mSrlFragmentListRefresh.finishRefresh(true);
                    }
                    // Load-more appends the rows and keeps the existing ones.
                    if (isMoreTag == "more") {

                        if(mRequestResult.getData()!=null){
                            List<MineCollectionListBean.DataBeanX.DataBean> data = mRequestResult.getData().getData();
                            if (data != null) {
                                mList.addAll(data);
                                mRadioAdapter.notifyAdapter(mList, false);
                            }
                            mSrlFragmentListRefresh.finishLoadMore(true);
                        }
                    }
                } else {
                    mSrlFragmentListRefresh.finishLoadMore();
                    mSrlFragmentListRefresh.finishRefresh();
                }


                // Refresh and load-more both set EDIT before requesting, so this returns the
                // fragment to browsing mode after any successful response.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    updataEditMode();
                }

                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Undoes the increment from onLoadMore so the next pull retries the same page.
                if (isMoreTag == "more") {
                    OnlineLearnFragment.this.page--;
                }
                mSrlFragmentListRefresh.finishLoadMore();
                mSrlFragmentListRefresh.finishRefresh();
                dialog.dismiss();
            }
        });
    }

    private void UnAttention(String json) {
        dialog.show();
        BaseUntils.ListJsonRequest(context, BaseUrl.LessonCollect, json, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean mRequestResult = gson.fromJson(response.body(), BaseBean.class);
                // Code 1 counts as success; on any other code the list and selection stay
                // unchanged.
                if (mRequestResult.getCode() == 1) {
                    int mListSize = mRadioAdapter.getMyLiveList().size();
                    // Iterating from the end means a removal never shifts a row that has not been
                    // visited yet.
                    for (int i = mListSize; i > 0; i--) {
                        MineCollectionListBean.DataBeanX.DataBean live = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (live.isSelect()) {
                            mRadioAdapter.getMyLiveList().remove(live);
                            index--;
                        }
                    }
                    // index is reset to 0 regardless of the decrements above.
                    index = 0;
                    mBtnDelete.setText("删除（" + index + "）");
                    setBtnBackground(index);
                    if (mRadioAdapter.getMyLiveList().size() == 0) {
                        mLlBottomButton.setVisibility(View.GONE);
                    }
                    // After a batch delete, the fragment leaves selection mode if it is in it.
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    mRadioAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    private void UnOneAttention(String type, String id, final int position) {
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.LessonCollect, "type=" + type + "&id=" + id, new BaseUntils.LedianOnRequestResult() {

            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean mRequestResult = gson.fromJson(response.body(), BaseBean.class);
                if (mRequestResult.getCode() == 1) {
                    // Removes by the position captured when the swipe delete fired, so that
                    // position must still refer to the same row when the response arrives.
                    mList.remove(position);
                    mRadioAdapter.notifyDataSetChanged();
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    mRecyclerview.closeMenu();
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

}
