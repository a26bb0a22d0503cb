/*
 * Shows a paged, refreshable list of organisations for one cached home category, with three filter
 * tabs for sub-category, popularity and distance. getExtra reads the chosen parent and child
 * indexes from the Intent and resolves them against a cached title list into category ids and
 * sub-category labels. Every filter change resets paging and calls getOrganData, which replaces
 * the list on page 1 and appends on load-more. The page, isMoreTag, lastPage, hot and distance
 * fields are shared between the listeners and the request callbacks. A floating button scrolls
 * back to the top and is shown or hidden as the list scrolls.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.project.my.study.student.adapter.OrganListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.bean.OrganListBean;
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

public class OrganThirdListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private TextView mBaseTitle;
    private RelativeLayout mBack;
    private RelativeLayout mSearch;
    private RadioGroup mListTopTabRg;
    private RadioButton mListTopTabBtn1;
    private RadioButton mListTopTabBtn2;
    private RadioButton mListTopTabBtn3;
    private SmartRefreshLayout mOrganListRefresh;
    private NoDataListView mOrganListContentLv;
    private String[] parentStrings;
    /**
     * Labels for the popularity popup; the chosen index also builds the hot request value in
     * hotCategory.
     */
    private String[] parentStrings1={"热门","评分"};
    /**
     * Labels for the distance popup; index 0 maps to distance "0", and any other entry is sent as
     * its own label text.
     */
    private String[] parentStrings2={"附近","500米","1000米","2000米","5000米"};
    /**
     * Stays 0 unless a child is chosen, so the request then carries two_category_id=0.
     */
    private int two_category_id;
    private String category;
    /**
     * Next page to request; reset to 1 by refresh and by every filter change, and raised by
     * load-more.
     */
    private int page = 1;
    /**
     * Tells the response handler whether to replace the list ("list") or append to it ("more").
     */
    private String isMoreTag = "list";
    /**
     * Last page number reported by the most recent successful response; load-more stops once page
     * exceeds it.
     */
    private int lastPage = 0;
    private int category_id;

    private List<OrganListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private OrganListAdapter adapter;

    private String hot = "1";
    private String distance = "0";
    /**
     * Index 0 is the idle tab arrow and index 1 the active one; setTabPic takes only these two
     * indexes.
     */
    private int[] iconImg = {R.mipmap.agency_angle_cion, R.mipmap.triangle_cion_select};
    private List<HomeTitleBean.DataBean> CacheTitleLists=new ArrayList<>();
    private int childPos=0;
    private int ParentPos=0;
    @Override
    public int setResource() {
        return R.layout.activity_organ_third_list;
    }

    @Override
    public void getExtra(Intent intent) {
        // These indexes point into the cached title list after its first entry is removed below.
        childPos = intent.getIntExtra("childIndex", 0);
         ParentPos = intent.getIntExtra("ParentIndex", 0);
        try {
            CacheTitleLists.clear();
             CacheTitleLists = CacheUtils.getListData(this, "HomeTitleTag", 0);
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (InstantiationException e){
            e.printStackTrace();
        }
        if(CacheTitleLists!=null){
            // The first cached entry is dropped, so ParentPos counts from the second entry onward.
            CacheTitleLists.remove(0);
            if(childPos!=0){
                // Child index 0 keeps two_category_id at 0; any other index resolves to that
                // child's id under the chosen parent.
                two_category_id=CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getId();
            }

            category_id=CacheTitleLists.get(ParentPos).getId();
        }

        // Builds the sub-category labels for the first popup; with no cache or no children,
        // parentStrings stays null.
        List<HomeTitleBean.DataBean.ChildlistBean> childlist = CacheTitleLists != null ? CacheTitleLists.get(ParentPos).getChildlist() : null;
        if(childlist!=null&&childlist.size()>0){
            parentStrings=new String[childlist.size()];

            for (int i=0;i<childlist.size();i++){
                parentStrings[i]=childlist.get(i).getCategory_name();

            }

        }

    }

    @Override
    public void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mListTopTabRg = (RadioGroup) findViewById(R.id.list_top_tab_rg);
        mListTopTabBtn1 = (RadioButton) findViewById(R.id.list_top_tab_btn1);
        mListTopTabBtn2 = (RadioButton) findViewById(R.id.list_top_tab_btn2);
        mListTopTabBtn3 = (RadioButton) findViewById(R.id.list_top_tab_btn3);
        mOrganListRefresh = (SmartRefreshLayout) findViewById(R.id.organ_list_refresh);
        mOrganListContentLv = (NoDataListView) findViewById(R.id.organ_list_content_lv);
        fab=(ImageView)findViewById(R.id.fab);
        mListTopTabBtn3.setText("距离");
        if (CacheTitleLists != null) {
            mBaseTitle.setText(CacheTitleLists.get(ParentPos).getCategory_name()+"机构");
        }
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);
        adapter = new OrganListAdapter(this, mList);
        mOrganListContentLv.setAdapter(adapter);
        // Labels the first tab with the preselected child's name, or "全部" when child index 0 was
        // passed.
        if(childPos!=0 && CacheTitleLists != null){
            mListTopTabBtn1.setText(CacheTitleLists.get(ParentPos).getChildlist().get(childPos).getCategory_name());
        }else{
            mListTopTabBtn1.setText("全部");
        }
        setTabPic(mListTopTabBtn1, 0);
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));

    }

    @Override
    public void initListener() {
        mListTopTabBtn1.setOnClickListener(this);
        mListTopTabBtn2.setOnClickListener(this);
        mListTopTabBtn3.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mOrganListContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen with the id of the tapped row, read from the same mList
                // the adapter shows.
                IntentMethod.getInstance().startMethodWithInt(OrganThirdListActivity.this, OrganDetailScorllActivity.class, "id", mList.get(i).getId());
            }
        });
        mOrganListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the check. For example, with lastPage 3 and page 3, page
                // becomes 4, so no request is made and the footer shows no more data.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mOrganListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getOrganData(two_category_id, category_id, hot, distance);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts from page 1 in replace mode and keeps the
                // current filters.
                page = 1;
                isMoreTag = "list";
                getOrganData(two_category_id, category_id, hot, distance);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOrganListContentLv.smoothScrollToPosition(0);
            }
        });
        mOrganListContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list hides the button and skips the direction tracking below.
                if (totalItemCount==0){
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                    return;
                }
                // Within the same top row, direction comes from the top child's pixel offset, and
                // changes of 2 px or less are ignored. A falling offset means the content moved up
                // and hides the button, and a rising one shows it.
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
                    mLastScrollY = newScrollY;
                } else {
                    // When the top row changes, moving to a later row hides the button and moving
                    // to an earlier row shows it, and both trackers are re-seeded.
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
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
                // This position check runs after the direction logic on every scroll. For example,
                // with 20 items the limit is 20/4 = 5, so first visible item 6 shows the button
                // and 5 hides it.
                if(firstVisibleItem>totalItemCount/4){
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_SHOW, 500);
                }else{
                    AnimationUtils.showAndHiddenAnimation(fab, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                }
            }
        });
        // Loads page 1 with the filters resolved in getExtra once the listeners are in place.
        getOrganData(two_category_id, category_id, hot, distance);
    }

    private boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    private int getTopItemScrollY() {
        // Returns 0 when no row is attached, so the direction logic sees no movement.
        if (mOrganListContentLv == null || mOrganListContentLv.getChildAt(0) == null) {
            return 0;
        }
        View topChild = mOrganListContentLv.getChildAt(0);
        return topChild.getTop();
    }
    /**
     * Scroll trackers used by onScroll; FAB_VISIBLE records the last animation requested by the
     * direction logic.
     */
    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;
    private ImageView fab;

    private boolean FAB_VISIBLE = true;

    private int mScrollThreshold=2;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_top_tab_btn1:
                // Resets all three tabs to idle before marking the tapped one active, so only one
                // tab looks selected.
                setDataEnable();
                mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn1, 1);
                showPopuWindow1();
                break;
            case R.id.list_top_tab_btn2:
                setDataEnable();
                mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn2, 1);
               showHoTPopuWindow();
                break;
            case R.id.list_top_tab_btn3:
                setDataEnable();
                mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_FF7000));
                setTabPic(mListTopTabBtn3, 1);
                // The distance tab has no popup here: a tap sets distance to "1" and reloads page
                // 1 at once.
                distance = "1";
                page = 1;
                isMoreTag = "list";
                getOrganData(two_category_id, category_id, hot, distance);


                break;
            case R.id.search:
                intentMethod.startMethodWithString(this, SearchActivity.class, "searchTag", "organ");
                break;
            case R.id.back:
                // Unregisters this screen from ActivityManager before finishing it.
                ActivityManager.removeActivity(this);
                finish();
                break;
        }
    }

    /**
     * 设置RadioButton可用
     */
    private void setDataEnable() {
        // Restores idle colour and arrow on all three tabs; it also runs when either popup is
        // dismissed.
        mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
        mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
        setTabPic(mListTopTabBtn1, 0);
        setTabPic(mListTopTabBtn2, 0);
        setTabPic(mListTopTabBtn3, 0);
    }

    /**
     * 控制RadioButton的图片
     *
     * @param btn
     * @param i
     */
    private void setTabPic(RadioButton btn, int i) {
        Drawable drawable = getResources().getDrawable(iconImg[i]);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(null, null, drawable, null);
    }

    private SecondPopupWindow secondPopupWindow;


    /**
     * 第一个
     */
    private void showPopuWindow1() {
        // Built once, so the labels and preselected child index it receives are those present at
        // first open.
        if (secondPopupWindow == null) {
            secondPopupWindow = new SecondPopupWindow(parentStrings,childPos,this,selectCategory);
        }
        // Dismissing the popup puts the tabs back to idle, even after a selection has already
        // restyled the first tab.
        secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDataEnable();
            }

        });

        secondPopupWindow.showAsDropDown(mListTopTabBtn1, -30, 0);


    }

    private SecondPopupWindow.SelectCategory selectCategory=new SecondPopupWindow.SelectCategory(){
        @Override
        public void selectCategory(int position, int parent_id) {
            // The position indexes both parentStrings and the cached child list, which were built
            // in the same order in getExtra.
            String title = parentStrings[position];
            mListTopTabBtn1.setText(title);
            setTabPic(mListTopTabBtn1, 0);
            mListTopTabBtn1.setTextColor(getResources().getColor(R.color.text_333));
            two_category_id = CacheTitleLists.get(ParentPos).getChildlist().get(position).getId();
            // A child whose id equals the parent category id is treated as no sub-category filter
            // and sent as 0.
            if (two_category_id==category_id){
                two_category_id=0;
            }
            page=1;
            isMoreTag="list";
            getOrganData(two_category_id, category_id, hot, distance);
        }
    };

    private FirstPopupWindow hotPopupWindow;

    /**
     * 热门
     */
    private void showHoTPopuWindow() {
        // Created once and reused, with a new dismiss listener set on each open.
        if (hotPopupWindow == null) {
            hotPopupWindow = new FirstPopupWindow(parentStrings1,this,hotCategory,3);
        }
        hotPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDataEnable();
            }
        });

        // Centres the popup under the second tab. For example, with content width 300 and tab
        // width 200, xPos is 50 and the popup shifts 50 px left.
        int xPos = Math.abs(hotPopupWindow.getContentView().getWidth() - mListTopTabBtn2.getWidth()) / 2;
        hotPopupWindow.showAsDropDown(mListTopTabBtn2, -xPos, 0);
    }
