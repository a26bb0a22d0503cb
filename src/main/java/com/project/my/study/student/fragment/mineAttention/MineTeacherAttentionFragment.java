/*
 * Shows the student's followed teachers in a swipeable list and lets the student unfollow them.
 * The list loads page by page from the server through pull-to-refresh and load-more. A single
 * teacher can be unfollowed from a row's slide menu, or many at once in an edit mode. getData
 * fills mList, while updataEditMode, the row click handler and selectAllMain share the index,
 * isSelectAll and editorStatus fields that track the selection. Unfollow requests serialize a
 * TeacherRequestAttentionBean with type "del" and the chosen mtid values, and on success the rows
 * are removed locally rather than reloaded. initView must run before initData, which registers the
 * listeners and issues the first request.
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
import com.project.my.study.student.activity.MineAttentionActivity;
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.adapter.MineTeacherAttentionAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineAttentionTeacherBean;
import com.project.my.study.student.bean.TeacherRequestAttentionBean;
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
 * 我的老师关注  Fragment
 */

public class MineTeacherAttentionFragment extends BaseFragment implements View.OnClickListener, MineTeacherAttentionAdapter.OnItemClickListener, MineTeacherAttentionAdapter.SetonDelTeacherAttention {
    private static final int MYLIVE_MODE_CHECK = 0;//普通模式
    private static final int MYLIVE_MODE_EDIT = 1;//编辑模式

    private SlideRecyclerView mRecyclerview;//列表视图
    private MineTeacherAttentionAdapter mRadioAdapter = null;//adapter
    private LinearLayoutManager mLinearLayoutManager;//线性布局格式
    private List<MineAttentionTeacherBean.DataBeanX.DataBean> mList = new ArrayList<>();//data数组
    private int mEditMode = MYLIVE_MODE_CHECK;//初始模式默认0，正常模式
    private TextView mSelectAll;//全选
    private TextView mBtnDelete;//删除
    /**
     * True while every row counts as selected; it decides whether selectAllMain selects or clears
     * all rows, and it drives the 全选/取消全选 label.
     */
    private boolean isSelectAll = false;
    /**
     * When true, row taps toggle selection; when false, they open the teacher's detail screen. Set
     * by updataEditMode and cleared by onLoadMore.
     */
    private boolean editorStatus = false;
    private LinearLayout mLlBottomButton;
    private SmartRefreshLayout srlFragmentListRefresh;
    /**
     * Number of currently selected rows, shown in the delete button label and used to enable it;
     * reset to 0 when all rows are cleared or after a batch unfollow succeeds.
     */
    private int index = 0;
    private int page = 1;//默认第一页
    private String isMoreTag = "list";//判断是刷新请求，还是加载更多/全部/内容
    /**
     * Last page number reported by the server, compared with page before each load-more request.
     */
    private int lastPage = 0;
    /**
     * Host activity; it must be a MineAttentionActivity because updataEditMode calls its
     * setTvRight, and the cast in initView throws ClassCastException under any other host.
     */
    MineAttentionActivity context;


    @Override
    public View initView() {
        context = (MineAttentionActivity) getActivity(); //获取当前上下文
        View view = View.inflate(context, R.layout.fragment_mine_organ_attention, null);
        mRecyclerview = (SlideRecyclerView) view.findViewById(R.id.recyclerview);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        mLlBottomButton = (LinearLayout) view.findViewById(R.id.ll_bottom_button);
        mSelectAll = (TextView) view.findViewById(R.id.select_all);
        mBtnDelete = (TextView) view.findViewById(R.id.btn_delete);
        mRadioAdapter = new MineTeacherAttentionAdapter(context);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        //设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_soild_7_recycleview_line));
        mRecyclerview.addItemDecoration(dividerItemDecoration);
        mRecyclerview.setAdapter(mRadioAdapter);
        // The adapter reports slide-menu deletions back to OnDelate with the row position.
        mRadioAdapter.setDelateListener(this);

        return view;
    }

