/*
 * Shows a paged, filterable list of online courses for one category and lets the user open a
 * course's detail screen. initView reads the category id, a top-level index and a merchant id from
 * the arguments, then fetches the title tree to fill the sub-category names. initData binds the
 * adapter, and initListener then sends the first course request. Three tabs change the shared
 * filter state (category_id, hot, range). Each filter change resets page to 1 and reloads through
 * getOnlineData, whose callback either replaces or appends to mList depending on isMoreTag.
 */
package com.project.my.study.student.fragment.onlinelearn;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.adapter.OnlineLearnAdapter;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.OlineCourseListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.project.my.study.student.view.pull_down.FirstPopupWindow;
import com.project.my.study.student.view.pull_down.SecondPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：在线学习列表Fragment
 */

public class OnLineLearnListFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    //定义控件
    private RadioGroup mListTopTabRg;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mFragmentOnlinelearnListRefresh;
    private NoDataListView mFragmentOnlinelearnListContentLv;

    /**
     * Starts as the category id passed in the arguments, is replaced by the chosen sub-category's
     * id in selectCategory, and is sent as category_id on every course request.
     */
    private int category_id;

    /**
     * Filled by getData from the sub-categories of the top-level entry at index. Its order matches
     * childlist, so a popup position maps directly to a child id.
     */
    private String[] parentStrings;//二级分类名称集合
    /**
     * Age labels shown by the age popup; the picked label itself is sent as the range parameter.
     */
    private String[] parentStrings2 = {"0-7岁", "7-12岁", "12-16岁", "12-16岁", "16-20岁", "20-30岁", "30-40岁", "40岁以上"};//年龄段集合


    private SecondPopupWindow secondPopupWindow;//分类弹窗
    private FirstPopupWindow firstPopupWindow;

    //用于设置三角形图样的数组
    private int[] iconImg = {R.mipmap.agency_angle_cion, R.mipmap.triangle_cion_select};
    private Activity context;
    /**
     * Current page sent with each course request. It is reset to 1 by refresh and by every filter
     * change, and incremented by load-more.
     */
    private int page = 1;
    /**
     * "list" makes the next response replace mList and "more" makes it append. It is set just
     * before each request because the callback reads it only when the response arrives.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server. While it is still 0, before any successful response, every
     * load-more stops at once because page is already at least 2.
     */
    private int lastPage = 0;
    private List<OlineCourseListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private OnlineLearnAdapter adapter;
    /**
     * Sort direction for popularity, "desc" or "asc". The second tab toggles it, and a category or
     * age choice resets it to "desc".
     */
    private String hot = "desc";
    /**
     * Stays "0" until an age is picked, then holds the picked age label.
     */
    private String range = "0";
    /**
     * Selects which top-level entry of the title data supplies this fragment's sub-categories.
     */
    private int index;
    /**
     * Kept from getData so that selectCategory can look up the chosen child's id later.
     */
    private HomeTitleBean bean;

    private int merchant_id = 0;


    @Override
    public View initView() {
        //设置UI控件
        View view = View.inflate(context = getActivity(), R.layout.fragment_online_learn_list, null);
        mListTopTabRg = (RadioGroup) view.findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = (RadioButton) view.findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = (RadioButton) view.findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = (RadioButton) view.findViewById(R.id.list_top_tab_btn3);
        mListTopTabBtn3.setText("年龄");
        mFragmentOnlinelearnListRefresh = (SmartRefreshLayout) view.findViewById(R.id.fragment_onlinelearn_list_refresh);
        mFragmentOnlinelearnListContentLv = (NoDataListView) view.findViewById(R.id.fragment_onlinelearn_list_content_lv);


        category_id = getArguments().getInt("id");
        index = getArguments().getInt("index");
        merchant_id = getArguments().getInt("merchant_id");

        // Requests the sub-category names now so they are ready when the category popup opens. It
        // relies on context and index, which are set above.
        getData();

        return view;
    }

    @Override
    public void initData() {
        //绑定适配器
        adapter = new OnlineLearnAdapter(context, mList);
        mFragmentOnlinelearnListContentLv.setAdapter(adapter);
        //设置监听
        initListener();
    }

    private void initListener() {
        mListTopTabRg.setOnCheckedChangeListener(this);
        //注册点击监听
        mListTopTabBtn1.setOnClickListener(this);
        //注册点击监听
        mListTopTabBtn2.setOnClickListener(this);
        //注册点击监听
        mListTopTabBtn3.setOnClickListener(this);

        mFragmentOnlinelearnListContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mList, the same list object the adapter displays.
                // The course id is passed to the detail screen under the key "id".
                IntentMethod.getInstance().startMethodWithInt(context, OnlineLearnDetailActivity.class, "id", mList.get(position).getId());

            }
        });
        mFragmentOnlinelearnListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with lastPage 3 and page 3, page becomes 4; since 3 < 4, no request is
                // made and the footer shows no more data.
                page = page + 1;
                isMoreTag = "more";
                if (lastPage < page) {
                    mFragmentOnlinelearnListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getOnlineData(category_id, hot, range, merchant_id);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads page 1 with the current filters and replaces the list.
                page = 1;
                isMoreTag = "list";
                getOnlineData(category_id, hot, range, merchant_id);
            }
        });

        // First load with the default filters: the category from the arguments, hot "desc", range
        // "0" and page 1.
        getOnlineData(category_id, hot, range, merchant_id);

    }

    /**
     * Stores the three values under the keys that initView reads back.
     */
    public static OnLineLearnListFragment newInstance(int id, int index, int merchant_id) {
        OnLineLearnListFragment fragment = new OnLineLearnListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("index", index);
        bundle.putInt("merchant_id", merchant_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_top_tab_btn1:
                //分类
                setDataEnable();
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn1, 1);
                // The popup is created once and reused. The dismiss listener below is reattached
                // on every open and clears the tab highlight when the popup closes.
                if (secondPopupWindow == null) {
                    secondPopupWindow = new SecondPopupWindow(parentStrings, 0, getActivity(), selectCategory);
                }
                secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setDataEnable();
                    }
                });
                // Opens below the first tab, shifted 5 pixels to the left.
                secondPopupWindow.showAsDropDown(mListTopTabBtn1, -5, 0);
                break;
            case R.id.list_top_tab_btn2:
                //热度排序
                setDataEnable();
                // Each click flips the order. Going from desc to asc highlights the tab with the
                // selected arrow; going from asc to desc leaves it in the plain state set just
                // above. Both reload from page 1.
                if (hot.equals("desc")) {
                    hot = "asc";
                    setTabPic(mListTopTabBtn2, 1);
                    mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_FF7000));
                    page = 1;
                    isMoreTag = "list";
                    getOnlineData(category_id, hot, range, merchant_id);
                } else {
                    hot = "desc";
                    setTabPic(mListTopTabBtn2, 0);
                    mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
                    page = 1;
                    isMoreTag = "list";
                    getOnlineData(category_id, hot, range, merchant_id);
                }
                break;
            case R.id.list_top_tab_btn3:
                //年龄
                setDataEnable();
                setDataEnable();
                mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn3, 1);
                // Built once; parentStrings2 is fixed, so the age list never needs rebuilding.
                if (firstPopupWindow == null) {
                    firstPopupWindow = new FirstPopupWindow(parentStrings2, getActivity(), firstCategory, 3);
                }
                firstPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setDataEnable();
                    }
                });
                firstPopupWindow.showAsDropDown(mListTopTabBtn3, -5, 0);
                break;
        }
    }


    /***
     * 重置标签文字颜色和图标
     */

    private void setDataEnable() {
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
        // Index 0 selects the unselected arrow from iconImg.
        setTabPic(mListTopTabBtn1, 0);
        setTabPic(mListTopTabBtn2, 0);
        setTabPic(mListTopTabBtn3, 0);
    }

    /**
     * 设置按钮上标签ICon
     *
     * @param radioButton
     * @param index
     */

    private void setTabPic(RadioButton radioButton, int index) {
        // index selects from iconImg: 0 for the plain arrow and 1 for the selected one. Any other
        // value is outside the two-element array.
        Drawable drawable = getResources().getDrawable(iconImg[index]);
        // 这一步必须要做，否则不会显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Places the arrow to the right of the text and clears the other three compound drawables.
        radioButton.setCompoundDrawables(null, null, drawable, null);
    }


    private void getData() {
        // The progress dialog is dismissed in both callbacks, so it stays up until the server
        // answers either way.
        dialog.show();
        BaseUntils.RequestFlame(context, BaseUrl.mHomeTitle, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                bean = gson.fromJson(response.body(), HomeTitleBean.class);
                // Only code 1 counts as success; otherwise parentStrings keeps its previous value,
                // which is null at first.
                if (bean.getCode() == 1) {
                    if (bean.getData() != null) {
                        // Picks the top-level entry at index. If its childlist is null or empty,
                        // parentStrings is left unchanged.
                        List<HomeTitleBean.DataBean.ChildlistBean> childlist = bean.getData().get(index).getChildlist();
                        if (childlist != null && childlist.size() > 0) {
                            parentStrings = new String[childlist.size()];
                            for (int i = 0; i < childlist.size(); i++) {
                                parentStrings[i] = bean.getData().get(index).getChildlist().get(i).getCategory_name();
                            }
                        }
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();

            }
        });
    }

    private SecondPopupWindow.SelectCategory selectCategory = new SecondPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int position, int second) {
            // position indexes both parentStrings and childlist, which getData filled in the same
            // order.
            String listName = parentStrings[position];
            mListTopTabBtn1.setText(listName);
            setTabPic(mListTopTabBtn1, 0);
            mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
            category_id = bean.getData().get(index).getChildlist().get(position).getId();
            // A new category resets the sort to "desc" and reloads from page 1, while the age
            // range stays as it is.
            hot = "desc";
            page = 1;
            isMoreTag = "list";
            getOnlineData(category_id, hot, range, merchant_id);
        }
    };

    private FirstPopupWindow.FirstCategory firstCategory = new FirstPopupWindow.FirstCategory() {
        @Override
        public void FirstCategory(int position) {
            String listName = parentStrings2[position];
            mListTopTabBtn3.setText(listName);
            setTabPic(mListTopTabBtn3, 0);
            mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
            // The label text itself, for example "7-12岁", becomes the range parameter, and
            // category_id is kept.
            range = listName;

            hot = "desc";
            page = 1;
            isMoreTag = "list";
            getOnlineData(category_id, hot, range, merchant_id);


        }
    };

    private void getOnlineData(int category_id, String hot, String range, int merchant_id) {
        dialog.show();
        // Builds a query string such as category_id=5&hot=desc&range=0&page=1&merchant_id=0. The
        // page value is read from the field rather than passed in.
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetLineCourseList, "category_id=" + category_id + "&hot=" + hot + "&range=" + range + "&page=" + page + "&merchant_id=" + merchant_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OlineCourseListBean bean = gson.fromJson(response.body(), OlineCourseListBean.class);
                if (bean.getData() != null) {
                    // lastPage is updated on every successful response, so the next onLoadMore
                    // check uses the latest total.
                    lastPage = bean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // A fresh list load clears the old rows even when the response has none,
                        // so an empty result empties the list.
                        mList.clear();
                        List<OlineCourseListBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    if (isMoreTag == "more" && bean.getData() != null) {
                        List<OlineCourseListBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null) {
                            // Load-more appends without clearing; an empty page simply leaves the
                            // list unchanged.
                            mList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

                // Both finish calls run regardless of which action started the request, so the
                // refresh header and the load-more footer are released either way.
                mFragmentOnlinelearnListRefresh.finishRefresh(true);
                mFragmentOnlinelearnListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more") {
                    // Undoes the page increment from onLoadMore so the next load-more retries the
                    // same page; for example, a failure on page 3 puts page back to 2.
                    page--;
                }
                mFragmentOnlinelearnListRefresh.finishRefresh(true);
                mFragmentOnlinelearnListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });

    }
}
