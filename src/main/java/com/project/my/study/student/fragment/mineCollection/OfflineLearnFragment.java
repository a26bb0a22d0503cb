/*
 * Shows the user's collected items of type "entity" as a paged list with pull-to-refresh and
 * load-more, and lets them remove items one at a time or in bulk. initView captures the hosting
 * MineCollectionActivity and the views, and initData builds the adapter and calls initListener,
 * which starts the first getData request. Row taps, the select-all and delete buttons, and the
 * slide-menu delete all report back to this fragment. Every load success calls updataEditMode and
 * so returns the screen to view mode. Bulk deletes go through deleteVideo and UnAttention, and
 * single deletes through OnDelate and UnOneAttention; both end by refreshing the adapter and
 * leaving edit mode.
 */
package com.project.my.study.student.fragment.mineCollection;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.RequestBeans.RequestAttentionBean;
import com.project.my.study.student.activity.MineCollectionActivity;
import com.project.my.study.student.activity.OfflineLearnDetailActivity;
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
 * Receives row taps and slide-menu delete callbacks from MineCollectionAdapter, and button clicks
 * from the bottom bar.
 */
public class OfflineLearnFragment extends BaseFragment implements View.OnClickListener, MineCollectionAdapter.OnItemClickListener,MineCollectionAdapter.SetonDelActionAttention {
    /**
     * Set in initView from getActivity(); updataEditMode uses it to switch the host's title-bar
     * text between "编辑" and "取消".
     */
    private MineCollectionActivity context;
    /**
     * 收藏列表SRL
     */
    private SmartRefreshLayout mSrlFragmentListRefresh;
    /**
     * 收藏列表RV
     */
    private SlideRecyclerView mRecyclerview;
    private MineCollectionAdapter mRadioAdapter = null;
    /**
     * 编辑模式:0是查看模式 ；1是编辑模式
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Rows loaded so far, in server order; a refresh replaces them and load-more appends to them.
     */
    private List<MineCollectionListBean.DataBeanX.DataBean> mList = new ArrayList<>();

    /**
     * Starts as the edit value so that the first successful load's call to updataEditMode flips it
     * into view mode, hides the bottom bar and shows "编辑".
     */
    private int mEditMode = MYLIVE_MODE_EDIT;
    private LinearLayout mLlBottomButton;
    private TextView mSelectAll;
    private TextView mBtnDelete;
    /**
     * Read by selectAllMain to decide whether the next press selects or clears every row.
     */
    private boolean isSelectAll = false;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True only while in edit mode; onItemClickListener uses it to choose between toggling a row's
     * selection and opening the detail screen.
     */
    private boolean editorStatus = false;
    /**
     * Number of rows currently selected; it drives the "删除（n）" label and whether the delete button
     * is enabled.
     */
    private int index = 0;

    @Override
    public View initView() {
        // The cast assumes the fragment is hosted by MineCollectionActivity, since context is
        // later used for its setTvRight method.
        View view = View.inflate(context = (MineCollectionActivity) getActivity(), R.layout.fragment_collection_offlinelearn, null);
        mSrlFragmentListRefresh = view.findViewById(R.id.srl_fragment_list_refresh);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mLlBottomButton = view.findViewById(R.id.ll_bottom_button);
        mSelectAll = view.findViewById(R.id.select_all);
        mBtnDelete = view.findViewById(R.id.btn_delete);
        return view;
    }

