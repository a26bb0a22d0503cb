/*
 * Lets the user type or pick a keyword and opens the result screen with it. Searches typed in the
 * box are stored in a local SQLite records table, shown newest first as tappable tags, and can be
 * wiped with the trash icon. A second tag list is filled from the server's hot searches. Every
 * path ends in toSearchList, which forwards the keyword together with the searchTag received at
 * start.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.TopSearchListBean;
import com.project.my.study.student.db.RecordSQLiteOpenHelper;
import com.project.my.study.student.util.BaseUntils;

import java.util.ArrayList;
import java.util.List;

//搜索：热门搜索 + 历史记录，结果在 SearchListActivity；extra "searchTag" 为 organ/teacher/course/action
public class SearchActivity extends BaseActivity {

    private Toolbar mToolbar;
    private EditText mEtSearch;
    private Button mBtnChannel;
    private FlowLayout mFlHot;
    private FlowLayout mSearchFl1;
    private ImageView mIvTrash;

    /**
     * Created in initViews before the first queryData; every database access below opens its own
     * handle from it.
     */
    private RecordSQLiteOpenHelper helper;
    /**
     * Passed through unchanged to the result screen; it stays null when the extra is absent.
     */
    private String searchTag;

    @Override
    public int setResource() {
        return R.layout.activity_search;
    }

    @Override
    public void getExtra(Intent intent) {
        searchTag = intent.getStringExtra("searchTag");
    }

    @Override
    public void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mEtSearch = findViewById(R.id.et_search);
        mBtnChannel = findViewById(R.id.btn_channel);
        mFlHot = findViewById(R.id.fl_hot);
        mSearchFl1 = findViewById(R.id.search_fl1);
        mIvTrash = findViewById(R.id.iv_trash);
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);
        helper = new RecordSQLiteOpenHelper(this);
        // History is loaded from local storage at once, while the hot list arrives later from the
        // network.
        queryData();
        getHotList();
    }

    @Override
    public void initListener() {
        mBtnChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Removes every history row, then queryData rebuilds the now empty list and hides
                // the trash frame.
                db.execSQL("delete from records");
                db.close();
                queryData();
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed first, so '  math ' is stored and searched as 'math', and input that
                    // is only spaces is rejected as empty.
                    String et = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(et)) {
                        // Only new keywords are inserted; a repeated one keeps its old id, so it
                        // does not move to the top of the newest-first history.
                        if (!hasData(et)) {
                            SQLiteDatabase db = helper.getWritableDatabase();
                            // The keyword is bound as a parameter instead of being pasted into the
                            // SQL text.
                            db.execSQL("insert into records(name) values(?)", new Object[]{et});
                            db.close();
                            queryData();
                        }
                        toSearchList(et);
                    } else {
                        toast.show("内容不能为空", 1500);
                    }
                }
                // Returning false lets the editor keep its default handling of the action.
                return false;
            }
        });
    }

    private void toSearchList(String keyword) {
        Intent intent = new Intent(this, SearchListActivity.class);
        intent.putExtra("data", keyword);
        intent.putExtra("searchTag", searchTag);
        startActivity(intent);
    }

    //历史记录
    private void queryData() {
        // Ordering by id descending puts the most recent insert first; the id is aliased as _id,
        // although only name is read.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records order by id desc", null);
        List<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        // A fresh adapter each time replaces the tags shown in the history area.
        mSearchFl1.setAdapter(new KeywordAdapter(list));
        // the icon and its word share one frame, so the frame is shown or hidden
        ((View) mIvTrash.getParent()).setVisibility(list.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean hasData(String tempName) {
        // Exact match on the stored name; returns true when at least one row exists.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    //热门搜索
    private void getHotList() {
        BaseUntils.RequestFlame(this, BaseUrl.mTopSearchList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // Parsed a second time into TopSearchListBean only after code 1; a null data
                    // list leaves the hot area empty instead of failing.
                    TopSearchListBean bean = gson.fromJson(response.body(), TopSearchListBean.class);
                    List<String> list = new ArrayList<>();
                    if (bean.getData() != null) {
                        for (TopSearchListBean.DataBean dataBean : bean.getData()) {
                            list.add(dataBean.getName());
                        }
                    }
                    mFlHot.setAdapter(new KeywordAdapter(list));
                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * Renders one string per tag and is shared by the history and hot lists, so a tap on either
     * list behaves the same way.
     */
    private class KeywordAdapter extends FlowLayoutAdapter<String> {

        KeywordAdapter(List<String> list) {
            super(list);
        }

        @Override
        public void bindDataToView(FlowLayoutAdapter.ViewHolder viewHolder, int position, String s) {
            viewHolder.setText(R.id.item_tv, s);
        }

        @Override
        public int getItemLayoutID(int viewType, String s) {
            return R.layout.item_tv;
        }

        @Override
        public void onItemClick(int position, String s) {
            // Fills the box to show the chosen word, then searches it; tag taps do not add to the
            // history, only the keyboard search action does.
            mEtSearch.setText(s);
            toSearchList(s);
        }
    }
}
