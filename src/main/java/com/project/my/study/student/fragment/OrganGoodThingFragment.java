/*
 * Shows one merchant's goods in a paged grid that can be sorted by default order, sales or price.
 * newInstance stores the merchant id. initView reads it back, binds the adapter to the shared
 * mlist and requests page 1. initData wires up tab clicks, pull-to-refresh, load-more and item
 * taps. Each of these paths sets sale, price, page and isMoreTag before calling getList, whose
 * success callback reads those fields to decide whether to replace or append results and records
 * lastPage for later load-more checks. Only one sort key is sent at a time: choosing sales clears
 * price and the reverse.
 */
package com.project.my.study.student.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.GoodThingDetailActivity;
import com.project.my.study.student.adapter.GoodThingGoodListAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GoodThingGoodListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.ToastCustom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：机构详情 公益商品
 */

public class OrganGoodThingFragment extends BaseFragment implements View.OnClickListener {
    private RadioGroup mListTopTabRg;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private GridView mGvGoodThing;
    /**
     * Backing list shared with the adapter; getList clears or appends to it in place and then
     * notifies the adapter.
     */
    private List<GoodThingGoodListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    private GoodThingGoodListAdapter adapter;
    /**
     * Sales sort order sent to the server: "" for none, otherwise "asc" or "desc". price follows
     * the same rule, and after any tab click at most one of the two is non-empty.
     */
    private String sale = "";
    private String price = "";
    private int page = 1;//页码
    /**
     * "list" makes the next response replace mlist, and "more" makes it append; it is set before
     * each request.
     */
    private String isMoreTag = "list";//加载更多标识
    /**
     * Last page number from the latest successful response. It stays 0 until one arrives, so a
     * load-more before then finds lastPage < page and stops.
     */
    private int lastPage = 0;
    private int cat0 = 0;
    private String marchentId = "";
    private Context context;

    /**
     * Keeps the merchant id in the fragment arguments so it survives recreation; initView reads it
     * back.
     */
    public static OrganGoodThingFragment newInstance(String marchentId) {
        OrganGoodThingFragment fragment = new OrganGoodThingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marchentId", marchentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_organ_shop, null);
        context = getActivity();

        mListTopTabRg = (RadioGroup) view.findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = (RadioButton) view.findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = (RadioButton) view.findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = (RadioButton) view.findViewById(R.id.list_top_tab_btn3);
        mSrlFragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_list_refresh);
        mGvGoodThing = (GridView) view.findViewById(R.id.gv_good_thing);

        // The default tab carries no sort icon, so any compound drawable is removed.
        mListTopTabBtn1.setCompoundDrawables(null,null,null,null);

        // Read from the "id" argument, which newInstance does not store, so Bundle.getInt yields 0
        // unless a caller adds it.
        cat0 = getArguments().getInt("id");
        marchentId = getArguments().getString("marchentId");
        adapter = new GoodThingGoodListAdapter(context, mlist);
        mGvGoodThing.setAdapter(adapter);

