/*
 * Lists a teacher's videos in a vertical RecyclerView with pull-to-refresh and load-more, and
 * loads nothing until the lazy-loading base reports that the fragment was first seen. initView
 * reads teacher_id and binds the adapter to mList, and onFragmentFirstVisible installs the
 * listener and requests page 1. The listener sets page and isMoreTag before it calls getData. The
 * callback uses the mode to replace or append rows and stores lastPage for the next load-more
 * check. Only a response with code 1 is parsed into the video bean; any other code shows the
 * server's message.
 */
package com.project.my.study.student.fragment.teacherDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.TeacherVideoLessonBaseAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OrganTeacherVideoBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.ToastCustom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailVideoFragment extends LazyLoadBaseFragment {

    private Context context;
    private SmartRefreshLayout mMyRefresh;
    private RecyclerView mRecycleview;
    private TeacherVideoLessonBaseAdapter adapter;

    private int page = 1;

    /**
     * "list" means the next response replaces mList and "more" means it is appended.
     */
    private String isMoreTag = "list";

    /**
     * 0 until the first successful response, so a load-more before then stops paging at once.
     */
    private int lastPage = 0;

    private int teacher_id = 0;
    /**
     * Data behind the adapter; each change is followed by notifyDataSetChanged.
     */
    private List<OrganTeacherVideoBean.DataBeanX.DataBean> mList=new ArrayList<>();


    @Override
    protected int getLayoutRes() {
        return R.layout.no_data_list_view;
    }

    @Override
    protected void initView(View view) {

        context = getActivity();

        // Read from the arguments that newInstance sets; Bundle.getInt gives 0 if the key is
        // absent.
        teacher_id = getArguments().getInt("teacher_id");

        mMyRefresh = view.findViewById(R.id.my_refresh);
        mRecycleview= view.findViewById(R.id.recycleview);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(manager);

        adapter = new TeacherVideoLessonBaseAdapter(context,mList);
        mRecycleview.setAdapter(adapter);
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    public void onFragmentResume(boolean flag) {
    }

    @Override
    public void onFragmentFirstVisible() {

        mMyRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Raised before the check: with lastPage 2 and page 2, a pull makes page 3, which
                // is past lastPage, so no request is sent.
                page++;

                isMoreTag="more";

                if(lastPage < page){

                    mMyRefresh.finishLoadMoreWithNoMoreData();

                }else{

                    getData(teacher_id,page);
                }
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh always goes back to page 1 and switches to replace mode.
                page = 1;

                isMoreTag="list";

                getData(teacher_id,page);
            }
        });


        // The first load happens on first visibility, at page 1 in list mode.
        getData(teacher_id, page);

    }

    private boolean isVisiableToUser=false;
    /**
     * Stores the hint after passing it on to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisiableToUser = isVisibleToUser;
    }

    private void getData(int teacher_id, int page) {

        dialog.show();

        BaseUntils.RequestFlame(getActivity(), BaseUrl.mAddOrganTeacherVideoList, "teacher_id=" + teacher_id + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                // Parsed as BaseBean first to check code; only code 1 is decoded again as
                // OrganTeacherVideoBean.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {

                    OrganTeacherVideoBean organTeacherVideoBean = gson.fromJson(response.body(), OrganTeacherVideoBean.class);
                    lastPage = organTeacherVideoBean.getData().getLast_page();

                    // Replace mode clears, copies in any rows and then notifies, so an empty
                    // result shows an empty list.
                    if (isMoreTag == "list") {
                        mList.clear();

                        List<OrganTeacherVideoBean.DataBeanX.DataBean> organTeachervideoList = organTeacherVideoBean.getData().getData();
                        if(organTeachervideoList!=null && organTeachervideoList.size()>0){
                            mList.addAll(organTeachervideoList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (isMoreTag == "more") {
                        if (organTeacherVideoBean.getData() != null) {
                            List<OrganTeacherVideoBean.DataBeanX.DataBean> organTeachervideoList = organTeacherVideoBean.getData().getData();

                            if(organTeachervideoList!=null){
                                // Append mode adds the page after the existing rows; a null row
                                // list leaves the rows as they are.
                                mList.addAll(organTeachervideoList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }


                } else {
                    // Any code other than 1 shows the server's msg for 1500 ms.
                    ToastCustom.getInstance(getActivity()).show(baseBean.getMsg(), 1500);
                }

                // The indicators are stopped after every response, whatever its code.
                mMyRefresh.finishRefresh(true);
                mMyRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed load-more steps page back, so the next pull requests the same page
                // again.
                if (isMoreTag == "more") {
                    TeacherDetailVideoFragment.this.page--;
                }
                mMyRefresh.finishRefresh(true);
                mMyRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    public static TeacherDetailVideoFragment newInstance(int teacher_id) {
        TeacherDetailVideoFragment fragment = new TeacherDetailVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("teacher_id", teacher_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