private FirstPopupWindow.FirstCategory hotCategory=new FirstPopupWindow.FirstCategory(){

    @Override
    public void FirstCategory(int position) {
        String title = parentStrings1[position];
        mListTopTabBtn2.setText(title);
        setTabPic(mListTopTabBtn2, 0);
        mListTopTabBtn2.setTextColor(getResources().getColor(R.color.text_333));
        // Appends "1" to the index: "热门" (0) sends "01" and "评分" (1) sends "11".
        hot = position+"1";
        page=1;
        isMoreTag="list";
        getOrganData( two_category_id,category_id, hot, distance);
    }
};



    private FirstPopupWindow firstPopupWindow;
private FirstPopupWindow.FirstCategory firstCategory=new FirstPopupWindow.FirstCategory(){

    @Override
    public void FirstCategory(int position) {
        // Position 0 ("附近") sends "0"; others send the label itself, so "500米" is sent as
        // distance=500米.
        String title = parentStrings2[position];
        mListTopTabBtn3.setText(title);
        setTabPic(mListTopTabBtn3, 0);
        mListTopTabBtn3.setTextColor(getResources().getColor(R.color.text_333));
        if(position==0){
            distance="0";
            page = 1;
            isMoreTag = "list";
            getOrganData( two_category_id, category_id,hot, distance);
        }else{
            distance = parentStrings2[position];
            page = 1;
            isMoreTag = "list";
            getOrganData( two_category_id,category_id, hot, distance);
        }
    }
};
    /**
     * 获取机构
     *
     * @param two_category_id
     * @param category_id
     * @param hot
     * @param distance
     */
    private void getOrganData(int two_category_id, int category_id, String hot, String distance) {
        // Query values are concatenated as given, with page read from the field rather than passed
        // in. The dialog shown here is dismissed in both callbacks.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mGetNewOrganList, "category_id=" + category_id + "&two_category_id=" + two_category_id + "&hot=" + hot + "&distance=" + distance + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OrganListBean organListBean = gson.fromJson(response.body(), OrganListBean.class);
                if (organListBean.getData() != null) {
                    // lastPage is updated on every successful response, and the load-more bound
                    // check reads it.
                    lastPage = organListBean.getData().getLast_page();
                    // Replace mode clears the list even when the new page is empty, so the adapter
                    // then shows no rows.
                    if (isMoreTag == "list") {
                        mList.clear();
                        List<OrganListBean.DataBeanX.DataBean> data = organListBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Append mode adds the page's rows after the existing ones; a null page leaves
                    // the list unchanged.
                    if (isMoreTag == "more") {
                        if (organListBean.getData() != null) {
                            List<OrganListBean.DataBeanX.DataBean> data = organListBean.getData().getData();
                            if (data != null) {
                                mList.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Both indicators are closed, since one method serves refresh, load-more and
                // filter changes.
                mOrganListRefresh.finishRefresh(true);
                mOrganListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                if (isMoreTag == "more") {
                    // A failed load-more steps page back, so the next load-more asks for the same
                    // page again.
                    page--;
                }
                mOrganListRefresh.finishRefresh(true);
                mOrganListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

}
