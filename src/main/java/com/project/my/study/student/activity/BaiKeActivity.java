/*
 * Shows a paged encyclopedia list with pull-to-refresh and load-more, and opens
 * BaikeDetailActivity for a tapped entry. page, isMoreTag and lastPage are shared between the
 * refresh listener and getData. Refresh resets to page 1 in "list" mode, and load-more moves to
 * the next page in "more" mode. getData then either replaces mList or appends to it according to
 * the mode. The first request is sent at the end of initListener, so it relies on the adapter
 * built in initViews.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.BaikeListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaikeListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class BaiKeActivity extends BaseActivity {

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private ImageView ivBack;
    private TextView baseTitle;
    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;
    /**
     * One-based number of the last requested page. It is reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * "list" means the next response replaces mList, and "more" means it is appended.
     */
    private String isMoreTag = "list";
    /**
     * Last page number from the most recent successful response. It is 0 until one arrives.
     */
    private int lastPage = 0;
    private BaikeListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged so the adapter sees each change.
     */
    private List<BaikeListBean.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    public int setResource() {
        return R.layout.activity_bai_ke;
    }

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        srlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        listview = (NoDataListView) findViewById(R.id.listview);
        baseTitle.setText("百科");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, baseToolbar);

        adapter = new BaikeListAdapter(this, mList);
        listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(BaiKeActivity.this);
                finish();
            }
        });

        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the bound check. With lastPage 3 and page 3, page
                // becomes 4, 3 < 4 holds, and no request is sent.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isMoreTag = "list";
                getData(page);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentMethod method = intentMethod;
                // Passes the tapped entry's id under "id", the key BaikeDetailActivity reads.
                method.startMethodWithInt(BaiKeActivity.this, BaikeDetailActivity.class, "id", mList.get(position).getId());
            }
        });

        // Initial load of page 1 in "list" mode.
        getData(page);
    }

    /**
     * Shows the dialog and sends the page number as a form body. It merges the response into mList
     * according to isMoreTag, then ends both the refresh and load-more states.
     */
    private void getData(int page) {
        dialog.show();
        String data = "page=" + page;
        BaseUntils.RequestFlame(this, BaseUrl.mBaikeList, data, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaikeListBean bean = gson.fromJson(response.body(), BaikeListBean.class);
                if (bean.getData()!=null){
                    // Updated on every response that has data, so the next load-more can stop
                    // after the final page.
                    lastPage = bean.getData().getLast_page();
                    if (isMoreTag == "list"){
                        mList.clear();
                        List<BaikeListBean.DataBeanX.DataBean> data=bean.getData().getData();
                        // An empty or null page leaves mList cleared, so a refresh that returns
                        // nothing shows an empty list.
                        if (data!=null && data.size()>0) {
                            mList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (isMoreTag == "more"){
                       if (bean.getData()!=null){
                           List<BaikeListBean.DataBeanX.DataBean> data=bean.getData().getData();
                           if (data!=null){
                               mList.addAll(data);
                               adapter.notifyDataSetChanged();
                           }
                       }
                    }
                }
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more"){
                    // Rolls back the advanced page after a failed load-more, so the next attempt
                    // asks for the same page again. In "list" mode page stays at 1.
                    BaiKeActivity.this.page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }


}