    @Override
    public void initData() {
        // The adapter receives the same type string that getData sends as the request's type
        // parameter.
        mRadioAdapter = new MineCollectionAdapter(context,type);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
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

        // Both callbacks set the mode to edit before loading, so the load's success handler
        // switches back to view mode and any selection in progress ends.
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mEditMode = MYLIVE_MODE_EDIT;
                page++;
                isMoreTag = "more";
                // Example: page 1 returns rows, so lastPage becomes 2, and load-more asks for page
                // 2; if that page is empty, lastPage stays 2, and the next load-more moves page to
                // 3, which passes this test and stops without a request.
                if (lastPage < page) {
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(type, page);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page to 1 and the tag to "list" makes the success handler replace
                // mList instead of appending to it.
                mEditMode = MYLIVE_MODE_EDIT;
                page = 1;
                isMoreTag = "list";
                getData(type, page);
            }


        });
        // Initial load, page 1 in list mode, made once the listeners are wired so the refresh
        // layout can be finished by the callbacks.
        getData(type, page);
    }



    /**
     * 设置底部删除按钮是否可用
     */
    private void setBtnBackground(int size) {
        // A count of zero disables deletion, so deleteVideo is only reachable with at least one
        // row selected.
        if (size != 0) {
            mBtnDelete.setEnabled(true);
        } else {
            mBtnDelete.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                //全选
                selectAllMain();
                break;
            case R.id.btn_delete:
                deleteVideo();
                break;
            default:
                break;
        }
    }

    /**
     * The list parameter hides the field of the same name: selection uses the adapter's list,
     * while the detail branch reads this.mList.
     */
    @Override
    public void onItemClickListener(int position, List<MineCollectionListBean.DataBeanX.DataBean> mList) {
        if (editorStatus) {
            MineCollectionListBean.DataBeanX.DataBean beanNode = mList.get(position);
            if (!beanNode.isSelect()) {
                index++;
                beanNode.setSelect(true);
                // Selecting the last unselected row, for example the 5th of 5, switches the toggle
                // label to "取消全选" so the next press clears all.
                if (index == mList.size()) {
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                }
            } else {
                beanNode.setSelect(false);
                index--;
                isSelectAll = false;
                mSelectAll.setText("全选");
            }

            setBtnBackground(index);
            mBtnDelete.setText("删除（" + index + "）");
            mRadioAdapter.notifyDataSetChanged();
        } else {
            // Outside edit mode a tap opens the detail screen and passes the row's course id as
            // the "id" extra.
            IntentMethod.getInstance().startMethodWithInt(context, OfflineLearnDetailActivity.class, "id", this.mList.get(position).getCourse_id());
        }

    }

    /**
     * Slide-menu delete of one row: it sends the row's course id with type "del" and passes the
     * position along so the row can be dropped locally on success.
     */
    @Override
    public void OnDelate(int position) {
        UnOneAttention("del", "" + mList.get(position).getCourse_id(),position);
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        // Closes any row whose slide menu is open before the selection changes.
        mRecyclerview.closeMenu();
        if (mRadioAdapter == null)
            return;
        //全选状态
        if (!isSelectAll) {
            //改变UI
            for (int i = 0, len = mRadioAdapter.getMyLiveList().size(); i < len; i++)
                mRadioAdapter.getMyLiveList().get(i).setSelect(true);
            // With all rows selected, the counter equals the list size, so the delete label reads,
            // for example, "删除（8）".
            index = mRadioAdapter.getMyLiveList().size();
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            //改变UI
            for (int i = 0, len = mRadioAdapter.getMyLiveList().size(); i < len; i++)
                mRadioAdapter.getMyLiveList().get(i).setSelect(false);
            index = 0;
            mBtnDelete.setEnabled(false);
            mSelectAll.setText("全选");
            isSelectAll = false;
        }
        mRadioAdapter.notifyDataSetChanged();
        setBtnBackground(index);
        mBtnDelete.setText("删除（" + index + "）");
    }

    /**
     * 删除事件
     */
    private void deleteVideo() {
        // Guards a press made with nothing selected and keeps the button disabled.
        if (index == 0) {
            mBtnDelete.setEnabled(false);
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced with the custom pop_user
        // layout, whose message and buttons are then looked up; if any of them is missing, the
        // dialog stays up without handlers.
        builder.show();
        Window window = builder.getWindow();
        if (window == null)
            return;
        window.setContentView(R.layout.pop_user);
        TextView tvMsg = builder.findViewById(R.id.tv_msg);
        Button cancle = builder.findViewById(R.id.btn_cancle);
        Button sure = builder.findViewById(R.id.btn_sure);
        if (tvMsg == null || cancle == null || sure == null) {
            return;
        }
        // The message names the count only when more than one row is selected.
        if (index == 1) {
            tvMsg.setText("删除后不可恢复，是否删除该条目？");
        } else {
            tvMsg.setText("删除后不可恢复，是否删除这" + index + "个条目？");
        }
        /*
          取消按钮的点击事件
         */
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });


        /*
         * 确定按钮点击事件
         */
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Integer> id = new ArrayList<>();
                id.clear();
                int size = mRadioAdapter.getMyLiveList().size();
                // Walks from the end of the list, so ids come out in reverse order: with rows A,
                // B, C and A and C selected, the list is [C, A].
                for (int i = size; i > 0; i--) {
                    MineCollectionListBean.DataBeanX.DataBean bean = mRadioAdapter.getMyLiveList().get(i - 1);
                    if (bean.isSelect()) {
                        id.add(bean.getCourse_id());
                    }
                }
                RequestAttentionBean requestAttentionBean = new RequestAttentionBean();
                requestAttentionBean.type = "del";
                requestAttentionBean.id = id;
                String json = gson.toJson(requestAttentionBean);
                // Sends the ids as one JSON body; local rows are removed only after the server
                // answers with code 1.
                UnAttention(json);
                builder.dismiss();
            }
        });
    }


    public void updataEditMode() {
        // In view mode with no rows, entering edit mode is refused with a toast; in every other
        // case the mode flips.
        if (mEditMode == MYLIVE_MODE_CHECK && mList.size() == 0) {
            ToastCustom.getInstance(context).show("暂无数据,不可编辑", 1500);
        } else {
            mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
            if (mEditMode == MYLIVE_MODE_EDIT) {
                context.setTvRight("取消");
                mLlBottomButton.setVisibility(View.VISIBLE);
                editorStatus = true;
                // Setting the flag to true makes selectAllMain take its clearing branch, so edit
                // mode always opens with no rows selected and "删除（0）" showing.
                isSelectAll = true;
                selectAllMain();

            } else {
                context.setTvRight("编辑");
                mLlBottomButton.setVisibility(View.GONE);
                editorStatus = false;
                // Leaving edit mode resets only the bottom-bar labels and flag; the rows' own
                // select flags are not changed here.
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

    /**
     * Page number of the next or current list request, starting at 1.
     */
    private int page = 1;
    /**
     * "list" means the next result replaces the rows; "more" means it is appended.
     */
    private String isMoreTag = "list";
    /**
     * Highest page that load-more may still request, updated from each successful response.
     */
    private int lastPage = 0;
    /**
     * Collection category sent to the server and to the adapter.
     */
    private String type = "entity";

    /**
     * 获取我的收藏列表数据
     */
    private void getData(String type, final int page) {
        // The progress dialog from the base class stays up until either callback dismisses it.
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mGetMineCollectionList, "type=" + type + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                MineCollectionListBean bean = gson.fromJson(result.body(), MineCollectionListBean.class);
                if (bean.getData() != null){
                    // A page with rows allows one more request; an empty page marks the end.
                    lastPage = bean.getData().getData() != null && bean.getData().getData().size() > 0 ? page + 1 : page;
                    // Replaces the rows with this page; an empty or missing page leaves the list
                    // empty, and the refresh indicator is finished.
                    if (isMoreTag == "list"){
                        mList.clear();
                        if ((bean.getData().getData()) != null && bean.getData().getData().size() > 0) {
                            mList.addAll(bean.getData().getData());
                        }
                        mRadioAdapter.notifyAdapter(mList, false);
                        mSrlFragmentListRefresh.finishRefresh(true);
                    }
                    // Appends the page to the loaded rows and finishes the load-more indicator,
                    // even when the page has no rows.
                    if (isMoreTag == "more" && bean.getData() != null) {
                        List<MineCollectionListBean.DataBeanX.DataBean> list = bean.getData().getData();
                        if(list != null ) {
                            mList.addAll(list);
                            mRadioAdapter.notifyAdapter(mList, false);
                        }
                        mSrlFragmentListRefresh.finishLoadMore(true);
                    }
                } else {
                    mSrlFragmentListRefresh.finishLoadMore();
                    mSrlFragmentListRefresh.finishRefresh();
                }

                // Returns the screen to view mode after every successful load, since refresh and
                // load-more set the edit value first.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    updataEditMode();
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> result) {
                // A failed load-more rolls the page back, so the next attempt asks for the same
                // page again.
                if (isMoreTag == "more") {
                    OfflineLearnFragment.this.page--;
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
            public void onRequestSuccess(Response<String> result) {
                BaseBean bean = gson.fromJson(result.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    // Removes selected rows from the end backward, so each removal does not shift
                    // rows still to be checked.
                    for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                        MineCollectionListBean.DataBeanX.DataBean beans = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (beans.isSelect()) {
                            mRadioAdapter.getMyLiveList().remove(beans);
                            index--;
                        }
                    }
                    // The counter is forced to zero after the loop, whatever the decrements left
                    // in it.
                    index = 0;
                    mBtnDelete.setText("删除（" + index + "）");
                    setBtnBackground(index);
                    // When nothing is left, the bottom bar is hidden.
                    if (mRadioAdapter.getMyLiveList().size() == 0) {
                        mLlBottomButton.setVisibility(View.GONE);
                    }
                    // A successful bulk delete leaves edit mode.
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    mRadioAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> result) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Single-row removal by query string; on failure the row stays and only the progress dialog is
     * dismissed.
     */
    private void UnOneAttention(String type,String id,int position) {
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.LessonCollect, "type=" + type + "&id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean bean = gson.fromJson(result.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    // Removes the row by the position captured when the slide menu was used, so
                    // the list must not change while the request is running.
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
            public void onRequestFailure(Response<String> result) {
                dialog.dismiss();
            }
        });
    }
}
