/*
 * Lists a teacher's lessons in a vertical RecyclerView with pull-to-refresh and load-more, and
 * fetches pages only after the lazy-loading base reports that the fragment was first seen.
 * initView reads teacher_id and builds the adapter over mList, and onFragmentFirstVisible installs
 * the refresh listener and requests page 1. The fields page, isMoreTag and lastPage link the
 * listener to the response handler. Gestures are ignored while setUserVisibleHint last reported
 * the fragment as hidden. A response is checked for code 1 before it is parsed into the lesson
 * bean.
 */
package com.project.my.study.student.fragment.teacherDetail;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.TeacherDetailLessonRecycleAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OrganTeacherLessonBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.ToastCustom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailLessonFragment extends LazyLoadBaseFragment {

    private Context context;
    private RecyclerView mRecycleview;
    private SmartRefreshLayout mMyRefresh;
    private TeacherDetailLessonRecycleAdapter adapter;


    /**
     * Page to request next, counted from 1.
     */
    private int page=1;

    /**
     * "list" replaces mList with the response and "more" appends to it.
     */
    private String isMoreTag="list";

    /**
     * Set from each successful response; with lastPage 4, pulls fetch pages 2, 3 and 4, and the
     * fifth pull ends paging.
     */
    private int lastPage=0;

    /**
     * Passed to the adapter; every change below is followed by notifyDataSetChanged.
     */
    private List<OrganTeacherLessonBean.DataBeanX.DataBean> mList=new ArrayList<>();

    private int teacher_id=0;
    /**
     * Holds the last value given to setUserVisibleHint; it stays false until that is called, and
     * while false both gesture handlers do nothing.
     */
    private boolean isVisiableToUser=false;

    @Override
    protected void initView(View view) {




        context=getActivity();

        teacher_id = getArguments().getInt("teacher_id");

        mMyRefresh = view.findViewById(R.id.my_refresh);
        mRecycleview= view.findViewById(R.id.recycleview);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(manager);

        adapter = new TeacherDetailLessonRecycleAdapter(getActivity(),mList);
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

        // The listener is installed on first visibility rather than in initView, so no fetch can
        // start before the fragment has been seen.
        mMyRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // A hidden fragment ignores the gesture entirely, leaving page and mode unchanged.
                if(isVisiableToUser){

                    page++;

                    isMoreTag="more";

                    // Checked after the increment, so a page past lastPage is never requested;
                    // page stays raised in that case.
                    if(lastPage < page){

                        mMyRefresh.finishLoadMoreWithNoMoreData();

                    }else{

                        getData(teacher_id,page);
                    }
                }
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if(isVisiableToUser){

                    page = 1;

                    isMoreTag="list";

                    getData(teacher_id,page);

                }
            }
        });

        // The initial load uses page 1 and list mode from the field defaults.
        getData(teacher_id,page);



    }



    @Override
    protected int getLayoutRes() {
        return R.layout.no_data_list_view;
    }

    /**
     * Records the hint for the gesture handlers and still passes it to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisiableToUser = isVisibleToUser;
    }

    private void getData(int teacher_id,int page) {
        dialog.show();


        BaseUntils.RequestFlame(getActivity(), BaseUrl.mAddOrganTeacherLessonList, "teacher_id=" + teacher_id + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                Log.e("abc", "onRequestSuccess: =======>>>" + response.body());

                // Parsed once as BaseBean only to read code and msg; only code 1 is parsed again
                // as the full lesson bean.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {

                    OrganTeacherLessonBean organTeacherLessonBean = gson.fromJson(response.body(), OrganTeacherLessonBean.class);
                    // Updated on every successful page, so a changed total is used by the next
                    // load-more.
                    lastPage = organTeacherLessonBean.getData().getLast_page();

                    if (isMoreTag == "list") {
                        // Replace mode clears first, so an empty page shows an empty list.
                        mList.clear();

                        List<OrganTeacherLessonBean.DataBeanX.DataBean> organTeachervideoList = organTeacherLessonBean.getData().getData();
                        if(organTeachervideoList!=null && organTeachervideoList.size()>0){
                            mList.addAll(organTeachervideoList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (isMoreTag == "more") {
                        if (organTeacherLessonBean.getData() != null) {
                            List<OrganTeacherLessonBean.DataBeanX.DataBean> organTeachervideoList = organTeacherLessonBean.getData().getData();

                            if(organTeachervideoList!=null){
                                mList.addAll(organTeachervideoList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }


                } else {
                    // Shows the server's message for 1500 ms; a rejected load-more steps page back
                    // so the same page is requested next time.
                    ToastCustom.getInstance(getActivity()).show(baseBean.getMsg(), 1500);
                    if (isMoreTag == "more") {
                        TeacherDetailLessonFragment.this.page--;
                    }
                }

                // Both indicators are stopped on every outcome, so neither spinner keeps running.
                mMyRefresh.finishRefresh(true);
                mMyRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A network or parse failure also undoes the load-more increment.
                if (isMoreTag == "more") {
                    TeacherDetailLessonFragment.this.page--;
                }
                mMyRefresh.finishRefresh(true);
                mMyRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    public static TeacherDetailLessonFragment newInstance(int teacher_id) {
        TeacherDetailLessonFragment fragment = new TeacherDetailLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("teacher_id", teacher_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
