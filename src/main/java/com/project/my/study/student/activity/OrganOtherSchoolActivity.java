/*
 * Shows a paged list of the branches of the merchant whose id arrives in the launching intent,
 * under id "id". initViews binds the views, attaches the adapter to mList and loads page 1. After
 * that the refresh layout's listener either reloads page 1 or asks for the next page. Both paths
 * go through getData, whose callback reads isMoreTag to decide whether to replace mList or append
 * to it, and reads the last page number from each response to limit load-more. The map and dial
 * helpers are independent of the list and only build and fire intents.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.OrganBranchBaseAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.OrganBranchListBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.NoDataListView;
import com.project.my.study.student.util.ToastCustom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

// 机构分校
public class OrganOtherSchoolActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private SmartRefreshLayout mSrlFragmentListRefresh;
    private NoDataListView mListview;
    private OrganBranchBaseAdapter adapter;
    /**
     * Next page to request. It is reset to 1 on pull-to-refresh and advanced before each load-more
     * check.
     */
    private int page = 1;
    /**
     * Tells the shared getData callback what to do with the result: "list" means replace mList and
     * "more" means append to it. It must be set before getData is called, because the callback
     * reads it when the response arrives.
     */
    private String isMoreTag = "list";
    /**
     * Last page number from the most recent successful response. While it is still 0, any
     * load-more finds 0 < page and stops without sending a request.
     */
    private int lastPage = 0;
    /**
     * Defaults to 0 when the intent carries no "id" extra, and 0 is then sent as merchant_id.
     */
    private int merchantId = 0;
    /**
     * Backing list of the adapter. It is changed in place so the adapter keeps its reference and
     * only needs notifyDataSetChanged.
     */
    private List<OrganBranchListBean.DataBeanX.BranchBean.DataBean> mList = new ArrayList<>();
    /**
     * Request code passed to requestPermissions by makePhone, used to match the permission result.
     */
    public static final int PERMISSIONS_REQUEST_CALL_PHONE = 3001;//拨打电话权限

    @Override
    public void getExtra(Intent bundle) {
        merchantId = bundle.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mSrlFragmentListRefresh = (SmartRefreshLayout) findViewById(R.id.srl_fragment_list_refresh);
        mListview = (NoDataListView) findViewById(R.id.listview);
        mBaseTitle.setText("机构分校");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
        // The adapter must wrap mList before the first getData, because the callback fills that
        // same list.
        adapter = new OrganBranchBaseAdapter(this, mList);
        mListview.setAdapter(adapter);
        getData(merchantId, 1);
    }

    @Override
    public void initListener() {
        mBaseBack.setOnClickListener(this);
        mSrlFragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 in replace mode, dropping whatever pages had
                // been appended.
                page = 1;
                isMoreTag = "list";
                getData(merchantId, page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the check. With lastPage 3 and page 3, load-more makes
                // page 4, 3 < 4 holds, and only the no-more-data state is shown; no request is
                // sent.
                page++;
                isMoreTag = "more";
                if (lastPage < page) {
                    mSrlFragmentListRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    getData(merchantId, page);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_back) {
            // The activity is removed from the app's own activity registry before finish, so the
            // two stay in step.
            ActivityManager.removeActivity(OrganOtherSchoolActivity.this);
            finish();
        }
    }


    private void getData(int id, int p) {
        // The progress dialog opens for every request and is dismissed in both the success and
        // failure callbacks.
        dialog.show();
        // The body is a form-style string, for example "merchant_id=12&page=2".
        BaseUntils.RequestFlame(this, BaseUrl.mOrganBranch, "merchant_id=" + id + "&page=" + p, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OrganBranchListBean bean = new Gson().fromJson(response.body(), OrganBranchListBean.class);
                if (bean.getCode() == 1) {
                    if (bean.getData() != null) {
                        // lastPage is updated from every response with code 1, so load-more always
                        // checks against the server's latest count.
                        lastPage = bean.getData().getBranch().getLast_page();
                        if (isMoreTag == "list") {
                            // In replace mode the list is cleared even when the new page is empty,
                            // so an empty response leaves the list view with no rows.
                            mList.clear();
                            List<OrganBranchListBean.DataBeanX.BranchBean.DataBean> list = bean.getData().getBranch().getData();
                            if (list != null && list.size() > 0) {
                                mList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // In append mode, a null page list leaves mList and the adapter unchanged.
                        if (isMoreTag == "more") {
                            if (bean.getData() != null) {
                                List<OrganBranchListBean.DataBeanX.BranchBean.DataBean> list = bean.getData().getBranch().getData();
                                if (list != null) {
                                    mList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                // Both indicators are finished whichever gesture started the request, and also
                // when code is not 1, so neither spinner stays active.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure the list is kept. A failed load-more rolls page back so the page is requested again.
                if (p > 1 && p == page) {
                    // Example: a failed request for page 3 sets page to 2, so the next load-more
                    // increments it back to 3. The p == page test makes the rollback apply only
                    // when no newer page number has been set since this request started.
                    page = p - 1;
                }
                // As on success, both indicators and the dialog are closed, leaving the list as it
                // was.
                mSrlFragmentListRefresh.finishRefresh(true);
                mSrlFragmentListRefresh.finishLoadMore(true);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_organ_other_school;
    }

    private void showdialogs() {
    }

    /**
     * 跳转百度地图
     *
     * @param context
     */
    public void goToBaiduMap(Context context, String latitude, String longitude, String addressInfo) {
        // Builds a route deep link in a map app's URI scheme. The origin is a fixed text label,
        // the destination joins the name with "latitude,longitude", and the mode is driving.
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/direction?");
        builder.append("origin=");
        builder.append("我的位置");
        builder.append("&destination=");
        builder.append("name:" + addressInfo);
        builder.append("|latlng:");
        builder.append(latitude + ",");
        builder.append(longitude);
        builder.append("&coord_type=bd09ll&mode=driving&src=andr.companyName.appName");

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // No package is set here, so any installed app that handles the scheme can take the
        // intent. If no app handles it, startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(builder.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }

    /**
     * 跳转高德地图
     *
     * @param context
     */
    public void goToGaodeMap(Context context, String latitude, String longitude, String addressInfo) {

        StringBuilder builder = new StringBuilder();
        // Same route idea in another app's scheme, with destination latitude, longitude and name
        // as separate query parameters.
        builder.append("amapuri://route/plan/?");
        builder.append("dlat=" + latitude);
        builder.append("&dlon=" + longitude);
        builder.append("&sname=我的位置");
        builder.append("&dname=" + addressInfo);
        builder.append("&dev=1&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(builder.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The intent can resolve only inside this one package. If that package is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap"); //包名
        context.startActivity(intent);
    }

    /**
     * 打电话
     *
     * @param context
     * @param phone
     */
    private void makePhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Even so, the dialer is opened only while CALL_PHONE is granted. Otherwise the user sees
        // a toast, the permission is requested with code 3001, and the method returns without
        // dialing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastCustom.getInstance(this).show("请打开权限", 1500);
            // The cast requires the passed context to be an Activity; any other Context type
            // throws ClassCastException.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONE);
            return;
        }
        context.startActivity(intent);
    }
}
