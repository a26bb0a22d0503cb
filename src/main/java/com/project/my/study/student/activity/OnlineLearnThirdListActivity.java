/*
 * Shows a paged course list that can be filtered, opened either from a home category or from a
 * merchant's page. getExtra reads the intent and builds the category labels and the starting
 * category_id, taking them from the merchant's category list when one is passed and from the
 * cached home category tree otherwise; initViews relies on those fields to title the screen. Three
 * tabs change the shared filter state (category_id, hot sort order, age range), and each change
 * resets page to 1 and calls getOnlineData. The request callback replaces or appends to mList
 * depending on isMoreTag. A scroll listener shows or hides a back-to-top button.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.OnlineLearnAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.HomeSecondLearnListBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.NoDataListView;
import com.project.my.study.student.view.pull_down.FirstPopupWindow;
import com.project.my.study.student.view.pull_down.SecondPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/*
* 在线学习---首页第二级分类跳转列表
* */
public class OnlineLearnThirdListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private RelativeLayout mBack;
    private TextView mBaseTitle;
    private RelativeLayout mSearch;
    private RadioGroup mListTopTabRg;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mOnlineListRefresh;
    private NoDataListView mOnlineListContentLv;
    private ImageView fab;
    /**
     * Labels for the first tab's popup: the merchant's top-level category names, or the child
     * names of the chosen cached home category.
     */
    private String[] parentStrings;
    /**
     * Child labels for each merchant category, indexed like parentStrings; a row stays null when
     * its category has no children. It is filled only on the merchant path.
     */
    private String[][] childrenStrings;
    /**
     * Age filter labels for the third tab; FirstCategory sends the chosen label as range, except
     * the first entry, which clears range to an empty string.
     */
    private String[] parentStrings2 = {"全部", "0-7岁", "7-12岁", "12-16岁", "16-20岁", "20-30岁", "30-40岁", "40岁以上"};
    private SecondPopupWindow secondPopupWindow;// 二级级菜单
    private FirstPopupWindow firstPopupWindow;
    /**
     * Index 0 is the normal tab arrow and index 1 the selected one; the tag argument of setTabPic
     * picks between them.
     */
    private int[] iconImg = {R.mipmap.agency_angle_cion, R.mipmap.triangle_cion_select};
    /**
     * Page number sent with each request, starting at 1; onLoadMore compares it with lastPage.
     */
    private int page = 1;
    /**
     * "list" makes the next response replace mList and "more" makes it append; getOnlineData tests
     * it with ==, so it must only be assigned these same literals.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server; it stays 0 until the first successful response that
     * carries data.
     */
    private int lastPage = 0;
    private OnlineLearnAdapter adapter;
    private List<HomeSecondLearnListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * Category sent with every request; on the merchant path it is 0 until a category is picked in
     * the first tab's popup.
     */
    private int category_id;
    /**
     * Sort order that the second tab toggles between "desc" and "asc"; every category or age
     * selection resets it to "desc".
     */
    private String hot = "desc";
    /**
     * Age filter sent as range: "0" on the first load, then either "" for all ages or the chosen
     * label.
     */
    private String range = "0";
    /**
     * Index into the cached category's child list; 0 means the parent category itself was chosen.
     */
    private int childPos = 0;
    private int ParentPos = 0;
    /**
     * A nonzero id together with a non-null categoryBeans selects the merchant path in every
     * branch of this class.
     */
    private int merchant_id = 0;// 商家id
    private String merchantName;
    /**
     * Home category tree read from the cache; it is used only on the non-merchant path.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    private List<OrganDetailScorllBean.DataBean.MerchantCategoryBean> categoryBeans;

    @Override
    public void getExtra(Intent data) {
        childPos = data.getIntExtra("childIndex", 0);
        ParentPos = data.getIntExtra("ParentIndex", 0);
        merchant_id = data.getIntExtra("merchant_id", 0);
        merchantName = data.getStringExtra("merchantName");
        categoryBeans = data.getParcelableArrayListExtra("category_list");
        // Merchant path: the labels come straight from the passed list. For example, two
        // categories where the first has children A and B give two parentStrings,
        // childrenStrings[0] = {A, B} and childrenStrings[1] = null.
        if (merchant_id != 0 && categoryBeans != null) {
            category_id = 0;
            if (categoryBeans != null && categoryBeans.size() > 0) {
                parentStrings = new String[categoryBeans.size()];
                childrenStrings = new String[categoryBeans.size()][];
                for (int i = 0; i < categoryBeans.size(); i++) {
                    parentStrings[i] = categoryBeans.get(i).getCategory_name();
                    if (categoryBeans.get(i).getChildlist() != null && categoryBeans.get(i).getChildlist().size() > 0) {
                        String[] strings = new String[categoryBeans.get(i).getChildlist().size()];
                        for (int j = 0; j < categoryBeans.get(i).getChildlist().size(); j++) {
                            strings[j] = categoryBeans.get(i).getChildlist().get(j).getCategory_name();
                        }
                        childrenStrings[i] = strings;
                    }
                }
            }

        } else {
            // Home path: the category tree is read from the cache, and the reflection exceptions
            // are only printed.
            try {
                CacheTitleLists.clear();
                CacheTitleLists = CacheUtils.getListData(OnlineLearnThirdListActivity.this, "HomeTitleTag", 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if (CacheTitleLists != null) {
                // The first cached entry is dropped before any indexing, so ParentPos counts from
                // the second entry of the stored list.
                CacheTitleLists.remove(0);
                // A nonzero childPos takes the id of that child; 0 falls back to the id of the
                // parent category.
                if (childPos != 0) {
                    category_id = CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getId();// 取出分类id
                } else {
                    category_id = CacheTitleLists.get(ParentPos).getId();
                }

            }
            // The parent's children become the first tab's labels; childrenStrings stays null on
            // this path, so the popup gets a single level.
            List<HomeTitleBean.DataBean.ChildlistBean> childlist = CacheTitleLists != null ? CacheTitleLists.get(ParentPos).getChildlist() : null;
            if (childlist != null && childlist.size() > 0) {
                parentStrings = new String[childlist.size()];
                for (int i = 0; i < childlist.size(); i++) {
                    parentStrings[i] = childlist.get(i).getCategory_name();
                }
            }
        }
    }


    @Override
    public void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mBack = findViewById(R.id.back);
        mBaseTitle = findViewById(R.id.base_title);
        mSearch = findViewById(R.id.search);
        mListTopTabRg = findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = findViewById(R.id.list_top_tab_btn3);
        // 三次筛选 写死
        mListTopTabBtn3.setText("年龄");
        mOnlineListRefresh = findViewById(R.id.online_list_refresh);
        mOnlineListContentLv = findViewById(R.id.online_list_content_lv);
        fab = findViewById(R.id.fab);

        // mImmersionBar comes from BaseActivity; dark status bar icons are set and the toolbar is
        // placed below the status bar.
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);
        // 给列表设置适配器
        adapter = new OnlineLearnAdapter(this, mList);

        mOnlineListContentLv.setAdapter(adapter);
        // The title and the first tab label follow the same source as getExtra: the merchant name,
        // the chosen child, or the parent category. In the last case the tab shows the first
        // child's name, or the parent's name when the parent has no children.
        if (merchant_id != 0 && categoryBeans != null) {
            if (!TextUtils.isEmpty(merchantName)) {
                mBaseTitle.setText(merchantName + "课程");
            } else {
                mBaseTitle.setText("课程");
            }
            mListTopTabBtn1.setText("全部");
        } else if (CacheTitleLists != null && childPos != 0) {
            mBaseTitle.setText(CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getCategory_name() + "课程");
            mListTopTabBtn1.setText(CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getCategory_name());
        } else if (CacheTitleLists != null) {
            mBaseTitle.setText(CacheTitleLists.get(ParentPos).getCategory_name() + "课程");
            List<HomeTitleBean.DataBean.ChildlistBean> firstChildren = CacheTitleLists.get(ParentPos).getChildlist();
            mListTopTabBtn1.setText(firstChildren != null && firstChildren.size() > 0 ? firstChildren.get(0).getCategory_name() : CacheTitleLists.get(ParentPos).getCategory_name());
        }
    }

    /**
     * Records whether the last direction-based animation showed the button, so the same show or
     * hide is not replayed on every scroll event.
     */
    private boolean FAB_VISIBLE = true;

    /**
     * First visible position seen by the previous onScroll call.
     */
    private int mPreviousFirstVisibleItem;
    /**
     * Top offset in pixels of the first visible row, as seen by the previous call.
     */
    private int mLastScrollY;
    /**
     * Number of pixels the top row must move while the first visible position is unchanged before
     * the move counts as a scroll.
     */
    private int mScrollThreshold = 2;// 阀值

    @Override
    public void initListener() {
        // 点击事件
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);

        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        // 单个条目的点击事件
        mOnlineListContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the id of the tapped course.
                IntentMethod.getInstance().startMethodWithInt(OnlineLearnThirdListActivity.this, OnlineLearnDetailActivity.class, "id",
                        mList.get(position).getId());
            }
        });
        // 刷新控件
        mOnlineListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the check. If it then exceeds lastPage, the footer
                // switches to no-more-data and no request is sent; for example, with lastPage 3,
                // page goes from 3 to 4 and loading stops.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mOnlineListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getOnlineData(category_id, hot, range);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 and replaces the whole list.
                page = 1;
                isMoreTag = "list";
                getOnlineData(category_id, hot, range);
            }
        });
        // 请求数据
        getOnlineData(category_id, hot, range);
        // Scrolls the list back to its first row.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnlineListContentLv.smoothScrollToPosition(0);
            }
        });
        mOnlineListContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list hides the button and skips the direction checks.
                if (totalItemCount == 0) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }
                // When the same row stays on top, direction comes from the change in its offset.
                // For example, an offset going from -10 to -20 is a change of 10, more than 2, and
                // content moving up means the user is scrolling down, so the button hides.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY();
                    boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (mLastScrollY > newScrollY) {
                            if (FAB_VISIBLE) {
                                FAB_VISIBLE = false;
                                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                            }
                        } else if (mLastScrollY < newScrollY) {
                            if (!FAB_VISIBLE) {
                                FAB_VISIBLE = true;
                                AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                            }
                        }
                    }
                    // The offset is stored even when the change was below the threshold.
                    mLastScrollY = newScrollY;
                } else {
                    // When the top row changes, the positions are compared instead: a larger first
                    // visible position means scrolling down, which hides the button.
                    if (firstVisibleItem > mPreviousFirstVisibleItem) {
                        if (FAB_VISIBLE) {
                            FAB_VISIBLE = false;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);

                        }
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem) {
                        if (!FAB_VISIBLE) {
                            FAB_VISIBLE = true;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);

                        }
                    }

                    // Both the offset and the position are reset to the new top row, so the next
                    // call compares within that row.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
                // The position rule runs on every call after the direction rule, and its result is
                // what the user ends up seeing. For example, with 40 items the button shows once
                // the first visible position passes 10 and hides at 10 or below. FAB_VISIBLE is
                // not updated here.
                if (firstVisibleItem > (totalItemCount / 4)) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }

            }
        });
    }


    private boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    /**
     * Returns the top offset of the first visible child, which goes negative as the row scrolls
     * off; it returns 0 when no child is laid out.
     */
    private int getTopItemScrollY() {
        if (mOnlineListContentLv == null || mOnlineListContentLv.getChildAt(0) == null) {
            return 0;
        }
        View topChild = mOnlineListContentLv.getChildAt(0);
        return topChild.getTop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The activity is removed from ActivityManager's registry before it finishes.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.search:
                // intentMethod comes from BaseActivity; it opens search with searchTag set to
                // "course".
                intentMethod.startMethodWithString(this, SearchActivity.class, "searchTag", "course");
                break;
            case R.id.list_top_tab_btn1:
                // All tabs are reset first, then this tab is highlighted with the selected arrow.
                setDataEnable();
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn1, 1);
                // The popup is built once and reused. The merchant path passes the child labels,
                // while the home path passes childPos instead.
                if (secondPopupWindow == null) {
                    if (merchant_id != 0 && categoryBeans != null) {
                        secondPopupWindow = new SecondPopupWindow(parentStrings, childrenStrings, OnlineLearnThirdListActivity.this, selectCategory);
                    } else {
                        secondPopupWindow = new SecondPopupWindow(parentStrings, childPos, OnlineLearnThirdListActivity.this, selectCategory);
                    }
                }
                // Dismissing the popup removes the highlight from every tab.
                secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setDataEnable();
                    }
                });
                // The popup is centred under the tab and shifted a further 30 px to the left. For
                // example, a content width of 300 and a tab width of 120 give an offset of 90, so
                // the popup is shown 120 px to the left.
                int offSet = Math.abs(secondPopupWindow.getContentView().getWidth() - mListTopTabBtn1.getWidth()) / 2;
                secondPopupWindow.showAsDropDown(mListTopTabBtn1, -(offSet + 30), 0);
                break;
            case R.id.list_top_tab_btn2:
                setDataEnable();
                // 二次筛选
                if (hot.equals("desc")) {
                    hot = "asc";
                    setTabPic(mListTopTabBtn2, 1);
                    mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_FF7000));
                    page = 1;
                    isMoreTag = "list";
                    getOnlineData(category_id, hot, range);
                } else {
                    hot = "desc";
                    setTabPic(mListTopTabBtn2, 0);
                    mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
                    page = 1;
                    isMoreTag = "list";
                    getOnlineData(category_id, hot, range);
                }
                break;
            case R.id.list_top_tab_btn3:
                setDataEnable();
                setDataEnable();
                mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn3, 1);
                // The age popup is built once and reused.
                if (firstPopupWindow == null) {
                    firstPopupWindow = new FirstPopupWindow(parentStrings2, OnlineLearnThirdListActivity.this, firstCategory, 3);
                }
                firstPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setDataEnable();
                    }
                });
                firstPopupWindow.showAsDropDown(mListTopTabBtn3, -5, 0);
                break;
            default:
                break;
        }
    }

    //二级分类回调
    private SecondPopupWindow.SelectCategory selectCategory = new SecondPopupWindow.SelectCategory() {

        @Override
        public void selectCategory(int parentPos, int childPos) {
            // On the merchant path, a category that has child labels takes the chosen child's id;
            // otherwise parentPos identifies the category.
            String parent = parentStrings[parentPos];
            if (merchant_id != 0 && categoryBeans != null && childrenStrings[parentPos] != null) {
                String child = childrenStrings[parentPos][childPos];
                mListTopTabBtn1.setText(child);
                setTabPic(mListTopTabBtn1, 0);
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
                category_id = categoryBeans.get(parentPos).getChildlist().get(childPos).getId();
                hot = "desc";
                page = 1;
                isMoreTag = "list";
                getOnlineData(category_id, hot, range);
            } else {
                mListTopTabBtn1.setText(parent);
                setTabPic(mListTopTabBtn1, 0);
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
                if (merchant_id != 0 && categoryBeans != null) {
                    category_id = categoryBeans.get(parentPos).getId();
                } else {
                    // On the home path the popup lists the children of the cached category at
                    // ParentPos, so parentPos indexes that child list. For example, ParentPos 2
                    // and parentPos 1 take the second child of the third remaining cached entry.
                    category_id = CacheTitleLists.get(ParentPos).getChildlist().get(parentPos).getId();
                }

                hot = "desc";
                page = 1;
                isMoreTag = "list";
                getOnlineData(category_id, hot, range);
            }

        }
    };
    //一级分类回调
    private FirstPopupWindow.FirstCategory firstCategory = new FirstPopupWindow.FirstCategory() {

        @Override
        public void FirstCategory(int position) {
            String first = parentStrings2[position];
            mListTopTabBtn3.setText(first);
            setTabPic(mListTopTabBtn3, 0);
            mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
            // The "全部" entry sends an empty range; any other label is sent as it is shown.
            if (first.equals("全部")) {
                range = "";
            } else {
                range = first;
            }
            hot = "desc";
            page = 1;
            isMoreTag = "list";
            getOnlineData(category_id, hot, range);
        }
    };

    @Override
    public int setResource() {
        return R.layout.activity_online_learn_list;
    }

    //重置筛选状态
    private void setDataEnable() {
        // All three tabs go back to the normal text color and the normal arrow.
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
        setTabPic(mListTopTabBtn1, 0);
        setTabPic(mListTopTabBtn2, 0);
        setTabPic(mListTopTabBtn3, 0);
    }


    //给选中的按钮添加下拉图标
    private void setTabPic(RadioButton radioButton, int tag) {
        // setCompoundDrawables draws only drawables that have bounds, so the bounds are set to the
        // drawable's own minimum size.
        Drawable drawable = getResources().getDrawable(iconImg[tag]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, null, drawable, null);
    }

    private void getOnlineData(int category_id, String hot, String range) {
        // dialog comes from BaseActivity; it is shown for each request and dismissed in both
        // callbacks. The parameters shadow the fields of the same names, and every caller passes
        // those fields.
        dialog.show();
        // For example, category 5, "desc", an empty range, merchant 0 and page 2 produce
        // "type=1&category_id=5&hot=desc&range=&merchant_id=0&page=2".
        BaseUntils.RequestFlame(this, BaseUrl.mHomeSecondCommandLearnList, "type=" + 1 + "&category_id=" + category_id + "&hot=" + hot + "&range=" + range + "&merchant_id=" + merchant_id + "&page=" + page, new BaseUntils.LedianOnRequestResult() {

            @Override
            public void onRequestSuccess(Response<String> response) {
                // gson comes from BaseActivity.
                HomeSecondLearnListBean bean = gson.fromJson(response.body(), HomeSecondLearnListBean.class);
                if (bean.getData() != null) {
                    // lastPage is refreshed on every successful response that carries data.
                    lastPage = bean.getData().getLast_page();
                    // 清空数据
                    if (isMoreTag == "list") {
                        mList.clear();
                        // The list is cleared even when the new page is empty, so a filter with no
                        // results empties the screen.
                        List<HomeSecondLearnListBean.DataBeanX.DataBean> list = bean.getData().getData();
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }

                        adapter.notifyDataSetChanged();
                    }
                    // A load-more response appends its page after the rows already shown.
                    if (isMoreTag == "more") {
                        if (bean.getData() != null) {
                            List<HomeSecondLearnListBean.DataBeanX.DataBean> list = bean.getData().getData();
                            if (list != null) {
                                mList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }

                // Both the refresh and the load-more spinners are closed whichever action started
                // the request, including when the response has no data.
                mOnlineListRefresh.finishRefresh(true);
                mOnlineListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure, the list and lastPage keep their previous contents. A load-more
                // steps page back, and the spinners and the dialog are closed.
                if (isMoreTag == "more") {
                    page--;
                }
                mOnlineListRefresh.finishRefresh(true);
                mOnlineListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
