/*
 * Third step of the login profile flow: shows categories in a grid and forwards sex, birthday and
 * the chosen category ids to the habit screen. Categories are loaded into a list the grid adapter
 * shares, first from a local cache and, when that gives nothing, from the network. The skip button
 * moves on without categories. The next button requires at least one pick, calls an info update
 * and navigates only in its success callback.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.LoginChooseTypeBaseAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择分类
 */
public class LoginChooseTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both values arrive as strings from the previous screen and are forwarded unchanged; each is
     * null if its extra was not set.
     */
    private String sex;
    private String birthday;
    /**
     * The adapter holds this same list, so the code edits it in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    private List<HomeTitleBean.DataBean> titles = new ArrayList<>();
    private TextView mTvJump;
    private GridView mGvChooseCategory;
    private TextView mTvNext;


    private LoginChooseTypeBaseAdapter adapter;


    @Override
    public void getExtra(Intent intent) {
        sex = intent.getStringExtra("sex");
        birthday = intent.getStringExtra("birthday");
    }

    @Override
    public int setResource() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        return R.layout.activity_login_choose_type;
    }

    @Override
    public void initViews() {
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        mGvChooseCategory = (GridView) findViewById(R.id.gv_choose_category);
        mTvNext = (TextView) findViewById(R.id.tv_next);

        // The adapter must exist before initListData, which notifies it once the list is filled.
        adapter = new LoginChooseTypeBaseAdapter(LoginChooseTypeActivity.this, titles);
        mGvChooseCategory.setAdapter(adapter);

        initListData();
    }

    @Override
    public void initListener() {
        mTvJump.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump:			//跳过
                // Skipping forwards only sex and birthday; no category_ids extra is sent.
                intentMethod.startMethodTwoString(LoginChooseTypeActivity.this, LoginChooseHabitActivity.class, "sex", sex, "birthday", birthday);
                ActivityManager.removeActivity(LoginChooseTypeActivity.this);
                finish();
                break;
            case R.id.tv_next:			//下一步
                HashMap<Integer, Integer> hashMap = adapter.getHashMap();
                // With no selection a toast is shown and the screen stays.
                if(hashMap!=null&&hashMap.size()>0) {
                    final StringBuffer sbId = new StringBuffer();
                    for (Map.Entry<Integer,Integer> entry:hashMap.entrySet()) {
                        // Each selected value is followed by a comma, e.g. values 3 and 7 give
                        // "3,7,". HashMap order is unspecified, so the id order can vary.
                        sbId.append(entry.getValue()+",");
                    }
                    UpdateOneselfInfoUtils.updateInfoData(LoginChooseTypeActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                        @Override
                        public void UPdateOnSuccess() {
                            // Navigation happens only inside the success callback, so a failed
                            // update leaves the user on this screen.
                            Intent intent = new Intent(LoginChooseTypeActivity.this,LoginChooseHabitActivity.class);
                            intent.putExtra("sex",sex);
                            intent.putExtra("birthday",birthday);
                            intent.putExtra("category_ids",sbId.toString());
                            startActivity(intent);
                            ActivityManager.removeActivity(LoginChooseTypeActivity.this);
                            finish();
                        }
                    });
                }else {
                    toast.show("请选择您的分类偏好",1500);
                }
                break;
        }
    }

    /**
     * 初始化ListData
     */
    private void initListData() {
        try {
            titles.clear();
            // The list is cleared first, so if either reflective exception is thrown the list
            // stays empty and the network path below runs.
            titles.addAll(CacheUtils.getListData(LoginChooseTypeActivity.this,"HomeTitleTag",0));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // 没有缓存时从网络获取
        if(titles!=null&&!titles.isEmpty()) {
            // The first entry is dropped before display, e.g. five cached entries show as four.
            titles.remove(0);
            adapter.notifyDataSetChanged();
        }else {
            UpdateOneselfInfoUtils.getHomeTitleCategoryData(LoginChooseTypeActivity.this, new UpdateOneselfInfoUtils.HomeTitleCategoryGetSuccess() {
                @Override
                public void OnHomeTitleGetSuccess(List<HomeTitleBean.DataBean> dataBeans) {
                    titles.clear();
                    titles.addAll(dataBeans);
                    // Unlike the cache path this can receive an empty list, so removal is guarded;
                    // the adapter is notified either way.
                    if (!titles.isEmpty()) {
                        titles.remove(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void setListData() {
    }
}
