/*
 * Shows the organisations the user follows as a paged list fetched from the server, with
 * pull-to-refresh, load-more, and an edit mode for picking entries and unfollowing them in one
 * batch request; a swipe action unfollows a single entry. Paging state (page, lastPage, isMoreTag)
 * decides whether a response replaces mList or is appended to it. Selection state (index,
 * isSelectAll, editorStatus, mEditMode) is kept in step by the click handlers, select-all and
 * updataEditMode, which also sets the host activity's right-hand title text. Every request shows
 * the shared dialog and dismisses it in both its success and failure callbacks.
 */
package com.project.my.study.student.fragment.mineAttention;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.RequestBeans.RequestAttentionBean;
import com.project.my.study.student.activity.MineAttentionActivity;
import com.project.my.study.student.activity.OrganDetailScorllActivity;
import com.project.my.study.student.adapter.MineOrganAttentionAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineAttentionOrganBean;
import com.project.my.study.student.bean.MineAttentionOrganBean.DataBeanX.DataBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class MineOrganAttentionFragment extends BaseFragment implements View.OnClickListener, MineOrganAttentionAdapter.OnItemClickListener, MineOrganAttentionAdapter.SetonDelOrganAttention {
    private SlideRecyclerView mRecyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    private MineOrganAttentionAdapter mRadioAdapter = null;

    private SmartRefreshLayout srlFragmentListRefresh;
    private LinearLayout mLlBottomButton;
    private TextView mSelectAll;
    private TextView mBtnDelete;
    /**
     * The host activity, cast in initView; it is asked to swap its right-hand text between "取消"
     * and "编辑" when edit mode changes.
     */
    MineAttentionActivity context;
    private List<DataBean> mList = new ArrayList<>();
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Either MYLIVE_MODE_CHECK or MYLIVE_MODE_EDIT; updataEditMode flips it and passes it to the
     * adapter.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    private boolean isSelectAll = false;
    private boolean editorStatus = false;//是否是编辑状态 默认是不是
    /**
     * Count of currently selected entries; it drives the "删除（n）" label and whether the delete
     * button is enabled.
     */
    private int index = 0;
    private int page = 1;
    /**
     * "list" makes the next page response replace mList, "more" makes it append.
     */
    private String isMoreTag = "list";
    /**
     * Last page number reported by the server; load-more stops once page goes past it.
     */
    private int lastPage = 0;

    @Override
    public View initView() {
        // Throws ClassCastException if this fragment is hosted by any other activity, since
        // setTvRight is called on this reference.
        context = (MineAttentionActivity) getActivity();

        View view = View.inflate(context, R.layout.fragment_mine_organ_attention, null);
        mRecyclerview = (SlideRecyclerView) view.findViewById(R.id.recyclerview);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        mLlBottomButton = (LinearLayout) view.findViewById(R.id.ll_bottom_button);
        mSelectAll = (TextView) view.findViewById(R.id.select_all);
        mBtnDelete = (TextView) view.findViewById(R.id.btn_delete);
        //设置RecyclerView
        mRadioAdapter = new MineOrganAttentionAdapter(context);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setAdapter(mRadioAdapter);
        mRadioAdapter.setDelateListener(this);
        return view;
    }

    @Override
    public void initData() {
        mRadioAdapter.setOnItemClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);

        //刷新与加载更多
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Forcing edit mode before the request means the success callback's updataEditMode
                // call flips it back to check mode, so each load-more or refresh leaves the list
                // out of edit mode with the bottom bar hidden.
                mEditMode = MYLIVE_MODE_EDIT;
                page++;
                isMoreTag = "more";
                index = 0;
                // Example: with lastPage 3 and page now 4, no request is sent and the footer shows
                // no more data; otherwise page 2 or 3 is fetched and appended.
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
                // Refresh restarts at page 1 in replace mode and resets the selection count, since
                // the reloaded entries come back unselected.
                mEditMode = MYLIVE_MODE_EDIT;
                page = 1;
                index = 0;
                isMoreTag = "list";
                getData(page);
            }
        });
        getData(page);
    }

    /**
     * 设置BtnBackground
     */
    private void setBtnBackground(int index) {
        // The delete button is enabled only while at least one entry is selected.
        if (index != 0) {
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
            case R.id.btn_delete://删除
                deleteVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<DataBean> list) {
        // In edit mode a tap toggles that entry's selection and keeps index in step. Example: with
        // 3 entries, selecting two gives "删除（2）"; selecting the third makes index equal the list
        // size, so the label switches to "取消全选". Outside edit mode the tap opens the
        // organisation's detail page by its merchant id.
        if (editorStatus) {
            DataBean baseVideoInfo = list.get(position);
            if (!baseVideoInfo.isSelect()) {
                index = index + 1;
                baseVideoInfo.setSelect(true);
                if (index == list.size()) {
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                }
            } else {
                baseVideoInfo.setSelect(false);
                index = index - 1;
                isSelectAll = false;
                mSelectAll.setText("全选");
            }
            setBtnBackground(index);
            mBtnDelete.setText("删除（" + index + "）");
            mRadioAdapter.notifyDataSetChanged();
        } else {
            IntentMethod.getInstance().startMethodWithInt(context, OrganDetailScorllActivity.class, "id", mList.get(position).getMerchant_id());
        }
    }

    @Override
    public void OnDelate(int position) {
        // Swipe delete unfollows one organisation with a form request rather than the JSON batch
        // used by the delete button.
        UnOneAttention("del", mList.get(position).getMerchant_id() + "", position);
    }


    /**
     * 全选
     */
    private void selectAllMain() {
        // Any open swipe menu is closed first so it doesn't stay open over the entries being
        // reselected.
        mRecyclerview.closeMenu();
        if (mRadioAdapter == null) {
            return;
        }
        // isSelectAll picks the direction: false selects every adapter entry and sets index to
        // their count, true clears them all and sets index to 0.
        if (!isSelectAll) {
            for (int i = 0, j = mRadioAdapter.getMyLiveList().size(); i < j; i++) {
                DataBean baseVideoInfo = mRadioAdapter.getMyLiveList().get(i);
                baseVideoInfo.setSelect(true);
            }
            index = mRadioAdapter.getMyLiveList().size();
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            for (int i = 0, j = mRadioAdapter.getMyLiveList().size(); i < j; i++) {
                DataBean baseVideoInfo = mRadioAdapter.getMyLiveList().get(i);
                baseVideoInfo.setSelect(false);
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

    /**
     * 删除数据
     */

    private void deleteVideo() {
        // With nothing selected the button is just kept disabled and no dialog is shown.
        if (index == 0) {//没有选中按钮是状态
            mBtnDelete.setEnabled(false);
        } else {
            final AlertDialog builder = new AlertDialog.Builder(context).create();
            builder.show();
            Window window = builder.getWindow();
            // The custom layout can only be set after show(), because the window content is not
            // set up before that.
            if (window == null) {
                return;
            }
            window.setContentView(R.layout.pop_user);
            TextView mTvMsg = (TextView) builder.findViewById(R.id.tv_msg);
            Button mCancle = (Button) builder.findViewById(R.id.btn_cancle);
            Button mSure = (Button) builder.findViewById(R.id.btn_sure);
            if (mTvMsg != null && mCancle != null && mSure != null) {
                // A single selection gets the singular message; otherwise the count is put into
                // the question.
                if (index == 1) {
                    mTvMsg.setText("删除后不可恢复，是否删除该条目？");
                } else {
                    mTvMsg.setText("删除后不可恢复，是否删除这" + index + "个条目？");
                }
                mCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Integer> list = new ArrayList<>();
                        list.clear();
                        // Walks the adapter list from the end and gathers the merchant id of each
                        // selected entry; the ids go out as one JSON body with type "del".
                        for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                            DataBean mineVideoListBean = mRadioAdapter.getMyLiveList().get(i - 1);
                            if (mineVideoListBean.isSelect()) {
                                list.add(mineVideoListBean.getMerchant_id());
                            }
                        }
                        RequestAttentionBean attentionBean = new RequestAttentionBean();
                        attentionBean.type = "del";
                        attentionBean.id = list;
                        String json = gson.toJson(attentionBean);
                        //删除数据组
                        UnAttention(json);
                        builder.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 更新editmode
     */
    public void updataEditMode() {
        // Entering edit mode with an empty list is refused with a toast, leaving the mode
        // unchanged.
        if (mEditMode == MYLIVE_MODE_CHECK && mList.size() == 0) {
            ToastCustom.getInstance(context).show("暂无数据", 1500);
            return;
        }
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) { //编辑状态
            //底部删除显示
            context.setTvRight("取消");
            mLlBottomButton.setVisibility(View.VISIBLE);
            editorStatus = true;
            // Setting isSelectAll to true before selectAllMain sends it down the clear branch, so
            // edit mode always starts with nothing selected and "删除（0）".
            isSelectAll = true;
            selectAllMain();
        } else {//取消编辑
            //底部删除影藏
            context.setTvRight("编辑");
            mLlBottomButton.setVisibility(View.GONE);
            editorStatus = false;
            clearAll();
        }
        // The adapter is given the new mode so it can redraw its rows for that mode.
        mRadioAdapter.setEditMode(mEditMode);
    }

    /**
     * 清空所有的选
     */
    private void clearAll() {
        // Resets only the labels and flags; the entries' own isSelect values are left unchanged.
        mBtnDelete.setText("删除（0）");
        isSelectAll = false;
        mSelectAll.setText("全选");
        setBtnBackground(0);
    }

    private void getData(int p) {
        dialog.show();
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetMineOrganList, "page=" + p, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> Response) {
                MineAttentionOrganBean mineAttentionOrganBean = gson.fromJson(Response.body(), MineAttentionOrganBean.class);
                // A response without data only ends the refresh and load-more animations and
                // leaves mList unchanged.
                if (mineAttentionOrganBean.getData() != null) {
                    if (mineAttentionOrganBean.getData() != null) {
                        lastPage = mineAttentionOrganBean.getData().getLast_page();
                    }
                    // Comparing with == works here because isMoreTag only ever holds these same
                    // string literals, which Java interns.
                    if (isMoreTag == "list") {
                        // Replace mode clears mList before adding the first page, so a refresh
                        // never keeps stale entries.
                        mList.clear();
                        List<DataBean> dataBeanList = mineAttentionOrganBean.getData().getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            mList.addAll(dataBeanList);
                        }
                        mRadioAdapter.notifyAdapter(mList, false);
                        srlFragmentListRefresh.finishRefresh(true);
                    }
                    if (isMoreTag == "more") {
                        if (mineAttentionOrganBean.getData() != null) {
                            List<DataBean> data = mineAttentionOrganBean.getData().getData();
                            if (data != null) {
                                mList.addAll(data);
                                mRadioAdapter.notifyAdapter(mList, false);
                            }
                        }
                        srlFragmentListRefresh.finishLoadMore(true);
                    }
                } else {
                    srlFragmentListRefresh.finishLoadMore();
                    srlFragmentListRefresh.finishRefresh();
                }
                // Undoes the edit mode forced by onLoadMore and onRefresh, returning the screen to
                // check mode.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    updataEditMode();
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> Response) {
                srlFragmentListRefresh.finishLoadMore();
                srlFragmentListRefresh.finishRefresh();
                // A failed load-more rolls the page back so the next attempt asks for the same
                // page. Example: page 2 fails, page becomes 1, the next load-more asks for page 2
                // again.
                if ("more".equals(isMoreTag) && page > 1) {
                    page--;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消机构
     */

    private void UnAttention(String json) {
        dialog.show();
        BaseUntils.ListJsonRequest(mContext, BaseUrl.mGetMineunattentionOrganList, json, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> Response) {
                BaseBean baseBean = gson.fromJson(Response.body(), BaseBean.class);
                // The list is only changed when the server answers with code 1; any other answer
                // leaves the selection in place.
                if (baseBean.getCode() == 1) {
                    // Removing from the end means each removal never shifts an entry that has not
                    // been visited yet.
                    for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                        DataBean mineVideoListBean = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (mineVideoListBean.isSelect()) {
                            mRadioAdapter.getMyLiveList().remove(mineVideoListBean);
                            index--;
                        }
                    }
                    // Set straight to 0 after the loop so the label and button state start fresh
                    // whatever the decrements left.
                    index = 0;
                    mBtnDelete.setText("删除（" + index + "）");
                    setBtnBackground(index);
                    // The bottom bar is hidden once the list is empty, since there is nothing left
                    // to select.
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
            public void onRequestFailure(Response<String> Response) {
                dialog.dismiss();
            }
        });
    }

    private void UnOneAttention(String type, String id, int position) {
        dialog.show();
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetMineunattentionOrganList, "type=" + type + "&id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> Response) {
                BaseBean baseBean = gson.fromJson(Response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // The entry is removed from mList by the position the adapter reported when
                    // the swipe delete was pressed.
                    mList.remove(position);
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    mRadioAdapter.notifyDataSetChanged();
                    mRecyclerview.closeMenu();
                } else {
                    // On a non-success code the server's message is shown and the list is left
                    // unchanged.
                    ToastCustom.getInstance(context).show(baseBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> Response) {
                dialog.dismiss();
            }
        });
    }
}
