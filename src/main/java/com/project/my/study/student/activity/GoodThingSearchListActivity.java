/*
 * Shows a grid of goods that match a search keyword, loaded page by page from the goods-list
 * endpoint, with optional sorting by sales or by price. getExtra reads the keyword and source
 * extras before initViews runs, and initViews fetches page 1. The three sort tabs, pull-to-refresh
 * and load-more each rebuild a query string from the shared fields cat0, price, sale, keyword and
 * page, then call getList. getList replaces or extends mlist depending on isMoreTag, and records
 * last_page so that load-more can stop. Tapping a cell opens the detail screen for that good's id.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.GoodThingGoodListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingGoodListBean;
import com.project.my.study.student.fragment.goodthings.AllGoodThingFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class GoodThingSearchListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout       mBaseBack;
    private ImageView         mIvBack;
    private TextView          mBaseTitle;
    private LinearLayout      mLlSort;
    private RadioGroup        mListTopTabRg;
    private RadioButton       mListTopTabBtn1;
    private RadioButton       mListTopTabBtn2;
    private RadioButton       mListTopTabBtn3;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private GridView mGvGoodThingSearch;

    /**
     * Shown as the title when it is non-empty, and sent in every request.
     */
    private String           keyword;
    /**
     * getList adds both source values to the query only when source is non-null.
     */
    private String           source;
    private String           source_id;
    private GoodThingGoodListAdapter    adapter;
    /**
     * Each of sale and price holds "", "asc" or "desc". At most one is non-empty at a time,
     * because each sort tab clears the other field.
     */
    private String            sale        = "";
    private String            price       = "";
    /**
     * page is the page number asked for next. lastPage is last_page from the latest successful
     * response, and it stays 0 until one arrives.
     */
    private int               page        = 1;
    /**
     * Set to "list" when a response should replace mlist and to "more" when it should be appended.
     * The == checks in getList match because this field is only ever assigned these interned
     * literals.
     */
    private String            isMoreTag   = "list";
    private int               lastPage    = 0;
    /**
     * Nothing in this class changes cat0, so every query sends cat0=0.
     */
    private int               cat0        = 0;
    /**
     * The adapter is built on this same list instance, so changing it and calling
     * notifyDataSetChanged is enough to update the grid.
     */
    private List<GoodThingGoodListBean.DataBeanX.DataBean> mlist = new ArrayList<>();

    @Override
    public void getExtra(Intent intent) {
        // The keyword may be null or empty. It still goes into every query, URL-encoded.
        keyword = intent.getStringExtra("data");
        source = intent.getStringExtra("source");
        source_id = intent.getStringExtra("source_id");
    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mIvBack = findViewById(R.id.iv_back);
        mBaseTitle = findViewById(R.id.base_title);
        mLlSort = findViewById(R.id.ll_sort);
        mListTopTabRg = findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = findViewById(R.id.list_top_tab_btn3);
        mSrlFragmentListRefresh = findViewById(R.id.srl_fragment_list_refresh);
        mGvGoodThingSearch = findViewById(R.id.gv_good_thing_search);
        if (!TextUtils.isEmpty(keyword)){
            mBaseTitle.setText(keyword);
        }
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // The default tab starts with no icon. The sort tabs get their arrow icons only through
        // setSaleAndPricePic.
        mListTopTabBtn1.setCompoundDrawables(null, null, null, null);

        adapter = new GoodThingGoodListAdapter(this,mlist);
        mGvGoodThingSearch.setAdapter(adapter);

        // The first load is unsorted, with empty price and sale.
        getList("cat0=" + cat0 + "&price=&sale=&keyword=" + Uri.encode(keyword) +"&page=" + page);

    }

    @Override
    public int setResource() {
        return R.layout.activity_good_thing_search_list;
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);


        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the check. For example, with lastPage 3 and page 3,
                // page becomes 4, 3 < 4 holds, and the footer shows no more data with no request.
                // Before any response lastPage is 0, so load-more stops at once.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    String data = "cat0=" + cat0 + "&price=" + price + "&sale=" + sale+"&keyword=" + Uri.encode(keyword) + "&page=" + page;
                    getList(data);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 but keeps the current sale or price order.
                page = 1;
                isMoreTag = "list";
                String data = "cat0=" + cat0 + "&price=" + price + "&sale=" + sale+"&keyword=" + Uri.encode(keyword) + "&page=" + page;
                getList(data);
            }
        });

        mGvGoodThingSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mlist directly, since that list backs the adapter.
                IntentMethod.getInstance().startMethodWithInt(GoodThingSearchListActivity.this, GoodThingDetailActivity.class,"goods_id",mlist.get(position).getGood_id());
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // The activity is removed from ActivityManager's registry before finish so the
                // registry does not keep it.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.list_top_tab_btn1:
                // The default-order tab resets both sort tabs to the neutral icon and clears both
                // sorts. It reloads from page 1 in replace mode.
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                sale = "";
                price = "";
                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=&sale=&keyword=" + Uri.encode(keyword) + "&page=" + page);
                break;
            case R.id.list_top_tab_btn2:
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                // Picking sales order removes any icon from the default tab and drops the price
                // sort.
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                price = "";
                // The first tap from "" gives "desc", and later taps alternate "asc", "desc" and
                // so on.
                sale = sale.equals("desc") ? "asc" : "desc";
                setSaleAndPricePic(mListTopTabBtn2, sale);
                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=&sale=" + sale + "&keyword=" +Uri.encode(keyword) + "&page=" + page);
                break;
            case R.id.list_top_tab_btn3:
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                mListTopTabBtn1.setCompoundDrawables(null, null, null, null);
                sale = "";
                // Unlike sales, the first tap from "" gives "asc", and later taps alternate.
                price = price.equals("asc") ? "desc" : "asc";
                setSaleAndPricePic(mListTopTabBtn3, price);
                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=" + price + "&sale=&keyword=" + Uri.encode(keyword) + "&page=" + page);
                break;
        }
    }


    private void getList(String data) {
        // The dialog is dismissed in both the success and the failure callback.
        dialog.show();
        // When source is non-null, "&source=...&source_id=..." is added after the caller's query
        // string.
        BaseUntils.RequestFlame(this, BaseUrl.mGoodThingGoodList, data + (source == null ? "" : "&source=" + source + "&source_id=" + source_id), new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The generic bean is read first to check the code. Only code 1 leads to parsing
                // the full list bean.
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    GoodThingGoodListBean  bean1 = gson.fromJson(response.body(),GoodThingGoodListBean.class);
                    if (bean1.getData() != null){
                        // Stored on every successful page, so load-more always compares against
                        // the server's latest last page.
                        lastPage = bean1.getData().getLast_page();
                        // In replace mode the list is cleared even when the page has no items, so
                        // an empty result empties the grid.
                        if (isMoreTag == "list"){
                            mlist.clear();
                            List<GoodThingGoodListBean.DataBeanX.DataBean> data = bean1.getData().getData();
                            if (data != null && data.size() > 0){
                                mlist.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // In append mode a non-null page is added after the items already shown.
                        if (isMoreTag == "more" && bean1.getData() != null){
                            List<GoodThingGoodListBean.DataBeanX.DataBean> data = bean1.getData().getData();
                            if (data != null ){
                                mlist.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    // On a non-1 code, a failed load-more rolls page back so that the next attempt
                    // asks for the same page again.
                    toast.show(bean.getMsg(), 1500);
                    if (isMoreTag == "more"){
                        page--;
                    }
                }
                // getList cannot tell whether a refresh or a load-more started it, so it ends
                // both.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }


            @Override
            public void onRequestFailure(Response<String> response) {
                // On a network failure during load-more, page drops back by one. For example, a
                // failed request for page 3 leaves page at 2, and the next load-more asks for 3
                // again.
                if (isMoreTag == "more"){
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }


    public static AllGoodThingFragment newInstance(String title,int id) {
        AllGoodThingFragment fragment = new AllGoodThingFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts a right-hand icon on the tab: an up arrow for "asc", a down arrow for "desc", and the
     * neutral icon for anything else, such as "defult".
     */
    private void setSaleAndPricePic(RadioButton button, String direction) {
        if (direction.equals("asc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_up);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        } else if (direction.equals("desc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.good_thing_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        }
    }



}
