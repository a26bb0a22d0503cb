/*
 * Search results screen that shows one of four result categories for the query in its search box,
 * choosing the category by a tab and taking the first one from the launching intent. Tab changes,
 * the keyboard search key, pull-to-refresh and load-more all read the trimmed query and route by
 * the selected tab's text to one of four request methods. These share paging state: page is the
 * page to ask for, isMoreTag says whether a response replaces or extends the list, and lastPage,
 * taken from each response, stops load-more. Each request method parses the JSON body into its
 * category's list, sets a new adapter on the one list view and ends both refresh and load-more.
 * Tapping a row opens the detail screen for that row's id and closes this screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.SearchActionAdapter;
import com.project.my.study.student.adapter.SearchCourseAdapter;
import com.project.my.study.student.adapter.SearchOrganAdapter;
import com.project.my.study.student.adapter.SearchTeacherAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.SearchActionListBean;
import com.project.my.study.student.bean.SearchCourseListBean;
import com.project.my.study.student.bean.SearchOrganOrTeacherListBean;
import com.project.my.study.student.behavior.SearchTeacherListBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity {

    private Toolbar    mToolbar;
    private ClearEditText etSearch;
    private Button         btnChannel;
    private XTabLayout     tabLayout;
    /**
     * Tab titles, added in this order so the tab index matches the array index. The same four
     * strings are what tbName is compared with in every handler, so changing one means changing
     * every branch.
     */
    private String[]       titles        = {"机构", "老师", "课程", "活动"};
    private TextView                        tvSearchTitle;
    private SmartRefreshLayout              srlFragmentListRefresh;
    private NoDataListView                  listview;
    /**
     * Query passed in by the launching intent, copied into the search box. Later searches read the
     * box, not this field.
     */
    private String                          searchData;
    /**
     * One-based page number to request next. It is reset to 1 for every fresh search and refresh
     * and raised by load-more.
     */
    private int                             page          = 1;
    /**
     * "list" makes a response replace the category's list, and "more" makes it append to it.
     */
    private String                          isMoreTag     = "list";
    /**
     * Last page number reported by the latest response. Until one arrives it is 0, so a load-more
     * before any result raises page to 2, finds 0 < 2 and ends with no more data.
     */
    private int                             lastPage      = 0;
    /**
     * Text of the selected tab. It starts on the first title and decides which request, list and
     * detail screen every handler uses.
     */
    private String                          tbName        = "机构";
    /**
     * Each category has its own list and adapter. Row clicks index into the list of the current
     * tab, so that list must be the one the shown adapter was built on.
     */
    private List<SearchActionListBean.DataBeanX.DataBean> actionList = new ArrayList<>();
    private SearchActionAdapter                           actionAdapter;
    private List<SearchCourseListBean.DataBeanX.DataBean> courseList = new ArrayList<>();
    private SearchCourseAdapter                           courseAdapter;
    private List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> organOrTeacherList = new ArrayList<>();
    private SearchOrganAdapter                                    organOrTeacherAdapter;
    private List<SearchTeacherListBean.DataBeanX.DataBean> teacherList = new ArrayList<>();
    private SearchTeacherAdapter                           teacherAdapter;
    /**
     * Category key from the intent. Its value picks the tab and search run at startup, and the
     * default is replaced by whatever the intent holds.
     */
    private String searchTag = "organ";

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int setResource() {
        return R.layout.activity_search_list;
    }

    /**
     * Reads the query and the category key. Both are needed before initViews and initListener use
     * them.
     */
    @Override
    public void getExtra(Intent intent) {
        this.searchData = intent.getStringExtra("data");
        this.searchTag = intent.getStringExtra("searchTag");

    }

    /**
     * Binds the views, darkens the status bar text and fits the toolbar under the status bar, then
     * fills the search box and builds the tabs.
     */
    @Override
    public void initViews() {

        mToolbar = findViewById(R.id.toolbar);
        etSearch = findViewById(R.id.et_search);
        btnChannel = (Button) findViewById(R.id.btn_channel);
        tabLayout = findViewById(R.id.tabLayout);
        tvSearchTitle = findViewById(R.id.tv_search_title);
        srlFragmentListRefresh = findViewById(R.id.srl_fragment_list_refresh);
        listview = findViewById(R.id.listview);
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);

        // The startup search at the end of initListener reads the query from this box, so it must
        // be filled first.
        this.etSearch.setText(this.searchData);
        // Each tab gets its index as tag and its title as text; routing elsewhere only uses the
        // text.
        for (int i = 0; i < this.titles.length; i++) {
            XTabLayout.Tab tab = this.tabLayout.newTab();
            tab.setTag(i);
            tab.setText(this.titles[i]);
            this.tabLayout.addTab(tab);
        }

    }

    /**
     * Attaches the handlers, then runs the startup search for the category from the intent. The
     * tab listener is attached before the startup tab is selected.
     */
    @Override
    public void initListener() {
        this.btnChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only selection is handled. Switching tabs clears the shown rows and, when the box holds
        // text, starts a new page-1 search in the new category.
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // tbName is updated before anything else, so the request callbacks and row clicks
                // that follow use the new category.
                tbName = tab.getText().toString();
                // An empty adapter hides the previous category's rows while the new request runs;
                // with no items it never builds a row view.
                listview.setAdapter(new ArrayAdapter<String>(SearchListActivity.this, 0));

                String s = etSearch.getText().toString().trim();
                // An empty or blank query only shows a toast. The lists and paging state are left
                // as they were, though no rows are shown until a search runs.
                if(!TextUtils.isEmpty(s)){
                    // Every branch clears the action, course and organ lists, resets to list mode
                    // on page 1 and titles the header. The teacher list is not cleared here, but
                    // its list-mode response empties it before refilling.
                    if(tbName.equals("机构")){
                        actionList.clear();
                        courseList.clear();
                        organOrTeacherList.clear();
                        tvSearchTitle.setText("机构");
                        isMoreTag = "list";
                        page = 1;
                        getOrganOrteacherListData(s,"agent",page);
                    }else if(tbName.equals("老师")){
                        actionList.clear();
                        courseList.clear();
                        organOrTeacherList.clear();
                        tvSearchTitle.setText("老师");
                        isMoreTag = "list";
                        page = 1;
                        getTeacherListData(s,page);
                    }else if(tbName.equals("课程")){
                        actionList.clear();
                        courseList.clear();
                        organOrTeacherList.clear();
                        tvSearchTitle.setText("课程");
                        isMoreTag = "list";
                        page = 1;
                        getCourseListData(s);
                    }else if(tbName.equals("活动")){
                        actionList.clear();
                        courseList.clear();
                        organOrTeacherList.clear();
                        tvSearchTitle.setText("活动");
                        isMoreTag = "list";
                        page = 1;
                        getAtionListData(s);
                    }
                }else{
                    toast.show("请输入搜索内容",1500);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Pull-to-refresh and load-more both route by tbName like the tab handler. Each request
        // callback ends both gestures, whichever one started it.
        this.srlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the check. With lastPage 3 and page 3, page becomes 4, 3 <
                // 4 holds, and the footer shows no more data without a request.
                page++;
                isMoreTag = "more";
                if(lastPage < page){
                    srlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                }else{
                    String s = etSearch.getText().toString().trim();
                    if(!TextUtils.isEmpty(s)){
                        if(tbName.equals("机构")){
                            getOrganOrteacherListData(s,"agent",page);
                        }else if(tbName.equals("老师")){
                            getTeacherListData(s,page);
                        }else if(tbName.equals("课程")){
                            // The course and action requests read the page field, which was raised
                            // just above.
                            getCourseListData(s);
                        }else if(tbName.equals("活动")){
                            getAtionListData(s);
                        }
                    }else{
                        // Undoes the increment so the next load-more asks for the same page, and
                        // ends the footer since no request will.
                        page--;
                        srlFragmentListRefresh.finishLoadMore();
                        toast.show("请输入搜索内容",1500);
                    }
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again at page 1 in list mode, so the response replaces the
                // current list.
                page = 1;
                isMoreTag = "list";
                String s = etSearch.getText().toString().trim();
                if(!TextUtils.isEmpty(s)){
                    if(tbName.equals("机构")){
                        getOrganOrteacherListData(s,"agent",page);
                    }else if(tbName.equals("老师")){
                        getTeacherListData(s,page);
                    }else if(tbName.equals("课程")){
                        getCourseListData(s);
                    }else if(tbName.equals("活动")){
                        getAtionListData(s);
                    }

                }else{
                    srlFragmentListRefresh.finishRefresh();
                    toast.show("请输入搜索内容",1500);
                }
            }
        });

        // position is an index into the current tab's list; the row's id is passed as "id" to that
        // category's detail screen, and this screen closes.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(tbName.equals("机构")){
                    intentMethod.startMethodWithInt(SearchListActivity.this, OrganDetailScorllActivity.class,"id",organOrTeacherList.get(position).getId());
                    finish();
                }else if(tbName.equals("老师")){
                    intentMethod.startMethodWithInt(SearchListActivity.this, TeacherDetailActivity.class,"id",teacherList.get(position).getId());
                    finish();
                }else if(tbName.equals("课程")){
                    intentMethod.startMethodWithInt(SearchListActivity.this,OnlineLearnDetailActivity.class,"id",courseList.get(position).getId());
                    finish();
                }else if(tbName.equals("活动")){
                    intentMethod.startMethodWithInt(SearchListActivity.this,ActionDetailActivity.class,"id",actionList.get(position).getId());
                    finish();
                }

            }
        });


        // Startup search: selects the tab matching the intent's category and, if the box has text,
        // requests page 1 in list mode. Any other key selects no tab and starts no search.
        if(searchTag.equals("organ")){
            this.tabLayout.getTabAt(0).select();
            String s = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                actionList.clear();
                courseList.clear();
                organOrTeacherList.clear();
                tvSearchTitle.setText("机构");
                isMoreTag = "list";
                page = 1;
                getOrganOrteacherListData(s, "agent", 1);
            }
        }else if(searchTag.equals("teacher")){
            this.tabLayout.getTabAt(1).select();
            String s = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                actionList.clear();
                courseList.clear();
                organOrTeacherList.clear();
                tvSearchTitle.setText("老师");
                isMoreTag = "list";
                page = 1;
                getTeacherListData(s, 1);
            }
        }else if(searchTag.equals("course")){
            this.tabLayout.getTabAt(2).select();
            String s = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                actionList.clear();
                courseList.clear();
                organOrTeacherList.clear();
                tvSearchTitle.setText("课程");
                isMoreTag = "list";
                page = 1;
                getCourseListData(s);
            }
        }else if(searchTag.equals("action")){
            this.tabLayout.getTabAt(3).select();
            String s = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                actionList.clear();
                courseList.clear();
                organOrTeacherList.clear();
                tvSearchTitle.setText("活动");
                isMoreTag = "list";
                page = 1;
                getAtionListData(s);
            }
        }


        // Only the search key is handled. It starts again at page 1 in list mode.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled. It starts again at page 1 in list mode.
                // Returning false leaves the keyboard's default handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Logs the untrimmed text; the request below uses the trimmed text.
                        Log.i("---", "搜索操作执行" + etSearch.getText().toString());
                        String s = etSearch.getText().toString().trim();
                        if (!s.equals("")) {
                            //文本不为空 执行搜索操作
                            isMoreTag = "list";
                            page = 1;
                            if (tbName.equals("机构")) {
                                getOrganOrteacherListData(s, "agent", page);
                            } else if (tbName.equals("老师")) {
                                getTeacherListData(s, page);
                            } else if (tbName.equals("课程")) {
                                getCourseListData(s);
                            } else if (tbName.equals("活动")) {
                                getAtionListData(s);
                            }
                        } else {
                            //文本为空 不执行搜索操作 弹toast提示
                            ToastCustom.getInstance(SearchListActivity.this).show("内容不能为空", 1500);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 老师列表数据
     */
    private void getTeacherListData(String s, int i) {
        // Shows the loading dialog until the success or failure callback dismisses it.
        dialog.show();
        // The query is percent-encoded so spaces or & in a name stay inside the teacher_name
        // value. The page argument is sent as page.
        BaseUntils.RequestFlame(SearchListActivity.this, BaseUrl.sercherTeacherList, "teacher_name=" + Uri.encode(s) + "&page=" + i, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // When the body has no data object, the list, lastPage and adapter are left
                // unchanged and only the dialog and gestures are ended.
                SearchTeacherListBean teacherListBean = gson.fromJson(response.body(), SearchTeacherListBean.class);
                if (teacherListBean.getData() != null) {
                    // This value is what onLoadMore compares with page to decide whether another
                    // page exists.
                    lastPage = teacherListBean.getData().getLast_page();
                    // List mode: the list is emptied and refilled with this page, and an empty or
                    // null page leaves it empty so the screen shows no rows.
                    if (isMoreTag == "list") {
                        teacherList.clear();
                        List<SearchTeacherListBean.DataBeanX.DataBean> data = teacherListBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            teacherList.addAll(data);
                        }
                        teacherAdapter = new SearchTeacherAdapter(SearchListActivity.this, teacherList);
                        listview.setAdapter(teacherAdapter);
                    }

                    // More mode: this page is appended after the rows already loaded, and a new
                    // adapter over the whole list is set. A null page leaves the list as it was.
                    if (isMoreTag == "more" && teacherListBean.getData() != null) {
                        List<SearchTeacherListBean.DataBeanX.DataBean> data = teacherListBean.getData().getData();
                        if (data != null) {
                            teacherList.addAll(data);
                            teacherAdapter = new SearchTeacherAdapter(SearchListActivity.this, teacherList);
                            listview.setAdapter(teacherAdapter);
                        }
                    }
                }
                // Ending both refresh and load-more covers whichever gesture, if any, started this
                // request.
                dialog.dismiss();
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure the lists and lastPage keep their old values; only the dialog and
                // gestures are ended.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * 机构和机构老师列表数据
     */
    private void getOrganOrteacherListData(String s, String from, int i) {
        // Organ search, with the same list/more handling as the teacher search but on
        // organOrTeacherList.
        dialog.show();
        // Sends the query as merchant_name, an empty type value and the given page.
        BaseUntils.RequestFlame(SearchListActivity.this, BaseUrl.mSearchOrganAndTeacher, "merchant_name=" + Uri.encode(s) + "&type=&page=" + i, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                SearchOrganOrTeacherListBean organOrTeacherListBean = gson.fromJson(response.body(), SearchOrganOrTeacherListBean.class);
                if (organOrTeacherListBean.getData() != null) {
                    lastPage = organOrTeacherListBean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        // Fresh search: the previous rows are dropped before the new page is
                        // added.
                        organOrTeacherList.clear();
                        List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> data = organOrTeacherListBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            organOrTeacherList.addAll(data);
                        }
                        organOrTeacherAdapter = new SearchOrganAdapter(SearchListActivity.this, organOrTeacherList);
                        listview.setAdapter(organOrTeacherAdapter);
                    }

                    // Appends the next page and resets the adapter on the combined list.
                    if (isMoreTag == "more" && organOrTeacherListBean.getData() != null) {
                        List<SearchOrganOrTeacherListBean.DataBeanX.DataBean> data = organOrTeacherListBean.getData().getData();
                        if (data != null) {
                            organOrTeacherList.addAll(data);
                            organOrTeacherAdapter = new SearchOrganAdapter(SearchListActivity.this, organOrTeacherList);
                            listview.setAdapter(organOrTeacherAdapter);
                        }
                    }
                }
                dialog.dismiss();
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * 课程列表数据
     */
    private void getCourseListData(String s) {
        // Course search. It takes no page argument and sends the current page field, so callers
        // set page before calling.
        dialog.show();
        // The course name is percent-encoded, as in the other searches.
        BaseUntils.RequestFlame(SearchListActivity.this, BaseUrl.mSearchCourse, "course_name=" + Uri.encode(s) + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                SearchCourseListBean courseListBean = gson.fromJson(response.body(), SearchCourseListBean.class);
                if (courseListBean.getData() != null) {
                    lastPage = courseListBean.getData().getLast_page();
                    // List mode replaces the course rows; more mode below appends to them.
                    if (isMoreTag == "list") {
                        courseList.clear();
                        List<SearchCourseListBean.DataBeanX.DataBean> data = courseListBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            courseList.addAll(data);
                        }
                        courseAdapter = new SearchCourseAdapter(SearchListActivity.this, courseList);
                        listview.setAdapter(courseAdapter);
                    }

                    if (isMoreTag == "more" && courseListBean.getData() != null) {
                        List<SearchCourseListBean.DataBeanX.DataBean> data = courseListBean.getData().getData();
                        if (data != null) {
                            courseList.addAll(data);
                            courseAdapter = new SearchCourseAdapter(SearchListActivity.this, courseList);
                            listview.setAdapter(courseAdapter);
                        }
                    }
                }
                // Here the dialog is dismissed before the gestures end; the other searches vary
                // this order.
                dialog.dismiss();
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
            }
        });
    }

    /**
     * 活动列表数据
     */
    private void getAtionListData(String s) {
        // Activity search. Like the course search, it sends the page field as it stands.
        dialog.show();
        // The activity name is percent-encoded, as in the other searches.
        BaseUntils.RequestFlame(SearchListActivity.this, BaseUrl.mSearchAction, "activity_name=" + Uri.encode(s) + "&page=" + page, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                SearchActionListBean actionListBean = gson.fromJson(response.body(), SearchActionListBean.class);
                if (actionListBean.getData() != null) {
                    // Updates the last page that onLoadMore checks for the activity category.
                    lastPage = actionListBean.getData().getLast_page();
                    if (isMoreTag == "list") {
                        actionList.clear();
                        List<SearchActionListBean.DataBeanX.DataBean> data = actionListBean.getData().getData();
                        if (data != null && data.size() > 0) {
                            actionList.addAll(data);
                        }
                        actionAdapter = new SearchActionAdapter(SearchListActivity.this, actionList);
                        listview.setAdapter(actionAdapter);
                    }

                    // Appends the next page of activities and sets a new adapter over the whole
                    // list.
                    if (isMoreTag == "more" && actionListBean.getData() != null) {
                        List<SearchActionListBean.DataBeanX.DataBean> data = actionListBean.getData().getData();
                        if (data != null) {
                            actionList.addAll(data);
                            actionAdapter = new SearchActionAdapter(SearchListActivity.this, actionList);
                            listview.setAdapter(actionAdapter);
                        }
                    }
                }
                // Both gesture animations end before the dialog closes, whether or not the data
                // was usable.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure the activity list is unchanged; only the loading state is cleared.
                srlFragmentListRefresh.finishRefresh(true);
                srlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }
}
