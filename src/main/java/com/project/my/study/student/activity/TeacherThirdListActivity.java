/*
 * Shows a paged teacher list for one parent category taken from cached home titles. Three top tabs
 * filter it by sub-category, by popularity order, and by a two-option filter. getExtra resolves
 * the category ids and sub-category labels from the cache first. initViews then builds the adapter
 * and tab labels from them, and initListener wires the handlers and makes the first request. Every
 * filter change, pull-to-refresh and load-more goes through getTeacherData using the shared hot,
 * famous, page and category fields, and isMoreTag tells its callback whether to replace or append
 * rows.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.TeacherListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.TeacherThirdCategoryListBean;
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
     * 教师列表二级 列表
     * **/
public class TeacherThirdListActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mTeacherListRefresh;
    private NoDataListView mFragmentTeacherListContentLv;
    private Toolbar mBaseToolbar;

    private ImageView fab;

    /**
     * Labels of the chosen parent category's sub-categories, filled by getExtra in child order;
     * stays null when the cache yields no sub-categories.
     */
    private String[] parentStrings;
    /**
     * Options for the third tab; choosing index i sends the famous value i + 1.
     */
    private String[] parentStrings2 = {"全部", "名师"};
    /**
     * Index 0 is a tab's idle icon and index 1 its selected icon; setTabPic picks one by this
     * index.
     */
    private int[] iconImg = {R.mipmap.agency_angle_cion, R.mipmap.triangle_cion_select};
    private TeacherListAdapter adapter;
    /**
     * Sort order sent as the hot parameter; starts at "desc" and is toggled by the second tab.
     */
    private String hot = "desc";
    /**
     * Value sent as the famous parameter, "1" or "2" depending on the third-tab choice.
     */
    private String famous = "1";
    /**
     * Page asked for next: reset to 1 for a fresh list, raised by load-more, and stepped back when
     * a load-more request fails.
     */
    private int page = 1;
    /**
     * "list" makes the response replace mList, "more" makes it append.
     */
    private String isMoreTag = "list";
    /**
     * Last page reported by the server; while it is still 0, a load-more asks for page 2, and
     * since 0 < 2 it ends with no more data.
     */
    private int lastPage = 0;
    /**
     * Shared with the adapter; item clicks read teacher ids from it by position.
     */
    private List<TeacherThirdCategoryListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private FirstPopupWindow firstPopupWindow;
    private SecondPopupWindow secondPopupWindow;
    /**
     * Cached categories with the first entry dropped in getExtra, so ParentPos indexes this
     * trimmed list.
     */
    private List<HomeTitleBean.DataBean> CacheTitleLists = new ArrayList<>();
    /**
     * Sub-category index from the intent; 0 means none chosen, so category_id stays 0 and tab 1
     * shows the generic label.
     */
    private int childPos = 0;
    private int category_id = 0;
    private int parentCategory_id = 0;
    private int ParentPos = 0;
    /**
     * Top pixel offset of the first visible child at the previous scroll event, compared with the
     * new one while the same row stays on top.
     */
    private int mLastScrollY;
    /**
     * Whether the fab was last animated in, so the direction checks in onScroll fire one show or
     * hide per change of direction.
     */
    private boolean FAB_VISIBLE = true;
    private int mPreviousFirstVisibleItem;
    /**
     * Pixel change the top offset must exceed within one row before the fab reacts.
     */
    private int mScrollThreshold = 2;

    /**
     * Tab 1 choice: the picked position indexes both parentStrings and the child list of the entry
     * at ParentPos, so both must come from the same cache entry; sort resets to desc and page to 1
     * while famous is kept.
     */
    private SecondPopupWindow.SelectCategory selectCategory = new SecondPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentPos, int position) {
            String title = parentStrings[parentPos];
            mListTopTabBtn1.setText(title);
            setTabPic(mListTopTabBtn1, 0);
            mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
            category_id = CacheTitleLists.get(ParentPos).getChildlist().get(parentPos).getId();
            hot = "desc";
            page = 1;
            isMoreTag = "list";
            getTeacherData(parentCategory_id, category_id, hot, famous);
        }

    };
    /**
     * Tab 3 choice: relabels the tab, maps the position to famous, and reloads from page 1 with
     * sort reset to desc.
     */
    private FirstPopupWindow.FirstCategory firstCategory = new FirstPopupWindow.FirstCategory() {
        @Override
        public void FirstCategory(int position) {
            String title = parentStrings2[position];
            mListTopTabBtn3.setText(title);
            setTabPic(mListTopTabBtn3, 0);
            mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
            // Position 0 sends "1", position 1 sends "2".
            famous = (position + 1) + "";
            hot = "desc";
            page = 1;
            isMoreTag = "list";
            getTeacherData(parentCategory_id, category_id, hot, famous);
        }
    };

    @Override
    public int setResource() {
        return R.layout.activity_teacher_third_list;
    }

    @Override
    public void getExtra(Intent intent) {
        childPos = intent.getIntExtra("childIndex", 0);
        ParentPos = intent.getIntExtra("ParentIndex", 0);
        try {
            CacheTitleLists.clear();
            // Loads the home category list cached under "HomeTitleTag"; reflection errors are only
            // logged, leaving the list as it was before this call.
            CacheTitleLists = CacheUtils.getListData(TeacherThirdListActivity.this, "HomeTitleTag", 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (CacheTitleLists == null) {
            CacheTitleLists = new ArrayList<>();
        }
        if (!CacheTitleLists.isEmpty()) {
            // Drops the first cached entry, so ParentIndex 0 refers to what was originally the
            // second entry; all ids and labels below read this trimmed list.
            CacheTitleLists.remove(0);
            if (childPos != 0) {
                category_id = CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getId();
            }
            // Parent id is sent as category_id and the sub-category id as two_category_id in every
            // request.
            parentCategory_id = CacheTitleLists.get(ParentPos).getId();
        }
        List<HomeTitleBean.DataBean.ChildlistBean> mChildlistBeans = CacheTitleLists.isEmpty() ? null : CacheTitleLists.get(ParentPos).getChildlist();
        // Labels are copied in child order, so popup index i maps to child i when a sub-category
        // is picked.
        if (mChildlistBeans != null && mChildlistBeans.size() > 0) {
            parentStrings = new String[mChildlistBeans.size()];
            for (int i = 0; i < mChildlistBeans.size(); i++) {
                String mString = mChildlistBeans.get(i).getCategory_name();
                parentStrings[i] = mString;
            }
        }

    }

    @Override
    public void initViews() {
        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mListTopTabBtn1 = findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = findViewById(R.id.list_top_tab_btn3);
        mTeacherListRefresh = findViewById(R.id.teacher_list_refresh);
        mFragmentTeacherListContentLv = findViewById(R.id.fragment_teacher_list_content_lv);
        fab = findViewById(R.id.fab);

        if (!CacheTitleLists.isEmpty()) {
            // Title is the parent category name followed by a fixed suffix.
            mBaseTitle.setText(CacheTitleLists.get(ParentPos).getCategory_name() + "教师");
        }
        //设置状态栏文字颜色和顶部距离
        mImmersionBar
                .statusBarDarkFont(false)
                .init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        adapter = new TeacherListAdapter(this, mList);
        mFragmentTeacherListContentLv.setAdapter(adapter);
        mListTopTabBtn3.setText("全部");
        mBaseRight.setVisibility(View.VISIBLE);
        // A nonzero childPos means a sub-category came in with the intent, so its label replaces
        // the generic one.
        if (childPos != 0) {
            mListTopTabBtn1.setText(parentStrings[childPos]);
        } else {
            mListTopTabBtn1.setText("分类");
        }
        setTabPic(mListTopTabBtn1, 0);
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mBaseRight.setOnClickListener(this);
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);

        // Pull-to-refresh restarts at page 1 and replaces rows; load-more asks for the next page
        // and appends.
        mTeacherListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isMoreTag = "list";
                getTeacherData(parentCategory_id, category_id, hot, famous);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isMoreTag = "more";
                // Example: lastPage 3 and page going from 3 to 4 gives 3 < 4, so the footer shows
                // no more data and no request is made.
                if (lastPage < page) {
                    mTeacherListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getTeacherData(parentCategory_id, category_id, hot, famous);
                }

            }


        });
        // First load uses the ids worked out in getExtra with the default sort and filter.
        getTeacherData(parentCategory_id, category_id, hot, famous);

        mFragmentTeacherListContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen, passing the clicked teacher's id under "id".
                IntentMethod.getInstance().startMethodWithInt(TeacherThirdListActivity.this, TeacherDetailActivity.class, "id", mList.get(position).getId());
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentTeacherListContentLv.smoothScrollToPosition(0);
            }
        });
        mFragmentTeacherListContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Hides the fab while scrolling toward later items and shows it when scrolling back.
            // Within one top row it compares child top offsets; across rows it compares
            // first-visible positions.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list hides the fab and skips the rest, so getTopItemScrollY is not
                // consulted.
                if (totalItemCount == 0) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500L);
                    return;
                }
                if (isSameRow(firstVisibleItem)) {
                    final int newScrollY = getTopItemScrollY();
                    final boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        // A shrinking top offset means the content moved up. Example: the offset
                        // goes from 0 to -10, a change of 10 > 2, so a visible fab is hidden.
                        if (mLastScrollY > newScrollY && FAB_VISIBLE) {
                            FAB_VISIBLE = false;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500L);
                        } else if (mLastScrollY < newScrollY && !FAB_VISIBLE) {
                            FAB_VISIBLE = true;
                            AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500L);
                        }
                    }
                    mLastScrollY = newScrollY;
                } else {
                    // When the top row changes, the direction comes from the position change and
                    // the offset baseline is re-read for the new row.
                    if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE) {
                        FAB_VISIBLE = false;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500L);
                    } else if (firstVisibleItem < mPreviousFirstVisibleItem && !FAB_VISIBLE) {
                        FAB_VISIBLE = true;
                        AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500L);
                    }
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
                // Runs after the direction checks on every call and sends its own show or hide.
                // Example: with 40 items, 40 / 4 = 10, so first visible 11 shows the fab and 10
                // hides it.
                if (firstVisibleItem > totalItemCount / 4) {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500L);
                } else {
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500L);
                }
            }
        });

    }

    private boolean isSameRow(int allFirstRowItemPosition) {
        return mPreviousFirstVisibleItem == allFirstRowItemPosition;
    }

    private int getTopItemScrollY() {
        // With no child laid out, 0 is returned, so the first same-row comparison measures against
        // 0.
        if (mFragmentTeacherListContentLv == null || mFragmentTeacherListContentLv.getChildAt(0) == null) {
            return 0;
        }
        final View topChild = mFragmentTeacherListContentLv.getChildAt(0);
        return topChild.getTop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // Unregisters from ActivityManager before finishing.
                ActivityManager.removeActivity(TeacherThirdListActivity.this);
                finish();
                break;
            case R.id.base_right:
                // Opens search with "searchTag" set to "teacher".
                intentMethod.startMethodWithString(this, SearchActivity.class, "searchTag", "teacher");
                break;
            case R.id.list_top_tab_btn1:

                //分类
                setDataEnable();
                // All tabs are reset first, then only tab 1 is highlighted while its popup is
                // open.
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn1, 1);
                // Built once with the labels and childPos at first open; later clicks reuse the
                // same popup.
                if (secondPopupWindow == null) {
                    secondPopupWindow = new SecondPopupWindow(parentStrings, childPos, this, selectCategory);
                }
                // Dismissing the popup returns all three tabs to idle colours and icons.
                secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setDataEnable();
                    }
                });
                // Example: content width 400 and button width 200 give an offset of 100, so the
                // popup opens at x = -130.
                int contentViewWidth = secondPopupWindow.getContentView().getWidth();
                int btnWidth = mListTopTabBtn1.getWidth();
                int offsetX = Math.abs(contentViewWidth - btnWidth) / 2;
                secondPopupWindow.showAsDropDown(mListTopTabBtn1, -(offsetX + 30), 0);
                break;
            case R.id.list_top_tab_btn2:
                setDataEnable();
                //热门
                if (hot.equals("desc")) {
                    hot = "asc";
                    setTabPic(mListTopTabBtn2, 1);
                    mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_FF7000));
                    page = 1;
                    isMoreTag = "list";
                    getTeacherData(parentCategory_id, category_id, hot, famous);//请求接口传递的值
                } else {
                    hot = "desc";
                    setTabPic(mListTopTabBtn2, 0);
                    mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
                    page = 1;
                    isMoreTag = "list";
                    getTeacherData(parentCategory_id, category_id, hot, famous);//请求接口传递的值
                }

                break;
            case R.id.list_top_tab_btn3:
                setDataEnable();

                setDataEnable();
                mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn3, 1);
                // Created once with the two options and reused afterwards.
                if (firstPopupWindow == null) {
                    firstPopupWindow = new FirstPopupWindow(parentStrings2, this, firstCategory, 2);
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

    /**
     * Returns all three tabs to the idle colour and icon index 0.
     */
    private void setDataEnable() {
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));

        setTabPic(mListTopTabBtn1, 0);
        setTabPic(mListTopTabBtn2, 0);
        setTabPic(mListTopTabBtn3, 0);
    }

    //设置按钮图标的尺寸和位置
    private void setTabPic(RadioButton btn, int Pos) {
        // Pos must be 0 or 1 because it indexes iconImg.
        Drawable img = getResources().getDrawable(iconImg[Pos]);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic minimum size first.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        btn.setCompoundDrawables(null, null, img, null);//四个参数：（图片放在控件的最左边，图片放在控件的最上边，图片放在控件的最右边，图片放在控件的最底部）
    }

    private void getData() {
        dialog.show();
    }

    private void getTeacherData(int parentCategoryId, int category_id, String hot, String famousInt) {
        dialog.show();
        // Builds the GET query from the arguments plus the current page, e.g.
        // category_id=5&two_category_id=0&hot=desc&famous=1&page=1. The dialog is dismissed in
        // both callbacks.
        BaseUntils.RequestFlame(TeacherThirdListActivity.this
                , BaseUrl.mTeacherThirdPageList, "category_id=" + parentCategoryId + "&two_category_id=" + category_id + "&hot=" + hot + "&famous=" + famousInt + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
                    @Override
                    public void onRequestSuccess(Response<String> response) {

                        TeacherThirdCategoryListBean mThirdBean = gson.fromJson(response.body(), TeacherThirdCategoryListBean.class);
                        // With null data the list is left unchanged, but the refresh indicators
                        // and dialog are still closed below.
                        if (mThirdBean.getData() != null) {
                            // lastPage is updated on every successful response and limits later
                            // load-more requests.
                            lastPage = mThirdBean.getData().getLast_page();
                            // Replace mode clears rows even when the new page is empty, so an
                            // empty result shows an empty list.
                            if (isMoreTag == "list") {
                                mList.clear();
                                List<TeacherThirdCategoryListBean.DataBeanX.DataBean> hotListBeans = mThirdBean.getData().getData();
                                if (hotListBeans != null && hotListBeans.size() > 0) {
                                    mList.addAll(hotListBeans);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            if (isMoreTag == "more") {
                                if (mThirdBean.getData() != null) {
                                    List<TeacherThirdCategoryListBean.DataBeanX.DataBean> hotListBeans = mThirdBean.getData().getData();
                                    if (hotListBeans != null) {
                                        mList.addAll(hotListBeans);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        // Both finish calls run because the same callback serves refresh and
                        // load-more, and either indicator may be active.
                        mTeacherListRefresh.finishRefresh(true);
                        mTeacherListRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRequestFailure(Response<String> response) {
                        // A failed load-more undoes page++, so the next attempt asks for the same
                        // page again.
                        if (isMoreTag == "more") {
                            page--;
                        }
                        mTeacherListRefresh.finishRefresh(true);
                        mTeacherListRefresh.finishLoadMore(true);
                        dialog.dismiss();
                    }
                });
    }
}