        // Initial load of page 1 with no sort; isMoreTag is still "list", so the result replaces
        // the list.
        getList("cat0=" + cat0 + "&price=&sale=&page=" + page);
        return view;


    }

    @Override
    public void initData() {

        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);

        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances before checking: with lastPage 3 and page 3, page becomes 4, exceeds
                // lastPage, and the footer shows no more data without any request.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    String params = "cat0=" + cat0 + "&price=" + price + "&sale=" + sale + "&page=" + page;
                    getList(params);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, keeps the current sort order, and replaces the list.
                page = 1;
                isMoreTag = "list";
                String params = "cat0=" + cat0 + "&price=" + price + "&sale=" + sale + "&page=" + page;
                getList(params);

            }
        });

        mGvGoodThing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen, passing the tapped item's good_id under the key
                // "goods_id".
                IntentMethod.getInstance().startMethodWithInt(context, GoodThingDetailActivity.class
                        , "goods_id", mlist.get(position).getGood_id());
            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.list_top_tab_btn1:
                //默认排序
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                sale = "";
                price = "";
                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=&sale=" + "&page=" + page);

                break;
            case R.id.list_top_tab_btn2:
                // 销量排序
                setSaleAndPricePic(mListTopTabBtn3, "defult");
                mListTopTabBtn1.setCompoundDrawables(null,null,null,null);
                // Toggles the sales order: from none or asc it becomes desc, so the first tap
                // sorts descending and the second ascending.
                if (sale.equals("desc")) {

                    sale = "asc";

                } else {
                    sale = "desc";
                }
                setSaleAndPricePic(mListTopTabBtn2, sale);
                price = "";
                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=&sale=" + sale + "&page=" + page);
                break;
            case R.id.list_top_tab_btn3:
                // 价格排序
                setSaleAndPricePic(mListTopTabBtn2, "defult");
                mListTopTabBtn1.setCompoundDrawables(null,null,null,null);
                // Price toggles the other way: from none or desc it becomes asc, so the first tap
                // sorts ascending.
                if (price.equals("asc")) {

                    price = "desc";

                } else {
                    price = "asc";
                }
                setSaleAndPricePic(mListTopTabBtn3, price);
                sale = "";

                page = 1;
                isMoreTag = "list";
                getList("cat0=" + cat0 + "&price=" + price + "&sale=&page=" + page);
                break;
        }
    }

    private void getList(String mData) {
        // Both callbacks dismiss the dialog, so each show is paired with one dismiss.
        dialog.show();

        // Source "1" with the merchant id keeps the list to this merchant's goods.
        BaseUntils.RequestFlame(context, BaseUrl.mGoodThingGoodList, mData + "&source=1&source_id=" + marchentId, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // Parses only the envelope first to check the code; only code 1 is parsed again as
                // the full list bean.
                BaseBean bbean = gson.fromJson(response.body(), BaseBean.class);
                if (bbean.getCode() == 1) {
                    GoodThingGoodListBean bean = gson.fromJson(response.body(), GoodThingGoodListBean.class);
                    if (bean.getData() != null) {
                        // Saved for the page check in onLoadMore.
                        lastPage = bean.getData().getLast_page();

                        // Replace path: the list is cleared even when the new page is empty, so an
                        // empty result shows an empty grid.
                        if (isMoreTag == "list") {

                            mlist.clear();
                            List<GoodThingGoodListBean.DataBeanX.DataBean> mlistmore = bean.getData().getData();
                            if (mlistmore != null && mlistmore.size() > 0) {
                                mlist.addAll(mlistmore);
                            }
                            adapter.notifyDataSetChanged();

                        }
                        // Append path for load-more; null data leaves the list unchanged.
                        if (isMoreTag == "more" && bean.getData() != null) {
                            List<GoodThingGoodListBean.DataBeanX.DataBean> mlistmore = bean.getData().getData();
                            if (mlistmore != null) {
                                mlist.addAll(mlistmore);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    // Codes other than 1 show the server message for 1500 ms and keep the current
                    // list.
                    ToastCustom.getInstance(context).show(bbean.getMsg(), 1500);
                }
                // Both finish calls run whichever action started the request, so neither the
                // header nor the footer is left spinning.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more") {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again.
                    page--;
                }
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });

    }

    /**
     * 设置价格和销量的排序图标
     *
     * @param btn  要设置图标的按钮
     * @param type asc升序 desc降序 其他为默认图标
     */
    private void setSaleAndPricePic(RadioButton btn, String type) {
        // Any type other than "asc" or "desc", such as "defult", gets the neutral icon.
        if (type.equals("asc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_up);
            // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn.setCompoundDrawables(null, null, drawable, null);
        } else if (type.equals("desc")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.good_thing_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn.setCompoundDrawables(null, null, drawable, null);
        }
    }


}
