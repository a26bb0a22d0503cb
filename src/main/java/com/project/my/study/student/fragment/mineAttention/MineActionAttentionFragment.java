/*
 * Shows the user's followed activities as a paged, swipeable list and lets them unfollow
 * activities one at a time or in batches. initView builds the views and adapter, and initData then
 * wires the listeners and loads page 1. Pull-to-refresh and load-more call getData, which replaces
 * or appends to mList according to isMoreTag. In edit mode, row taps toggle selection and the
 * bottom bar deletes every selected row through UnAttention; a swipe menu deletes one row through
 * UnOneAttention. The fields index, isSelectAll, editorStatus and mEditMode hold the selection and
 * mode state that these paths share, and each path updates them.
 */
package com.project.my.study.student.fragment.mineAttention;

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
import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.activity.MineAttentionActivity;
import com.project.my.study.student.adapter.MineActionAttentionAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineAttentionActivityBean;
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

public class MineActionAttentionFragment extends BaseFragment implements View.OnClickListener,
        MineActionAttentionAdapter.OnItemClickListener, MineActionAttentionAdapter.SetonDelActionAttention {
    private SlideRecyclerView mRecyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    private MineActionAttentionAdapter mRadioAdapter = null;
    /**
     * Backing list for the rows. getData fills it, and the single-delete path removes rows from it
     * by position.
     */
    private List<MineAttentionActivityBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * 模式
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Current mode, either MYLIVE_MODE_CHECK or MYLIVE_MODE_EDIT. updataEditMode toggles it, so
     * setting it to EDIT just before calling updataEditMode ends up switching the screen to check
     * mode.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    private TextView mSelectAll;
    private TextView mBtnDelete;
    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    /**
     * Count of currently selected rows. It drives the delete button's label and enabled state and
     * the wording of the confirmation dialog.
     */
    private int index = 0;
    MineAttentionActivity context;
    private SmartRefreshLayout srlFragmentListRefresh;
    private int page = 1;
    /**
     * Either "list" (replace the rows with the fetched page) or "more" (append the fetched page to
     * the rows); getData reads it when a response arrives.
     */
    private String isMoreTag = "list";
    /**
     * Last page number reported by the server; onLoadMore compares it with page to decide whether
     * to request more.
     */
    private int lastPage = 0;
    private LinearLayout mLlBottomButton;

    @Override
    public View initView() {
        // The host must be a MineAttentionActivity, because the edit toggle later calls its
        // setTvRight to change the header button text.
        context = (MineAttentionActivity) getActivity();
        View view = View.inflate(context, R.layout.fragment_mine_organ_attention, null);
        mRecyclerview = (SlideRecyclerView) view.findViewById(R.id.recyclerview);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);

        mLlBottomButton = (LinearLayout) view.findViewById(R.id.ll_bottom_button);
        mSelectAll = (TextView) view.findViewById(R.id.select_all);
        mBtnDelete = (TextView) view.findViewById(R.id.btn_delete);
        mRadioAdapter = new MineActionAttentionAdapter(context);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        // Adds a divider between rows, drawn with the project's line shape.
        DividerItemDecoration mDecoration = new DividerItemDecoration(context, 1);
        mDecoration.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_soild_7_recycleview_line));
        mRecyclerview.addItemDecoration(mDecoration);
        mRecyclerview.setAdapter(mRadioAdapter);
        return view;
    }

    @Override
    public void initData() {
        mRadioAdapter.setActionDelateListener(this);
        mRadioAdapter.setOnItemClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        // One listener handles both gestures, and getData reports back to it through finishRefresh
        // and finishLoadMore.
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Forces edit mode so that updataEditMode, called here or after the response,
                // toggles the screen back to check mode and clears any selection.
                mEditMode = MYLIVE_MODE_EDIT;
                // Moves to the next page. For example, if lastPage is 2 and page becomes 3, no
                // request is sent and the footer reports that there is no more data.
                page = ++page;
                isMoreTag = "more";
                if (lastPage < page) {
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset trick as in onLoadMore: the getData success handler sees EDIT and
                // toggles the screen back to check mode.
                mEditMode = MYLIVE_MODE_EDIT;
                page = 1;
                isMoreTag = "list";
                getData(page);
            }
        });
        // First load when the fragment starts; page is 1 and isMoreTag is "list".
        getData(page);
    }

    /**
     * Enables the delete button only when at least one row is selected.
     */
    private void setBtnBackground(int selectCount) {
        if (selectCount != 0) {
            mBtnDelete.setEnabled(true);
        } else {
            mBtnDelete.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                selectAllMain();
                break;
            case R.id.btn_delete:
                deleteVideo();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<MineAttentionActivityBean.DataBeanX.DataBean> mList) {
        if (editorStatus) {
            MineAttentionActivityBean.DataBeanX.DataBean liveBean = mList.get(position);
            boolean isSelect = liveBean.isSelect();
            if (!isSelect) {
                index++;
                liveBean.setSelect(true);
                if (index == mList.size()) {
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                }
            } else {
                liveBean.setSelect(false);
                index--;
                // Removing any one selection means the list is no longer fully selected.
                isSelectAll = false;
                mSelectAll.setText("全选");
            }
            setBtnBackground(index);
            mBtnDelete.setText("删除（" + index + "）");
            mRadioAdapter.notifyDataSetChanged();
        } else {
            IntentMethod.getInstance().startMethodWithInt(context, ActionDetailActivity.class, "id", this.mList.get(position).getActivity_id());
        }
    }

    @Override
    public void OnDelate(int position) {
        UnOneAttention("del", mList.get(position).getActivity_id() + "", position);
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        // Closes any open swipe menu first, so that an open menu does not stay on a row whose
        // selection changes.
        mRecyclerview.closeMenu();
        if (mRadioAdapter == null) {
            return;
        }
        // Acts as a toggle on isSelectAll: it either marks every adapter row selected and sets
        // index to the row count, or clears every row and sets index to 0.
        if (!isSelectAll) {
            int totallist = mRadioAdapter.getMyLiveList().size();
            for (int i = 0; i < totallist; i++) {
                mRadioAdapter.getMyLiveList().get(i).setSelect(true);
            }
            index = mRadioAdapter.getMyLiveList().size();
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            setMyLiveCheckSelect(mRadioAdapter.getMyLiveList(), false);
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
     * 批量删除
     */

    private void deleteVideo() {
        // With nothing selected there is nothing to delete, so it only disables the button and
        // returns.
        if (index == 0) {
            mBtnDelete.setEnabled(false);
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is replaced, because the window needs to exist at
        // that point; a null window aborts the deletion silently.
        builder.show();
        if (builder.getWindow() == null) {
            return;
        }
        Window window = builder.getWindow();
        window.setContentView(R.layout.pop_user);
        TextView tvMsg = builder.findViewById(R.id.tv_msg);
        Button btnCancle = builder.findViewById(R.id.btn_cancle);
        Button btnSubmit = builder.findViewById(R.id.btn_sure);
        if (tvMsg != null && btnCancle != null && btnSubmit != null) {
            // The message names the number of rows, using a singular wording when exactly one row
            // is selected.
            if (index == 1) {
                tvMsg.setText("删除后不可恢复，是否删除该条目？");
            } else {
                tvMsg.setText("删除后不可恢复，是否删除这" + index + "个条目？");
            }
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<Integer> id = new ArrayList<>();
                    id.clear();
                    int totallist = mRadioAdapter.getMyLiveList().size();
                    // Walks the adapter list from the end, so the activity ids are collected in
                    // reverse display order.
                    for (int i = totallist; i > 0; i--) {
                        MineAttentionActivityBean.DataBeanX.DataBean liveBean = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (liveBean.isSelect()) {
                            id.add(liveBean.getActivity_id());
                        }
                    }
                    // Builds a JSON body with type "del" and the collected ids. UnAttention sends
                    // it and, on success, removes the selected rows locally.
                    RequestAttentionBean requestAttentionBean = new RequestAttentionBean();
                    requestAttentionBean.type = "del";
                    requestAttentionBean.id = id;

                    String json = gson.toJson(requestAttentionBean);
                    UnAttention(json);

                    builder.dismiss();
                }
            });
        }
    }

    /**
     * Sets the same selection flag on every bean in the given list.
     */
    private void setMyLiveCheckSelect(List<MineAttentionActivityBean.DataBeanX.DataBean> mList, boolean value) {
        for (MineAttentionActivityBean.DataBeanX.DataBean bean : mList) {
            bean.setSelect(value);
        }
    }

    /**
     * 修改编辑模式
     */

    public void updataEditMode() {
        // Refuses to enter edit mode while the list is empty; leaving edit mode is always allowed.
        if (mEditMode == MYLIVE_MODE_CHECK && mList.size() == 0) {
            ToastCustom.getInstance(context).show("暂无数据,不可编辑", 1500);
        } else {
            mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
            if (mEditMode == MYLIVE_MODE_EDIT) {
                context.setTvRight("取消");
                mLlBottomButton.setVisibility(View.VISIBLE);
                editorStatus =true;
                // Setting isSelectAll to true first makes selectAllMain take its clear branch, so
                // edit mode always starts with no row selected and index at 0.
                isSelectAll=true;
                selectAllMain();
            } else {
                context.setTvRight("编辑");
                mLlBottomButton.setVisibility(View.GONE);
                editorStatus =false;

                // Resets the delete label, the select-all label and the button state. It leaves
                // the beans' own select flags as they were.
                clearAll();
            }
            mRadioAdapter.setEditMode(mEditMode);
        }
    }

    /**
     * Restores the bottom bar's labels to their empty state and disables deletion.
     */
    private void clearAll() {
        mBtnDelete.setText("删除（0）");
        isSelectAll=false;
        mSelectAll.setText("全选");
        setBtnBackground(0);
    }

    /**
     * 获取网络数据
     *
     * @param index
     */
    private void getData(int index) {
        dialog.show();

        // Sends the page as a query string, for example "page=2". On success it replaces or
        // appends rows according to isMoreTag and then finishes the matching refresh or load-more
        // animation.
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetMineActivityList, "page=" + index, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MineAttentionActivityBean beans = gson.fromJson(response.body(), MineAttentionActivityBean.class);
                if (beans.getData() != null) {
                    lastPage = beans.getData().getLast_page();
                    // A refresh clears mList before adding the fetched page, so stale rows do not
                    // survive a pull-to-refresh even when the page comes back empty.
                    if (isMoreTag == "list") {
                        mList.clear();

                        List<MineAttentionActivityBean.DataBeanX.DataBean> beanList = beans.getData().getData();
                        if (beanList != null && beanList.size() > 0) {
                            mList.addAll(beanList);
                        }
                        mRadioAdapter.notifyAdapter(mList, false);
                        srlFragmentListRefresh.finishRefresh(true);
                    }
                    if (isMoreTag == "more") {
                        if (beans.getData() != null) {
                            List<MineAttentionActivityBean.DataBeanX.DataBean> beanList = beans.getData().getData();
                            if (beanList != null) {
                                mList.addAll(beanList);
                                mRadioAdapter.notifyAdapter(mList, false);
                            }
                        }

                        srlFragmentListRefresh.finishLoadMore(true);
                    }
                } else {
                    // With no data object in the response, both animations are stopped so that the
                    // layout does not stay in a loading state.
                    srlFragmentListRefresh.finishLoadMore();
                    srlFragmentListRefresh.finishRefresh();
                }
                // Both refresh and load-more set EDIT before the request, so this toggle returns
                // the screen to check mode after every successful load.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    updataEditMode();
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more") {
                    // Undoes the page increment from onLoadMore so the next load asks for the same
                    // page again. For example, if a request for page 3 fails, page goes back to 2
                    // and the next attempt requests 3.
                    page--;
                }
                srlFragmentListRefresh.finishLoadMore();
                srlFragmentListRefresh.finishRefresh();
                dialog.dismiss();
            }
        });
    }

    private void UnAttention(String json) {
        dialog.show();
        // Sends the JSON id list to the unfollow endpoint; a response code of 1 counts as success.
        BaseUntils.ListJsonRequest(mContext, BaseUrl.mGetMineunAttentionActivityList, json, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    int totallist = mRadioAdapter.getMyLiveList().size();
                    // Removes the selected rows from back to front, so each removal leaves the
                    // positions of the rows not yet visited unchanged.
                    for (int i = totallist; i > 0; i--) {
                        MineAttentionActivityBean.DataBeanX.DataBean liveBean = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (liveBean.isSelect()) {
                            mRadioAdapter.getMyLiveList().remove(liveBean);
                            index--;
                        }
                    }
                    // The selection is cleared after removal whatever index held, and the label
                    // resets to zero.
                    index = 0;
                    mBtnDelete.setText("删除（" + index + "）");
                    setBtnBackground(index);
                    // Hides the bottom bar once no rows remain.
                    if (mRadioAdapter.getMyLiveList().size() == 0) {
                        mLlBottomButton.setVisibility(View.GONE);
                    }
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
    private void UnOneAttention( String type,String id, int position) {
        dialog.show();
        // Sends the type and id as form parameters, for example "type=del&id=42"; this is the same
        // endpoint that the batch delete uses.
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetMineunAttentionActivityList,"type="+type+ "&id="+id
                , new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> response) {

                        BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                        if (bean.getCode()==1){
                            // Removes the row only after the server confirms the unfollow; any
                            // other code shows the server's message as a toast instead.
                            mList.remove(position);
                            mRadioAdapter.notifyDataSetChanged();
                            if (mEditMode == MYLIVE_MODE_EDIT) {
                                updataEditMode();
                            }
                            // Closes the swipe menu that was left open on the deleted row.
                            mRecyclerview.closeMenu();
                        }else {
                            ToastCustom.getInstance(context).show(bean.getMsg(),1500);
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
