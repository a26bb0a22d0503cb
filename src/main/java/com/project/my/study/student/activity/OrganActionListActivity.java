/*
 * Shows a paged, pull-to-refresh list of activities for one merchant and opens an activity's
 * detail screen when a row is tapped. The merchant id comes from the intent, and initListener sets
 * up refresh and load-more before sending the first request for page 1. getData sends the type,
 * merchant id and page. isMoreTag, set by the listener just before each call, decides whether the
 * response replaces mList or is appended to it. lastPage from each response limits further
 * load-more requests, and mList is shared with the adapter, so it is changed in place.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.OrganActionListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.OrganActionListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class OrganActionListActivity extends BaseActivity {

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;
    /**
     * Page last requested. onLoadMore raises it before checking lastPage, and a failed load-more
     * steps it back.
     */
    private int page = 1;
    private String isMoreTag = "list";
    /**
     * Stays 0 until a response arrives, so a load-more before that reports no more data.
     */
    private int lastPage = 0;
    List<OrganActionListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private OrganActionListAdapter adapter;
    /**
     * 0 when the intent has no merchant_id extra.
     */
    private int merchant_id;

    @Override
    public void getExtra(Intent intent) {
        merchant_id = intent.getIntExtra("merchant_id",0);
    }

    @Override
    public int setResource() {
        return R.layout.activity_organ_action;
    }

    @Override
    public void initViews() {
        baseToolbar = findViewById(R.id.base_toolbar);
        baseBack = findViewById(R.id.base_back);
        baseTitle = findViewById(R.id.base_title);
        baseRight = findViewById(R.id.base_right);
        srlFragmentListRefresh = findViewById(R.id.srl_fragment_list_refresh);
        listview = findViewById(R.id.listview);

        baseTitle.setText("活动");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this,baseToolbar);

        adapter = new OrganActionListAdapter(this, mList);
        listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentMethod.getInstance().startMethodWithInt(OrganActionListActivity.this, ActionDetailActivity.class, "id", mList.get(position).getId());
            }
        });
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with lastPage 3 and page 3, page becomes 4, which is above 3, so the
                // footer shows no more data and nothing is sent. page keeps rising on later pulls
                // until a refresh resets it to 1.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(merchant_id,page);
                }
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isMoreTag = "list";
                getData(merchant_id,page);
            }

        });
        // The first load starts here, after the listeners are attached.
        getData(merchant_id,page);
    }

    private void getData(int merchant_id, int page) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mOrganActionList, "type=merchant&merchant_id=" + merchant_id+"&page="+page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OrganActionListBean organActionListBean = gson.fromJson(response.body(), OrganActionListBean.class);
                // A null data block leaves mList and lastPage unchanged, but the refresh and
                // load-more indicators below still finish.
                if (organActionListBean.getData() != null) {
                    lastPage = organActionListBean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // Refresh clears the list first, so an empty page 1 leaves it empty.
                        mList.clear();
                        List<OrganActionListBean.DataBeanX.DataBean> data = organActionListBean.getData().getData();
                        if (data != null && data.size() > 0)
                            mList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                    if (isMoreTag == "more") {
                        if (organActionListBean.getData() != null) {
                            List<OrganActionListBean.DataBeanX.DataBean> data = organActionListBean.getData().getData();
                            if (data != null) {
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
                // Compares the page this request asked for with the current one, so only the
                // newest failed load-more rolls back. Example: page 2 fails while page is 2, so
                // page drops to 1 and the next pull asks for page 2 again.
                if (isMoreTag == "more" && OrganActionListActivity.this.page == page)
                    OrganActionListActivity.this.page--;
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