    @Override
    public void initData() {
        mRadioAdapter.setOnItemClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        // Both callbacks put mEditMode into edit mode so that the check after a successful load
        // calls updataEditMode, which flips it back to check mode; such a load therefore ends with
        // the bottom bar hidden and the header showing 编辑.
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) { //加载更多
                mEditMode = MYLIVE_MODE_EDIT;
                editorStatus = false;
                // page is advanced before the limit check; e.g. with lastPage 3 and page 3, page
                // becomes 4, 3 < 4 holds, and no request is made.
                page++;
                isMoreTag = "more";
                if (lastPage < page) { //加载到最后一页不再加载
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(page);
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) { //加载刷新
                mEditMode = MYLIVE_MODE_EDIT;
                // A refresh restarts from page 1 and, with isMoreTag "list", replaces the list
                // instead of appending to it.
                page = 1;//默认第一页
                isMoreTag = "list";
                getData(page);
            }
        });

        // Initial load of page 1; isMoreTag starts as "list", so the result replaces mList.
        getData(page);
    }

    /**
     * 根据选中数量设置删除按钮是否可用
     *
     * @param index 选中数量
     */
    private void setBtnBackground(int index) {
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
            case R.id.btn_delete:
                deleteVideo();
                break;
        }
    }

    @Override
    public void OnDelate(int id) {
        // id is a row position in mList, not a teacher id; the teacher's mtid is read from that
        // row and sent as a one-element list, the same request shape the batch delete uses.
        int mtid = mList.get(id).getMtid(); //获取该数据的ID
        List<Integer> list = new ArrayList<>();
        list.clear();
        list.add(mtid);
        TeacherRequestAttentionBean param=new TeacherRequestAttentionBean();
        param.type = "del";
        param.teacher_id = list;
        String json = gson.toJson(param);
        // The position is passed on so the success handler can remove exactly that row.
        UnOneAttention(json, id);
    }

    /**
     * 条目的监听
     *
     * @param position 点击到哪个item
     */
    @Override
    public void onItemClickListener(int position, List<MineAttentionTeacherBean.DataBeanX.DataBean> list) {
        // In edit mode a tap flips the row's selected flag and keeps index equal to the number of
        // selected rows; reaching list.size() (e.g. 5 of 5) marks everything selected, and any
        // deselection clears that state.
        if (editorStatus) {
            MineAttentionTeacherBean.DataBeanX.DataBean dataBean = list.get(position);
            if (!dataBean.isSelect()) {
                index++;
                dataBean.setSelect(true);
                if (index == list.size()) {
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                }

            } else {
                dataBean.setSelect(false);
                index--;
                isSelectAll = false;
                mSelectAll.setText("全选");
            }
            setBtnBackground(index);
            mBtnDelete.setText("删除（" + index + "）");
            mRadioAdapter.notifyDataSetChanged();
        } else {
            // Outside edit mode the tap opens TeacherDetailActivity with the row's mtid under the
            // key "id".
            IntentMethod.getInstance().startMethodWithInt(context, TeacherDetailActivity.class,"id",mList.get(position).getMtid());
        }
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        mRecyclerview.closeMenu();
        if (mRadioAdapter == null) return;
        // Acts as a toggle on isSelectAll: when not all rows are selected, every row in the
        // adapter's list is selected and index becomes its size; otherwise every row is cleared
        // and index becomes 0.
        if (!isSelectAll) {
            int size = mRadioAdapter.getMyLiveList().size();
            for (int i = 0; i < size; i++) {
                ((MineAttentionTeacherBean.DataBeanX.DataBean) mRadioAdapter.getMyLiveList().get(i)).setSelect(true);
            }
            index = mRadioAdapter.getMyLiveList().size();
            mBtnDelete.setEnabled(true);
            mSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            int size = mRadioAdapter.getMyLiveList().size();
            for (int i = 0; i < size; i++) {
                ((MineAttentionTeacherBean.DataBeanX.DataBean) mRadioAdapter.getMyLiveList().get(i)).setSelect(false);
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
     * 删除弹窗选择
     */
    private void deleteVideo() {
        // With nothing selected, the button is disabled and no dialog is shown.
        if (index == 0) {
            mBtnDelete.setEnabled(false);
            return;
        }

        final AlertDialog builder = new AlertDialog.Builder(context).create();//创建对话框
        builder.show();
        Window window = builder.getWindow();
        if (window == null) {
            return;
        }
        // The custom layout is applied after show(); its views are then looked up on the dialog,
        // and the confirm logic is wired only if all three are found.
        builder.getWindow().setContentView(R.layout.pop_user);

        TextView tvMsg = (TextView) builder.findViewById(R.id.tv_msg);
        Button btnCancle = (Button) builder.findViewById(R.id.btn_cancle);
        Button btnSure = (Button) builder.findViewById(R.id.btn_sure);
        if (tvMsg != null && btnCancle != null && btnSure != null) {

            // The prompt names the count, e.g. index 3 gives 是否删除这3个条目？, while a single selection
            // uses the singular wording.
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
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Integer> list = new ArrayList<>();
                    list.clear();
                    int size = mRadioAdapter.getMyLiveList().size();
                    // Collects the mtid of every selected row, walking from the end, so the ids
                    // are listed in reverse display order.
                    for (int i = size; i > 0; i--) {
                        MineAttentionTeacherBean.DataBeanX.DataBean dataBean = (MineAttentionTeacherBean.DataBeanX.DataBean) mRadioAdapter.getMyLiveList().get(i - 1);
                        if (dataBean.isSelect()) {
                            list.add(dataBean.getMtid());
                        }
                    }
                    TeacherRequestAttentionBean param=new TeacherRequestAttentionBean();
                    param.type = "del";
                    param.teacher_id = list;
                    String json = gson.toJson(param);
                    // Rows are removed only after the server confirms, in UnAttention.
                    UnAttention(json);
                    builder.dismiss();
                }
            });
        }
    }

    /**
     * 切换编辑模式
     */
    public void updataEditMode() {
        // Entering edit mode is refused with a toast when the list is empty; leaving edit mode is
        // always allowed.
        if (mEditMode == MYLIVE_MODE_CHECK && mList.size() == 0) {
            ToastCustom.getInstance(context).show("暂无数据", 1500);
        } else {
            mEditMode = (mEditMode == MYLIVE_MODE_CHECK) ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
            if (mEditMode == MYLIVE_MODE_EDIT) {// 如果是编辑模式
                context.setTvRight("取消");
                mLlBottomButton.setVisibility(View.VISIBLE);
                editorStatus = true;//点击条目切换状态
                // isSelectAll is forced to true so that selectAllMain takes its clearing branch;
                // edit mode therefore opens with no rows selected, index 0 and the delete button
                // disabled.
                isSelectAll = true;
                selectAllMain();
            } else {
                context.setTvRight("编辑");
                mLlBottomButton.setVisibility(View.GONE);
                editorStatus = false;//点击条目切换状态
                clearAll();
            }
            mRadioAdapter.setEditMode(mEditMode);
        }
    }

    /**
     * 重置全选和删除按钮状态
     */
    private void clearAll() {
        mBtnDelete.setText("删除（0）");
        isSelectAll = false;
        mSelectAll.setText("全选");
        setBtnBackground(0);
    }

    //我的老师的关注列表
    private void getData(int page) {
        //加载中
        dialog.show();

        // The page is sent as the parameter "page=N"; the response's last_page is stored for
        // onLoadMore's limit check.
        BaseUntils.RequestFlame(mContext, BaseUrl.mineTeacherAttentionList, "page=" + page, new BaseUntils.LedianOnRequestResult() {

            //  请求成功
            @Override
            public void onRequestSuccess(Response<String> result) {
                MineAttentionTeacherBean mineAttentionTeacherBean = gson.fromJson(result.body(), MineAttentionTeacherBean.class);
                if (mineAttentionTeacherBean.getData() != null) {
                    lastPage = mineAttentionTeacherBean.getData().getLast_page();
                    // isMoreTag chooses between replacing the list (refresh and first load) and
                    // appending to it (load-more); each branch finishes its own refresh or
                    // load-more indicator.
                    if (isMoreTag == "list") { //刷新逻辑
                        mList.clear();
                        List<MineAttentionTeacherBean.DataBeanX.DataBean> data = mineAttentionTeacherBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        mRadioAdapter.notifyAdapter(mList, false);
                        srlFragmentListRefresh.finishRefresh(true);
                    }
                    if (isMoreTag == "more") { //加载更多逻辑
                        if (mineAttentionTeacherBean.getData() != null) {
                            List<MineAttentionTeacherBean.DataBeanX.DataBean> data = mineAttentionTeacherBean.getData().getData();
                            if (data != null) {
                                mList.addAll(data);
                                mRadioAdapter.notifyAdapter(mList, false);
                            }
                            srlFragmentListRefresh.finishLoadMore(true);
                        }
                    }
                } else {
                    // With no data object neither branch runs, so both indicators are finished
                    // here.
                    srlFragmentListRefresh.finishLoadMore();
                    srlFragmentListRefresh.finishRefresh();
                }
                // When a refresh or load-more has set mEditMode to edit, this call switches back
                // to normal mode and hides the bottom bar.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    updataEditMode();
                }
                //加载完成
                dialog.dismiss();
            }

            //  请求失败
            @Override
            public void onRequestFailure(Response<String> result) {
                // Both are finished regardless of whether a refresh or a load-more started the
                // request.
                if (isMoreTag == "more") {
                    // Undoing the increment from onLoadMore makes the next load-more retry the
                    // same page; e.g. a failed request for page 3 leaves page at 2.
                    MineTeacherAttentionFragment.this.page--;
                }
                srlFragmentListRefresh.finishLoadMore(); //加载更多结束
                srlFragmentListRefresh.finishRefresh(); //刷新结束
                //加载完成
                dialog.dismiss();
            }

        });
    }

    //取消关注
    private void UnAttention(String json) {
        //加载中
        dialog.show();
        BaseUntils.ListJsonRequest(mContext, BaseUrl.mTeacherAttention, json, new BaseUntils.LedianOnRequestResult() {
            //  请求成功
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean baseBean = gson.fromJson(result.body(), BaseBean.class);
                // A code of 1 counts as success; any other code shows the server's msg in a toast
                // and keeps the rows.
                if (baseBean.getCode() == 1) {
                    int size = mRadioAdapter.getMyLiveList().size();
                    // Removing from the end keeps the positions of rows not yet visited unchanged
                    // while selected rows are taken out.
                    for (int i = size; i > 0; i--) {
                        MineAttentionTeacherBean.DataBeanX.DataBean dataBean = (MineAttentionTeacherBean.DataBeanX.DataBean) mRadioAdapter.getMyLiveList().get(i - 1);
                        if (dataBean.isSelect()) {
                            mRadioAdapter.getMyLiveList().remove(dataBean);
                            index--;
                        }
                    }

                    // index is set to 0 regardless of the decrements above, since every selected
                    // row has been removed.
                    index = 0;
                    mBtnDelete.setText("删除（" + index + "）");
                    setBtnBackground(index);
                    // The bottom bar is hidden once no rows remain.
                    if (mRadioAdapter.getMyLiveList().size() == 0) {
                        mLlBottomButton.setVisibility(View.GONE);
                    }
                    mRadioAdapter.notifyDataSetChanged();
                } else {
                    ToastCustom.getInstance(context).show(baseBean.getMsg(),1500);
                }
                // A batch delete is started from edit mode, so this call returns the screen to
                // normal mode.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    updataEditMode();
                }
                //加载完成
                dialog.dismiss();
            }

            //  请求失败
            @Override
            public void onRequestFailure(Response<String> result) {
                //加载完成
                dialog.dismiss();
            }

        });
    }

    //取消单个关注
    private void UnOneAttention(String json, final int id) {
        //加载中
        dialog.show();
        BaseUntils.ListJsonRequest(mContext, BaseUrl.mTeacherAttention, json, new BaseUntils.LedianOnRequestResult() {
            //  请求成功
            @Override
            public void onRequestSuccess(Response<String> result) {
                BaseBean baseBean = gson.fromJson(result.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // id is the row position captured when the slide menu was used; that row is
                    // removed from mList and the open menu is closed.
                    mList.remove(id);
                    mRadioAdapter.notifyDataSetChanged();
                    mRecyclerview.closeMenu();
                    if (mEditMode == MYLIVE_MODE_EDIT) {
                        updataEditMode();
                    }
                } else {
                    ToastCustom.getInstance(context).show(baseBean.getMsg(),1500);
                }
                //加载完成
                dialog.dismiss();
            }
            //  请求失败
            @Override
            public void onRequestFailure(Response<String> result) {
                //加载完成
                dialog.dismiss();
            }
        });
    }
}
