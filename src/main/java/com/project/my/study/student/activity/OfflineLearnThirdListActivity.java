/*
 * Shows a paged list of offline courses fetched from the server, filtered by category, a hot sort
 * order and an age range. getExtra picks one of two modes. Merchant mode applies when the intent
 * carries a non-zero merchant_id and a category list; otherwise the cached home category list is
 * used. It builds the category labels and the first category_id, and initViews and initListener
 * then read that state, so getExtra has to run first. initListener starts the first fetch. Every
 * filter change resets page to 1 and isMoreTag to "list" before calling getOnlineData, which
 * replaces or extends mList. A floating button scrolls back to the top and shows or hides as the
 * list scrolls.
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
import com.project.my.study.student.adapter.OfflineLearnListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.HomeSecondLearnListBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.AnimationUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.NoDataListView;
import com.project.my.study.student.view.pull_down.FirstPopupWindow;
import com.project.my.study.student.view.pull_down.SecondPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields: paging (page, lastPage, isMoreTag), filters (category_id, hot,
 * range) and mList, which the adapter reads directly.
 */
public class OfflineLearnThirdListActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mBack;
    private TextView mBaseTitle;
    private RelativeLayout mSearch;
    private RadioGroup mListTopTabRg;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mOnlineListRefresh;
    private NoDataListView mOnlineListContentLv;
    private SecondPopupWindow secondPopupWindow;
    private FirstPopupWindow firstPopupWindow;

    /**
     * In merchant mode each row matches the same index of parentStrings; a row stays null when
     * that category has no children, and selectCategory checks for that.
     */
    private String[][] childrenStrings;
    /**
     * Labels for the age popup; position 0 maps to range "0" and every other label is sent as the
     * range text itself.
     */
    private String[] parentStrings2 = {"全部", "0-7岁", "7-12岁", "12-16岁", "16-20岁", "20-30岁", "30-40岁", "40岁以上"};
    /**
     * setTabPic picks index 0 for a tab's idle state and index 1 for its open or selected state,
     * so only 0 and 1 are valid icon types.
     */
    private int[] iconImg = {R.mipmap.agency_angle_cion, R.mipmap.triangle_cion_select};
    /**
     * One-based page number; load-more raises it, while refresh and every filter change set it
     * back to 1.
     */
    private int page = 1;
    /**
     * "list" makes the next response replace mList, and "more" makes it append.
     */
    private String isMoreTag = "list";
    /**
     * Taken from each successful response; while it is still 0, a load-more finds lastPage < page
     * and stops without a request.
     */
    private int lastPage = 0;
    private List<HomeSecondLearnListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * Toggled between "desc" and "asc" by the second tab; both popups set it back to "desc".
     */
    private String hot = "desc";
    private String range = "0";
    private OfflineLearnListAdapter adapter;
    private int childPos = 0;
    private int ParentPos = 0;

    /**
     * Filled from the cache in getExtra, which then drops its first entry, so ParentPos counts
     * from the second cached entry.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    private ImageView fab;
    private Toolbar mToolbar;

    @Override
    public void getExtra(Intent intent) {
        // Indexes into the cached category list; childPos 0 means the parent itself is selected.
        childPos = intent.getIntExtra("childIndex", 0);
        ParentPos = intent.getIntExtra("ParentIndex", 0);
        merchant_id = intent.getIntExtra("merchant_id", 0);
        merchantName = intent.getStringExtra("merchantName");
        categoryBeans = intent.getParcelableArrayListExtra("category_list");
        // Merchant mode starts with category_id 0. For two categories where the first has three
        // children and the second none, parentStrings gets 2 names, childrenStrings[0] gets 3 and
        // childrenStrings[1] stays null.
        if (merchant_id != 0 && categoryBeans != null) {
            category_id = 0;
            if (categoryBeans != null && categoryBeans.size() > 0) {
                parentStrings = new String[categoryBeans.size()];
                childrenStrings = new String[categoryBeans.size()][];
                for (int i = 0; i < categoryBeans.size(); i++) {
                    parentStrings[i] = categoryBeans.get(i).getCategory_name();
                    if (categoryBeans.get(i).getChildlist() != null && categoryBeans.get(i).getChildlist().size() > 0) {
                        String[] children = new String[categoryBeans.get(i).getChildlist().size()];
                        for (int j = 0; j < categoryBeans.get(i).getChildlist().size(); j++) {
                            children[j] = categoryBeans.get(i).getChildlist().get(j).getCategory_name();
                        }
                        childrenStrings[i] = children;
                    }
                }
            }
        } else {
            // Cached mode: read failures are only printed, and the list keeps whatever value it
            // had.
            try {
                CacheTitleLists.clear();
                CacheTitleLists = CacheUtils.getListData(this, "HomeTitleTag", 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if (CacheTitleLists != null) {
                // After this removal, ParentPos 0 refers to the entry that was at index 1 in the
                // cache.
                CacheTitleLists.remove(0);
                // A non-zero childPos selects that child's id, so the child at index 0 is never
                // chosen through this path.
                if (childPos != 0) {
                    category_id = CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getId();
                } else {
                    category_id = CacheTitleLists.get(ParentPos).getId();
                }
            }
            // In cached mode the popup's top-level labels are the chosen parent's children, one
            // level down; selectCategory maps its parentPos back through the same child list.
            List<HomeTitleBean.DataBean.ChildlistBean> childList = CacheTitleLists != null ? CacheTitleLists.get(ParentPos).getChildlist() : null;
            if (childList != null && childList.size() > 0) {
                parentStrings = new String[childList.size()];
                for (int i = 0; i < childList.size(); i++) {
                    parentStrings[i] = childList.get(i).getCategory_name();
                }
            }
        }

    }

    @Override
    public int setResource() {
        return R.layout.activity_online_learn_list;
    }

    @Override
    public void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mListTopTabRg = (RadioGroup) findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = (RadioButton) findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = (RadioButton) findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = (RadioButton) findViewById(R.id.list_top_tab_btn3);
        mOnlineListRefresh = (SmartRefreshLayout) findViewById(R.id.online_list_refresh);
        mOnlineListContentLv = (NoDataListView) findViewById(R.id.online_list_content_lv);
        fab = (ImageView) findViewById(R.id.fab);

        // The third tab is the age filter.
        mListTopTabBtn3.setText("年龄");

        // Dark status bar icons, with the toolbar set as the title bar so it sits under the status
        // bar.
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);


        // INVISIBLE rather than GONE, so the search area still takes up its space in the toolbar.
        mSearch.setVisibility(View.INVISIBLE);

        // The adapter shares mList, so getOnlineData changes that list in place and calls
        // notifyDataSetChanged instead of setting a new list.
        adapter = new OfflineLearnListAdapter(this, mList);
        mOnlineListContentLv.setAdapter(adapter);

        // The title is the merchant's name plus a course suffix in merchant mode, and the selected
        // child's or parent's name in cached mode.
        if (merchant_id != 0 && categoryBeans != null) {
            if (!TextUtils.isEmpty(merchantName)) {
                mBaseTitle.setText(merchantName + "课程");
            } else {
                mBaseTitle.setText("课程");
            }
            mListTopTabBtn1.setText("全部");
        } else if (CacheTitleLists != null) {
            if (childPos != 0) {
                mBaseTitle.setText(CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getCategory_name() + "课程");
                mListTopTabBtn1.setText(CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getCategory_name());
            } else {
                mBaseTitle.setText(CacheTitleLists.get(ParentPos).getCategory_name() + "课程");
                // When a parent is chosen, the tab shows its first child's name, or the parent's
                // own name when it has no children.
                List<HomeTitleBean.DataBean.ChildlistBean> firstChildren = CacheTitleLists.get(ParentPos).getChildlist();
                mListTopTabBtn1.setText(firstChildren != null && firstChildren.size() > 0 ? firstChildren.get(0).getCategory_name() : CacheTitleLists.get(ParentPos).getCategory_name());
            }
        }
        // Tab one starts with the idle icon and grey text.
        setTabPic(mListTopTabBtn1, 0);
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
    }

    @Override
    public void initListener() {
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mOnlineListContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list row position indexes mList directly, and the course id is passed to the
                // detail screen.
                intentMethod.startMethodWithInt(OfflineLearnThirdListActivity.this, OfflineLearnDetailActivity.class, "id", mList.get(position).getId());
            }
        });
        mOnlineListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the check. With lastPage 3, going from page 3 to 4 gives 3
                // < 4, so the footer shows no more data; a later refresh resets page.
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
                // Pull-to-refresh restarts at page 1 with the current filters and replaces the
                // list.
                page = 1;
                isMoreTag = "list";
                getOnlineData(category_id, hot, range);
            }
        });
        // The first fetch runs here, after the listeners are attached, using the category_id set
        // in getExtra.
        getOnlineData(category_id, hot, range);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnlineListContentLv.smoothScrollToPosition(0);
            }
        });
        mOnlineListContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list hides the button and skips all direction tracking.
                if (totalItemCount == 0) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }
                // While the same item stays on top, direction comes from its top offset. Going
                // from -10 to -20 is a change of 10, above the threshold of 2; since mLastScrollY
                // > newScrollY the content moved up, and the button hides.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY();
                    boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (mLastScrollY > newScrollY && FAB_VISIBLE == true) {
                            FAB_VISIBLE = false;

                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);

                        } else if (mLastScrollY < newScrollY && FAB_VISIBLE != true) {
                            FAB_VISIBLE = true;

                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        }
                    }
                    mLastScrollY = newScrollY;
                } else {
                    // When the top item changes, a higher index means scrolling down (hide) and a
                    // lower one means scrolling up (show).
                    if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE == true) {
                        FAB_VISIBLE = false;

                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);

                    } else if (firstVisibleItem < mPreviousFirstVisibleItem && FAB_VISIBLE != true) {
                        FAB_VISIBLE = true;

                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                    }

                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }

                // This runs after the direction logic on every callback, so its show or hide call
                // comes last. For 40 items, a first visible index of 11 (> 10) shows the button.
                if (firstVisibleItem > totalItemCount / 4) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                } else {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }
            }
        });
    }

    /**
     * True while the first visible item matches the one recorded at the last item change.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    /**
     * Pixel top of the first visible child, 0 or negative once it scrolls past the top; returns 0
     * when the list has no child views.
     */
    private int getTopItemScrollY() {
        if (mOnlineListContentLv == null || mOnlineListContentLv.getChildAt(0) == null) {
            return 0;
        }
        View topChild = mOnlineListContentLv.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * Top offset of the first visible child at the last callback, compared against the new offset
     * in onScroll.
     */
    private int mLastScrollY;

    //Behavior settings
    private boolean FAB_VISIBLE = true;
    /**
     * Index of the top item when it last changed; only updated in the branch where the top item
     * differs.
     */
    private int mPreviousFirstVisibleItem;
    //the threshold when trigger hiding/showing
    private int mScrollThreshold = 2;

    /**
     * Top-level labels for the tab-one popup; stays null when neither mode finds any categories.
     */
    private String[] parentStrings;

    /**
     * Non-zero together with a category list selects merchant mode, and it is sent with every
     * request (0 otherwise).
     */
    private int merchant_id = 0;


    private String merchantName;
    private List<OrganDetailScorllBean.DataBean.MerchantCategoryBean> categoryBeans;
    /**
     * Category sent with every request: set in getExtra and changed only by selectCategory.
     */
    private int category_id;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The screen is removed from ActivityManager's tracking before it finishes.
                ActivityManager.removeActivity(this);
                this.finish();
                break;
            case R.id.list_top_tab_btn1:
                // All tabs are reset first, so only tab one shows the highlight while its popup is
                // open.
                setDataEnable();
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn1, 1);
                // Created once, using the labels built in getExtra, and reused on later clicks.
                // Merchant mode passes the child arrays, and cached mode passes childPos.
                if (secondPopupWindow == null) {
                    if (merchant_id != 0 && categoryBeans != null) {
                        secondPopupWindow = new SecondPopupWindow(parentStrings, childrenStrings, this, selectCategory);
                    } else {
                        secondPopupWindow = new SecondPopupWindow(parentStrings, childPos, this, selectCategory);
                    }
                }
                // Closing the popup, with or without a choice, resets every tab's text colour and
                // icon.
                secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setDataEnable();
                    }
                });
                // Shifts the popup left to centre it under the tab plus 30px. For a 300px content
                // view and a 120px tab, the x offset is -(180/2 + 30) = -120.
                secondPopupWindow.showAsDropDown(mListTopTabBtn1, -(Math.abs(secondPopupWindow.getContentView().getWidth() - mListTopTabBtn1.getWidth()) / 2 + 30), 0);
                break;

            case R.id.list_top_tab_btn2:
                setDataEnable();
                // Each click flips the sort direction: "asc" highlights the tab, "desc" returns it
                // to idle, and both reload from page 1.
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
                if (firstPopupWindow == null) {
                    // Created once with the age labels and reused; the 3 is passed to the popup as
                    // given.
                    firstPopupWindow = new FirstPopupWindow(parentStrings2, this, firstCategory, 3);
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

    /**
     * Grey text and idle icon on all three tabs.
     */
    private void setDataEnable() {
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));

        setTabPic(mListTopTabBtn1, 0);
        setTabPic(mListTopTabBtn2, 0);
        setTabPic(mListTopTabBtn3, 0);
    }

    private void setTabPic(RadioButton radioButton, int iconType) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; the icon sits to the right of the text.
        Drawable drawable = getResources().getDrawable(iconImg[iconType]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Merchant mode takes the child's label and id when that category has children, and otherwise
     * the parent's. Cached mode looks parentPos up in ParentPos's child list, because that is
     * where parentStrings came from; childPos is not used there.
     */
    private SecondPopupWindow.SelectCategory selectCategory = new SecondPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentPos, int childPos) {
            String s = parentStrings[parentPos];
            if (merchant_id != 0 && categoryBeans != null) {
                if (childrenStrings[parentPos] != null) {
                    String[] s1 = childrenStrings[parentPos];
                    String s2 = childrenStrings[parentPos][childPos];

                    mListTopTabBtn1.setText(s2);

                    setTabPic(mListTopTabBtn1, 0);
                    mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
                    category_id = categoryBeans.get(parentPos).getChildlist().get(childPos).getId();
                } else {
                    mListTopTabBtn1.setText(s);
                    setTabPic(mListTopTabBtn1, 0);
                    mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
                    category_id = categoryBeans.get(parentPos).getId();
                }
            } else {
                mListTopTabBtn1.setText(s);
                setTabPic(mListTopTabBtn1, 0);
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
                category_id = CacheTitleLists.get(ParentPos).getChildlist().get(parentPos).getId();
            }
            // A new category resets the sort to "desc" and reloads from page 1, but the age range
            // is kept.
            hot = "desc";
            page = 1;
            isMoreTag = "list";
            getOnlineData(category_id, hot, range);
        }
    };


    /**
     * Sets the age filter from the tapped label, keeps the category, resets the sort and reloads
     * from page 1.
     */
    private FirstPopupWindow.FirstCategory firstCategory = new FirstPopupWindow.FirstCategory() {
        @Override
        public void FirstCategory(int position) {
            String s = parentStrings2[position];
            mListTopTabBtn3.setText(s);
            setTabPic(mListTopTabBtn3, 0);
            mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
            // The first label sends range "0"; any other sends its own text, such as "7-12岁".
            if (s.equals("全部")) {
                range = "0";
            } else {
                range = s;
            }
            hot = "desc";
            page = 1;
            isMoreTag = "list";
            getOnlineData(category_id, hot, range);
        }
    };


    /**
     * Shows the loading dialog, then sends type=2 together with the given filters, merchant_id and
     * the current page field; callers always pass the matching fields.
     */
    private void getOnlineData(int category_id, String hot, String range) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mHomeSecondCommandLearnList, "type=2&category_id=" + category_id
                + "&hot=" + hot + "&range=" + range + "&merchant_id=" + merchant_id + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The response body is parsed with Gson; when data is null, only the refresh and
                // load-more states and the dialog are closed.
                HomeSecondLearnListBean homeSecondLearnListBean = gson.fromJson(response.body(), HomeSecondLearnListBean.class);
                if (homeSecondLearnListBean.getData() != null) {
                    // lastPage is updated on every successful response, so the load-more limit
                    // follows the current filters.
                    lastPage = homeSecondLearnListBean.getData().getLast_page();
                    // Replace mode clears mList first and notifies even when the result is empty,
                    // so old rows disappear.
                    if (isMoreTag == "list") {
                        mList.clear();
                        List<HomeSecondLearnListBean.DataBeanX.DataBean> data = homeSecondLearnListBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Append mode adds the new page after the existing rows.
                    if (isMoreTag == "more" && homeSecondLearnListBean.getData() != null) {
                        List<HomeSecondLearnListBean.DataBeanX.DataBean> data = homeSecondLearnListBean.getData().getData();
                        if (data != null) {
                            mList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
                // Both refresh and load-more are finished whichever one started the request, since
                // a tab click can also trigger it.
                mOnlineListRefresh.finishRefresh(true);
                mOnlineListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed load-more moves page back, so the next pull asks for the same page
                // again; for example, page 2 rises to 3, the request fails and page returns to 2.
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
