/*
 * Shows a paged list of records fetched from BaseUrl.mCoinPocketDetail. The screen supports
 * pull-to-refresh and load-more. initViews attaches the adapter to mlist and requests page 1. The
 * refresh listener sets page and isMoreTag before each call to getData, and the response callback
 * reads both fields back. In the callback, "list" replaces the rows, "more" appends them, and
 * lastPage from the server decides when load-more stops fetching.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.CoinPocketDetailAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.CoinPocketDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 零钱明细
 */
public class CoinPocketDetailActivity extends BaseActivity{
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private SmartRefreshLayout srlListRefresh;
    private NoDataListView listview;


    /**
     * Next page number sent as "page=". onLoadMore increments it before fetching, and a failed or
     * rejected "more" request decrements it again, so it stays on the last page that actually
     * loaded.
     */
    private int page = 1;
    /**
     * Tells the shared response callback whether to replace the rows ("list") or append them
     * ("more"). The callback sees whatever value the most recent refresh or load-more gesture set.
     */
    private String isMoreTag = "list";
    /**
     * The adapter holds this same list instance, so rows are changed in place and then
     * notifyDataSetChanged is called; reassigning the field would leave the adapter showing the
     * old list.
     */
    private List<CoinPocketDetailBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    private CoinPocketDetailAdapter adapter;
    /**
     * Highest page number reported by the server. Because it starts at 0, any load-more before the
     * first response ends with no-more-data: page becomes 2, and 0 < 2.
     */
    private int lastPage = 0;

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        srlListRefresh = findViewById(R.id.srl_list_refresh);
        listview = findViewById(R.id.listview);
        baseTitle.setText("零钱明细");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this,baseToolbar);

        // The adapter is built on mlist before the first request, so the first response only has
        // to fill the list and notify.
        adapter = new CoinPocketDetailAdapter(this, mlist);
        listview.setAdapter(adapter);

        // The first load uses the field defaults, page 1 and tag "list", so its rows replace the
        // empty list.
        getData(page);
    }
    @Override
    public int setResource() {
        return R.layout.activity_coin_pocket_detail;
    }
    @Override
    public void getExtra(Intent intent) {
    }
    @Override
    public void initListener() {
        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(CoinPocketDetailActivity.this);
                finish();
            }
        });
        srlListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again from page 1 and replaces everything already shown.
                page = 1;
                isMoreTag = "list";
                getData(page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isMoreTag = "more";
                // Example with lastPage 3: gestures fetch pages 2 and 3, and the next gesture
                // makes page 4 > 3, so the footer reports no more data and nothing is requested.
                if (lastPage < page){
                    srlListRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getData(page);
                }
            }
        });
    }


    /**
     * The parameter shadows the page field. The rollback in the callbacks therefore names
     * CoinPocketDetailActivity.this.page explicitly.
     */
    private void getData(int page){
        dialog.show();
        BaseUntils.RequestFlame(CoinPocketDetailActivity.this, BaseUrl.mCoinPocketDetail, "page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed first as BaseBean to read the code and msg. It is parsed into
                // the full CoinPocketDetailBean only when the code is 1.
                BaseBean baseBean = gson.fromJson(response.body(),BaseBean.class);
                if (baseBean.getCode() == 1){
                    CoinPocketDetailBean bean = gson.fromJson(response.body(),CoinPocketDetailBean.class);
                    if (bean.getData() != null){
                        lastPage = bean.getData().getLast_page();
                        // A replace clears the list even when the new page is empty, so an empty
                        // result clears the screen.
                        if (isMoreTag == "list"){
                            mlist.clear();
                            List<CoinPocketDetailBean.DataBeanX.DataBean> list = bean.getData().getData();
                            if (list != null && list.size()>0){
                                mlist.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // An append with a null data list leaves the rows as they are and skips
                        // the notify.
                        if (isMoreTag == "more"){
                            if (bean.getData() != null){
                                List<CoinPocketDetailBean.DataBeanX.DataBean> list = bean.getData().getData();
                                if (list != null){
                                    mlist.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }else {
                    toast.show(baseBean.getMsg(),1500);
                    // A rejected load-more undoes the increment so the same page is requested
                    // again next time.
                    if (isMoreTag == "more"){
                        CoinPocketDetailActivity.this.page--;
                    }
                }
                // Both finishers are called because the callback does not track which gesture
                // started the request; finishing the idle one is harmless.
                srlListRefresh.finishRefresh(true);
                srlListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Same rollback as the rejected case; the failure path shows no message.
                if (isMoreTag == "more"){
                    CoinPocketDetailActivity.this.page--;
                }
                srlListRefresh.finishRefresh(true);
                srlListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }



}
