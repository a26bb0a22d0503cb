/*
 * Daily sign-in screen. getData loads the sign-in record and stores today's status in ifSignIn. It
 * also shows the count of signed-in days and fills mlist, which backs the list adapter. The
 * sign-in button checks ifSignIn. When it is 0 the button calls signIn(1), and after a successful
 * sign-in signIn shows the awarded points and calls getData again to refresh the flag, count and
 * list. Both requests do nothing when the network call fails.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.SignInrecordAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.SignInIntegralBean;
import com.project.my.study.student.bean.SignInRecordbean;
import com.project.my.study.student.dialog.SignInSuccessDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private Button mBtnSignIn;
    private TextView mTvSignInDaysNum;
    private NoDataListView mLvSignInList;
    private TextView mTvIfSignIn;
    /**
     * 0 means not yet signed in today. Any other value from the server counts as already signed
     * in. It starts at 0, so a tap before getData returns still sends the sign-in request.
     */
    private int ifSignIn = 0;

    /**
     * The adapter is given this same list instance, so its contents must be changed in place with
     * clear and addAll, never by assigning a new list.
     */
    private List<SignInRecordbean.DataBean.ListBean> mlist = new ArrayList<>();
    private SignInrecordAdapter adapter;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public void initViews() {

        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) findViewById(R.id.base_right);
        mBtnSignIn = (Button) findViewById(R.id.btn_sign_in);
        mTvSignInDaysNum = (TextView) findViewById(R.id.tv_sign_in_days_num);
        mLvSignInList = (NoDataListView) findViewById(R.id.lv_sign_in_list);
        mTvIfSignIn = (TextView) findViewById(R.id.tv_if_sign_in);

        mBaseTitle.setText("签到");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // The adapter is attached before getData runs, so notifyDataSetChanged in the response
        // callback always has a bound adapter to refresh.
        adapter = new SignInrecordAdapter(this, mlist);
        mLvSignInList.setAdapter(adapter);

        getData();

    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mBtnSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // Unregisters this screen from ActivityManager before finishing, so a later
                // finishAll does not try to close it again.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.btn_sign_in:
                // The server result stored in ifSignIn blocks a second sign-in on the client side.
                // A signed-in user only gets a toast.
                if (ifSignIn == 0) {
                    signIn(1);
                } else {
                    toast.show("您已签到，请勿重复签到", 1500);
                }
                break;
            default:
                break;
        }
    }

    private void getData() {
        BaseUntils.RequestFlame(this, BaseUrl.mSignInList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseBean to check the status code, then as
                // the full record bean only when the code is 1.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    SignInRecordbean bean = gson.fromJson(response.body(), SignInRecordbean.class);

                    // The two labels mean "not signed in" and "sign in now", or "signed in" and
                    // "signed in today", depending on the flag.
                    ifSignIn = bean.getData().getToday();
                    if (ifSignIn == 0) {
                        mTvIfSignIn.setText("- 未签到 -");
                        mBtnSignIn.setText("立即签到");

                    } else {
                        mTvIfSignIn.setText("- 已签到 -");
                        mBtnSignIn.setText("今日已签到");
                    }
                    // Joining with an empty string turns the value into a String, so setText never
                    // gets a bare int, which TextView would read as a resource id.
                    mTvSignInDaysNum.setText("" + bean.getData().getDays());

                    List<SignInRecordbean.DataBean.ListBean> list = bean.getData().getList();
                    // Old rows are always cleared. A null or empty list from the server therefore
                    // leaves the list empty instead of showing stale rows.
                    mlist.clear();
                    if (list != null && list.size() > 0) {
                        mlist.addAll(list);
                    }
                    adapter.notifyDataSetChanged();


                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void signIn(int type) {
        // The request sends "type=" plus the argument; with the only call site this is "type=1".
        BaseUntils.RequestFlame(this, BaseUrl.mSignInClick, "type=" + type, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {

                    SignInIntegralBean bean = gson.fromJson(response.body(), SignInIntegralBean.class);

                    // The dialog text is "+" followed by the awarded integral and the word for
                    // points, for example "+5积分" when the server returns 5.
                    SignInSuccessDialog dialog = new SignInSuccessDialog(SignInActivity.this, R.style.Dialog_style, "+" + bean.getData().getIntegral() + "积分");
                    dialog.show();

                    // Reloads the record so ifSignIn turns non-zero and the button label and day
                    // count update after a successful sign-in.
                    getData();

                } else {
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_sign_in;
    }
}
