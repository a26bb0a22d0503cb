/*
 * Loads an encyclopedia article list page by page into a pull-to-refresh list and opens the detail
 * screen for a tapped entry. Refresh resets to page 1 and replaces mList, while load-more advances
 * the page and appends, using isMoreTag to tell the shared success handler which to do. lastPage
 * from each response stops load-more once the last page has been passed.
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.BaikeDetailActivity;
import com.project.my.study.student.adapter.BaikeListAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaikeListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private ImageView ivBack;
    private TextView baseTitle;
    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;
    private BaikeListAdapter adapter;
    private int page = 1;
    private String isMoreTag = "list";
    private int lastPage = 0;
    private Activity context;

    private List<BaikeListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    @Override
    public View initView() {
        context = getActivity();
        View view = View.inflate(context, R.layout.fragment_find, null);
        baseToolbar = (Toolbar) view.findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) view.findViewById(R.id.base_back);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        baseTitle = (TextView) view.findViewById(R.id.base_title);
        srlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        listview = (NoDataListView) view.findViewById(R.id.listview);
        baseTitle.setText("百科");
        // INVISIBLE hides the back button but keeps its space, so the title stays where the
        // toolbar layout puts it.
        baseBack.setVisibility(View.INVISIBLE);
        adapter = new BaikeListAdapter(context, mList);
        listview.setAdapter(adapter);
        return view;
    }
    @Override
    public void initData() {
        //上拉加载，下拉刷新
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                isMoreTag = "more";
                // With lastPage 5 and page at 5, page becomes 6, no request is sent, and the
                // footer shows no more data; page stays 6 until a refresh.
                if(lastPage < page){
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                }else{
                    getData(page);
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
                page = 1;
                isMoreTag = "list";
                getData(page);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight onto mList because the adapter was built from the same
                // list.
                IntentMethod.getInstance().startMethodWithInt(context,
                        BaikeDetailActivity.class, "id", mList.get(position).getId());
            }
        });
        // First load, sent with page 1 and replace mode from the field defaults.
        getData(page);
    }

    /**
     * The parameter shadows the page field, so the handlers below must use FindFragment.this.page
     * to change the field.
     */
    private void getData(int page) {
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mBaikeList,
                "page="+page, new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> response) {
                        BaikeListBean bean = gson.fromJson(response.body(), BaikeListBean.class);
                        // Without a data object nothing changes, not even lastPage, but the
                        // indicators and dialog are still closed.
                        if(bean.getData() != null){
                            lastPage = bean.getData().getLast_page();
                            if(isMoreTag == "list"){
                                mList.clear();
                                List<BaikeListBean.DataBeanX.DataBean> data = bean.getData().getData();
                                if(data != null && data.size() > 0){
                                    mList.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            if(isMoreTag == "more"){
                                if(bean.getData() != null){
                                    List<BaikeListBean.DataBeanX.DataBean> data = bean.getData().getData();
                                    if(data != null){
                                        mList.addAll(data);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        srlFragmentListRefresh.finishRefresh(true);
                        srlFragmentListRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRequestFailure(Response<String> response) {
                        // On a failed load-more the page counter steps back so the same page is
                        // requested again next time; a refresh failure leaves it at 1.
                        if(isMoreTag == "more"){
                            FindFragment.this.page--;
                        }
                        srlFragmentListRefresh.finishRefresh(true);
                        srlFragmentListRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }
                });
    }
}
