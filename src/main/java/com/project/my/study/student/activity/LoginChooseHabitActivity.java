/*
 * Collects the user's character traits as the last step of profile setup and uploads them with the
 * sex, birthday and optional category ids received in the Intent. getCharactorList fills the grid
 * adapter's list from the server when the screen opens. Both the skip button and the next button
 * build a parameter string for upLoadInfo. A successful upload refreshes the profile, clears the
 * "first_login" preference read by LoginActivity, and closes the screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.LoginChooseCharacterBaseAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.CharacterListbean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginChooseHabitActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvJump;
    private GridView mGvChooseHabit;
    private List<CharacterListbean.DataBean> mlist = new ArrayList<>();
    private LoginChooseCharacterBaseAdapter adapter;
    private TextView mTvNext;
    private String sex;
    private String birthday;
    private String category_ids;
    /**
     * Holds the parameter string most recently built by onClick, which is then passed to
     * upLoadInfo.
     */
    private String params = "";

    @Override
    public int setResource() {
        // The status and navigation bar styling is applied inside setResource rather than in
        // initViews.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        return R.layout.activity_login_choose_habit;
    }

    @Override
    public void getExtra(Intent data) {
        sex = data.getStringExtra("sex");
        birthday = data.getStringExtra("birthday");
        category_ids = data.getStringExtra("category_ids");
    }

    @Override
    public void initViews() {
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        mGvChooseHabit = (GridView) findViewById(R.id.gv_choose_habit);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        adapter = new LoginChooseCharacterBaseAdapter(LoginChooseHabitActivity.this, mlist);
        mGvChooseHabit.setAdapter(adapter);
        getCharactorList();
    }

    @Override
    public void initListener() {
        mTvJump.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump:
                // Skipping uploads sex and birthday without character ids. category_ids is
                // appended only when it is not empty.
                if(!TextUtils.isEmpty(category_ids)){
                    params = "sex=" + sex + "&birthday=" + birthday + "&category_ids=" + category_ids;
                }else{
                    params = "sex=" + sex + "&birthday=" + birthday;
                }
                upLoadInfo(params);
                break;
            case R.id.tv_next:
                // Each value in the adapter's map is joined with a trailing comma, in map
                // iteration order. For example, values 3 and 7 give "3,7,". An empty or null map
                // shows a prompt and uploads nothing.
                HashMap<Integer, Integer> gridMap = adapter.getHashMap();
                if (gridMap != null && gridMap.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    Set<Map.Entry<Integer, Integer>> entrys = gridMap.entrySet();    //通过map的entrySet方法获取Key-Value对的集合，一个元素就是一个Key-Value对
                    for (Map.Entry<Integer, Integer> entry : entrys) {
                        sb.append(entry.getValue() + ",");
                    }
                    String character_ids = sb.toString();
                    if(!TextUtils.isEmpty(category_ids)){
                        params = "sex=" + sex + "&birthday=" + birthday + "&character_ids=" + character_ids +"&category_ids="+category_ids;
                    }else{
                        params = "sex=" + sex + "&birthday=" + birthday + "&character_ids=" + character_ids;
                    }
                    upLoadInfo(params);
                } else {
                    toast.show("请选择您的分类偏好", 1500);
                }

                break;
        }
    }

    //获取性格特征
    private void getCharactorList() {
        // The body is parsed twice: first as BaseBean to check that the code is 1, then as
        // CharacterListbean for the data. The list is replaced only when the data is non-empty,
        // and a failed request leaves the grid as it is.
        BaseUntils.RequestFlame(LoginChooseHabitActivity.this, BaseUrl.mCharacterList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean basebean = gson.fromJson(response.body(), BaseBean.class);
                if (basebean.getCode() == 1) {
                    CharacterListbean bean = gson.fromJson(response.body(), CharacterListbean.class);
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mlist.clear();
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void upLoadInfo(String params) {
        // Only code 1 continues, to the profile refresh. Any other code or a request failure
        // leaves the user on this screen.
        BaseUntils.RequestFlame(LoginChooseHabitActivity.this, BaseUrl.mUploadInfo, params, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    UpdateOneselfInfoUtils.updateInfoData(LoginChooseHabitActivity.this, new UpdateOneselfInfoUtils.SetInfoUpdateSuccess() {
                        @Override
                        public void UPdateOnSuccess() {
                            // "first_login" is cleared only after the profile refresh succeeds, so
                            // the next LoginActivity does not send the user back to profile setup.
                            SPUtil.putAndApply(LoginChooseHabitActivity.this, "first_login", false);
                            ActivityManager.removeActivity(LoginChooseHabitActivity.this);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }


}
