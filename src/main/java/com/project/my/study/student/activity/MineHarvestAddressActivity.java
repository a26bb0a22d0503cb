/*
 * Lists the user's shipping addresses from the server and opens EditHarvestAddressActivity with
 * request code 1013 to add a new one. When that screen returns RESULT_OK, the list reloads. If the
 * screen was started with the extra flag equal to "choose", tapping a row sends that address back
 * to the caller as the Serializable extra "address" with RESULT_OK, then closes. mlist is shared
 * with the adapter, and getData refills it in place before notifying the adapter.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.MineHarvestAddressAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.MineHarvestAddressListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址
 */
public class MineHarvestAddressActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private TextView mTvRight;
    private NoDataListView mListview;

    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old rows.
     */
    private List<MineHarvestAddressListBean.DataBean> mlist = new ArrayList<>();
    private MineHarvestAddressAdapter adapter;
    private String flag;
    @Override
    public void getExtra(Intent intent) {
        // Stays null when the caller passes no "flag" extra. In that case rows are view-only.
        flag = intent.getStringExtra("flag");//判断从哪个界面点击进入的标志
    }
    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) this.findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) this.findViewById(R.id.base_back);
        mBaseTitle = (TextView) this.findViewById(R.id.base_title);
        mBaseRight = (FrameLayout) this.findViewById(R.id.base_right);
        mTvRight = (TextView) this.findViewById(R.id.tv_right);
        mListview = (NoDataListView) this.findViewById(R.id.listview);

        mBaseTitle.setText("我的收货地址");
        mTvRight.setText("添加");

        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // The adapter is created before getData runs, so the response always has an adapter to
        // notify.
        adapter = new MineHarvestAddressAdapter(this, mlist);
        mListview.setAdapter(adapter);

        getData();
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mBaseRight.setOnClickListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // TextUtils.isEmpty guards against a null flag before equals is called. Any value
                // other than "choose" makes a row tap do nothing.
                if (!TextUtils.isEmpty(flag)&&flag.equals("choose")){
                    Intent intent = new Intent();
                    // The cast requires DataBean to implement Serializable; otherwise a
                    // ClassCastException is thrown here. The row index i maps directly into mlist
                    // because the adapter shows that list.
                    intent.putExtra("address", (Serializable) mlist.get(i));
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(MineHarvestAddressActivity.this);
                finish();
                break;

            case R.id.base_right:
                // The request code 1013 must match the value checked in onActivityResult, or new
                // addresses won't trigger a reload.
                intentMethod.startReultTow(MineHarvestAddressActivity.this, EditHarvestAddressActivity.class,1013);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the current list as it is.
        if(resultCode==RESULT_OK){
            if(requestCode==1013){
                getData();
            }
        }
    }

    private void getData() {
        dialog.show();
        // The empty parameter string sends no fields, so the request depends only on the endpoint.
        BaseUntils.RequestFlame(this, BaseUrl.mMineAddressList, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseBean just to read code and msg, then as
                // the full list bean only when code is 1.
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    MineHarvestAddressListBean bean1 = gson.fromJson(response.body(), MineHarvestAddressListBean.class);
                    // A null data field keeps the rows already shown instead of clearing them.
                    if (bean1.getData() != null) {
                        mlist.clear();
                        mlist.addAll(bean1.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    toast.show(bean.getMsg(), 1500);
                }
                // Dismissed on both the success and error-code paths. The failure callback below
                // dismisses it on its own.
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_mine_harvest_address;
    }
}
