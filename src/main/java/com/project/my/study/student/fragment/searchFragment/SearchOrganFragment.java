/*
 * Shows paged search results for organisations or teachers that match a name and type, in a
 * pull-to-refresh list. initView reads both values from the arguments and requests page 1 at once,
 * and initData connects pull-down refresh and pull-up load-more to the same request method. The
 * fields page, isMoreTag and lastPage are shared by the listener and the response callback. The
 * listener sets the page and mode before each call, and the callback uses the mode to replace or
 * append rows, then records the server's last page for the next load-more check.
 */
package com.project.my.study.student.fragment.searchFragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.SearchOrganAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.SearchOrganOrTeacherListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class SearchOrganFragment extends BaseFragment{

    private Context context;

    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;

    private SearchOrganAdapter organOrTeacherAdapter;

    private List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> organOrTeacherList=new ArrayList<>();

    /**
     * Page to request next, counted from 1; load-more raises it and refresh resets it.
     */
    private int page=1;

    /**
     * "list" makes the next response replace the rows and "more" makes it append them; the
     * listener sets it just before each request.
     */
    private String isMoreTag="list";

    /**
     * Taken from the latest response that had data, and 0 until then, so a load-more before any
     * reply makes page 2 and ends paging at once.
     */
    private int lastPage=0;

    /** The searched name and type, sent with every page. */
    private String merchant_name="";
    private String type="";

    /**
     * Use this to create the fragment, because initView reads both strings back from the arguments
     * bundle.
     */
    public static SearchOrganFragment newInstance(String merchant_name,String type) {
        SearchOrganFragment fragment=new SearchOrganFragment();
        Bundle bundle=new Bundle();
        bundle.putString("merchant_name",merchant_name);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {

        context=getActivity();
        View view=View.inflate(context,R.layout.frame_only_listview,null);

        srlFragmentListRefresh = view.findViewById(R.id.srl_fragment_list_refresh);//刷新控件
        listview = view.findViewById(R.id.listview);//列表

        organOrTeacherAdapter = new SearchOrganAdapter(context, organOrTeacherList);//搜索请求回来的机构讲师列表适配器

        listview.setAdapter(organOrTeacherAdapter);

        merchant_name=getArguments().getString("merchant_name");
        type=getArguments().getString("type");
        // The first page loads as soon as the view is built, in "list" mode from the field
        // defaults.
        getOrganOrteacherListData(merchant_name,type,page);

        return view;
    }

    @Override
    public void initData() {

        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                page++;

                isMoreTag="more";

                // With lastPage 3, going from page 3 to 4 ends paging; until then the next page is
                // fetched.
                if(lastPage < page){

                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();

                }else{

                    getOrganOrteacherListData(merchant_name,type,page);

                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh starts again from page 1 in replace mode, so a list showing pages 1 to 3
                // is cleared and refilled with page 1 only.
                page = 1;

                isMoreTag="list";

                getOrganOrteacherListData(merchant_name,type,page);

            }
        });

    }

    private void getOrganOrteacherListData(String merchant_name,String type,int page) {

        // The inherited progress dialog is shown for every call and dismissed in both callbacks.
        dialog.show();

        // The merchant name is URI-encoded so spaces and non-ASCII characters survive in the query
        // string; the page parameter here hides the field of the same name.
        BaseUntils.RequestFlame(context, BaseUrl.mSearchOrganAndTeacher, "merchant_name="+Uri.encode(merchant_name)+"&type="+type+"&page="+page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                // Parsed with the gson instance inherited from the base fragment.
                SearchOrganOrTeacherListBean searchOrganOrTeacherListBean = gson.fromJson(response.body(), SearchOrganOrTeacherListBean.class);

                // If the response has no data object, neither the rows nor lastPage change, but
                // the indicators below are still stopped.
                if(searchOrganOrTeacherListBean.getData() != null){


                    lastPage = searchOrganOrTeacherListBean.getData().getLast_page();



                    if(isMoreTag == "list"){

                        // Replace mode clears the rows first, so an empty or missing result leaves
                        // an empty list on screen.
                        organOrTeacherList.clear();

                        List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> dataBean =searchOrganOrTeacherListBean.getData().getData();

                        if(dataBean != null && dataBean.size() >0){

                            organOrTeacherList.addAll(dataBean);
                        }

                        organOrTeacherAdapter.notifyDataSetChanged();

                    }

                    if(isMoreTag == "more"){

                        if(searchOrganOrTeacherListBean.getData() != null){

                            List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> dataBean = searchOrganOrTeacherListBean.getData().getData();

                            if(dataBean != null){

                                // Append mode adds the new page after the rows already shown.
                                organOrTeacherList.addAll(dataBean);

                                organOrTeacherAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                }


                dialog.dismiss();
                // Both the refresh and the load-more indicators are finished, whichever gesture
                // started the call.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
            }

            @Override
            public void onRequestFailure(Response<String> response) {

                // A failed load-more steps back, so the next pull asks for the same page.
                if(isMoreTag == "more"){
                    SearchOrganFragment.this.page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();

            }
        });


    }
}
