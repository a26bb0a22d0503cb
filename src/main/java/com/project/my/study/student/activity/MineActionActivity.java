/*
 * Lists the user's activities page by page, with pull-to-refresh and load-more from
 * SmartRefreshLayout. The listeners set page and isMoreTag before calling getData, and its
 * callback reads isMoreTag to either replace mList ("list") or append to it ("more"), while each
 * reply updates lastPage, which bounds later load-more attempts. The adapter is built over mList,
 * which is changed in place and then notified. Tapping a row opens SignUpActionDetailActivity with
 * that row's order_code, and the first page is requested at the end of initListener.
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
import com.project.my.study.student.adapter.MineActionListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.MineActionListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class MineActionActivity extends BaseActivity {

    private FrameLayout baseBack;
    private TextView baseTitle;
    private Toolbar baseToolbar;
    private SmartRefreshLayout srlFragmentListRefresh;
    private NoDataListView listview;
    private FrameLayout baseRight;

    /**
     * One-based number of the page last requested.
     */
    private int page = 1;
    /**
     * Either "list" (replace) or "more" (append); read by the getData callback.
     */
    private String isMoreTag = "list";
    /**
     * 0 until the first reply, so a load-more before it ends at once with no more data.
     */
    private int lastPage = 0;
    /**
     * Shared with the adapter; it is never replaced, only cleared, extended and notified.
     */
    private List<MineActionListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private MineActionListAdapter adapter;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_action;
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        baseRight = (FrameLayout) findViewById(R.id.base_right);
        srlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        listview = (NoDataListView) findViewById(R.id.listview);


        baseTitle.setText("我的活动");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, baseToolbar);

        adapter = new MineActionListAdapter(this, mList);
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
                // position indexes mList directly because the adapter shows that same list.
                IntentMethod.getInstance().startMethodWithString(MineActionActivity.this, SignUpActionDetailActivity.class, "order_code", mList.get(position).getOrder_code());
            }
        });

        /*加载更多刷新*/
        srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the check; example: lastPage 3 and page 3 give page 4, 3 <
                // 4 ends with no more data, and page is not reset until a refresh sets it to 1.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData("page=" + page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 in list mode, so the reply replaces every row.
                page = 1;
                isMoreTag = "list";
                getData("page=" + page);
            }
        });

        // Initial load: page 1 in list mode.
        getData("page=" + page);
    }


    private void getData(String param){
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mMineActionList, param, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                MineActionListBean mineActionListBean = gson.fromJson(response.body(), MineActionListBean.class);
                if(mineActionListBean.getData() != null){
                    // lastPage is updated from every reply whose data is present.
                    lastPage = mineActionListBean.getData().getLast_page();

                    // List mode clears first, so an empty page leaves an empty list on screen.
                    if (isMoreTag == "list") {
                        mList.clear();
                        List<MineActionListBean.DataBeanX.DataBean> data = mineActionListBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();

                    }
                    if (isMoreTag == "more") {
                        if (mineActionListBean.getData() != null) {
                            List<MineActionListBean.DataBeanX.DataBean> data = mineActionListBean.getData().getData();
                            if (data != null) {
                                // More mode appends the new page after the rows already shown.
                                mList.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Both are finished whichever gesture started the request, ending either spinner.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed load-more rolls page back, so the next attempt asks for the same page
                // again; example: page 2 goes to 3, the request fails, and page returns to 2.
                if (isMoreTag == "more") {
                    page--;
                }
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
