/*
 * Lets the user search the goods mall and keeps a local search history in a SQLite records table.
 * The history is read newest first into a flow layout of chips. Pressing the keyboard's search
 * action stores a new term unless the exact text is already stored, refreshes the chips and opens
 * the results screen; tapping a chip also opens that screen. The source and source_id extras
 * received here are passed on unchanged with every search. The trash icon deletes all history and
 * the cancel button closes the screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.bean.TopSearchListBean;
import com.project.my.study.student.db.GoodThingRecordSQLiteOpenHelper;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.InputFilterUtils;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.ClearEditText;
import com.project.my.study.student.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

//好物商城  ---商品搜索
public class GoodThingSearchActivity extends BaseActivity {

    private Button mBtnChannel;
    private ClearEditText mEtSearch;
    private FlowLayout mSearchFl1;
    private ListViewForScrollView mLlHot;
    private ImageView mIvTrash;

    /**
     * Opens the history database. It is created in initViews before the first query.
     */
    private GoodThingRecordSQLiteOpenHelper helper;
    /**
     * Writable handle for insert and delete, closed right after each use; queries get their own
     * readable handle from the helper.
     */
    private SQLiteDatabase db;
    private List<TopSearchListBean.DataBean> mlist = new ArrayList<>();
    private Toolbar mToolbar;
    private String source = "";
    private String source_id = "";

    @Override
    public int setResource() {
        return R.layout.activity_good_thing_search;
    }

    @Override
    public void getExtra(Intent intent) {
        // getStringExtra returns null when an extra is absent, so these may become null and are
        // then forwarded as null.
        source = intent.getStringExtra("source");
        source_id = intent.getStringExtra("source_id");
    }

    @Override
    public void initViews() {
        mEtSearch = (ClearEditText) findViewById(R.id.et_search);
        mBtnChannel = (Button) findViewById(R.id.btn_channel);
        mIvTrash = (ImageView) findViewById(R.id.iv_trash);
        mSearchFl1 = (FlowLayout) findViewById(R.id.search_fl1);
        mLlHot = (ListViewForScrollView) findViewById(R.id.ll_hot);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mEtSearch.setHint("好物搜索");
        //设置状态栏
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mToolbar);
        helper = new GoodThingRecordSQLiteOpenHelper(this);
        // An empty filter matches every stored term, so the full history shows on entry.
        queryData("");
        InputFilterUtils.setEditTextInhibitInputSpaChat(mEtSearch);
    }

    @Override
    public void initListener() {
        mBtnChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮
                ActivityManager.removeActivity(GoodThingSearchActivity.this);
                finish();
            }
        });
        mIvTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空历史
                deleteData();
                // Re-querying after the delete rebuilds an empty chip list and hides the trash
                // frame.
                queryData("");
            }
        });
        //editText的监听事件
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Leading and trailing spaces are trimmed, so "  pen " is searched and stored
                    // as "pen"; text made only of spaces counts as empty.
                    String et = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(et)) {
                        // Duplicates are matched on the exact trimmed text, so an existing term is
                        // not stored again and keeps its older position. Navigation happens either
                        // way.
                        if (!hasData(mEtSearch.getText().toString().trim())) { // 先查询数据库中有没有
                            insertData(mEtSearch.getText().toString().trim());// 去数据库添加
                            queryData("");// 去调用显示数据的功能（模拟查询）
                        }
                        //跳转到搜索结果界面
                        Intent intent2 = new Intent(GoodThingSearchActivity.this, GoodThingSearchListActivity.class);
                        intent2.putExtra("data", et);
                        intent2.putExtra("source", source);
                        intent2.putExtra("source_id", source_id);
                        startActivity(intent2);
                    } else {
                        ToastCustom.getInstance(GoodThingSearchActivity.this).show("内容不能为空", 1500);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    //查询数据
    private void queryData(String tempName) {
        // LIKE with % on both sides matches every term containing tempName, and ordering by id
        // descending puts the highest id first. id is aliased to _id.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ? order by id desc ", new String[]{"%" + tempName + "%"});
        List<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        FlowLayoutAdapter adapter1 = new FlowLayoutAdapter<String>(list) {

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
                // 点击历史搜索跳转到搜索结果界面
                String keySpel = list.get(position);
                if (!TextUtils.isEmpty(keySpel)) {
                    // Putting the term back in the box means a later keyboard search action
                    // repeats it.
                    mEtSearch.setText(keySpel);
                    Intent intent2 = new Intent(GoodThingSearchActivity.this, GoodThingSearchListActivity.class);
                    intent2.putExtra("data", keySpel);
                    intent2.putExtra("source", source);
                    intent2.putExtra("source_id", source_id);
                    startActivity(intent2);
                }
            }
        };
        mSearchFl1.setAdapter(adapter1);
        // The trash icon, with its word in the same frame, shows only for the unfiltered history
        // when at least one record exists.
        if (tempName.equals("") && cursor.getCount() != 0) {
            ((View) mIvTrash.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) mIvTrash.getParent()).setVisibility(View.INVISIBLE);
        }
    }


    // 清空数据
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    // 根据输入的内容进行数据库查询
    private boolean hasData(String tempName) {
        // Exact-match lookup; it returns true when at least one row has this name.
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        return cursor.moveToNext();
    }

    // 插入一条数据
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // The name is bound as a parameter, and only the name column is written. id is not
        // supplied here.
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }


}
