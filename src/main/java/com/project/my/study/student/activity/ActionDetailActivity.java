/*
 * Shows the detail page of one activity, chosen by the integer id passed in the launching intent.
 * On every resume, getData fetches the detail. Its success callback fills the views and stores the
 * values that the click handlers read later: share texts, sponsor phone, coordinates and address,
 * achievement link, group price list and follow state. A follow tap posts add or del through
 * setAttentionOrgan. On success it sends message 1004 to the handler, which reloads the detail.
 * The sign-up button routes by the stored achievement value, the address opens a choice of map
 * apps, and the phone rows open the dialer.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseApplication;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.ActionDetailBean;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.dialog.ActionSheetDialog;
import com.project.my.study.student.dialog.ActionSignInCostDetailDialog;
import com.project.my.study.student.dialog.SystemDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.OrAppInstalledUtil;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 **/
public class ActionDetailActivity extends BaseActivity implements View.OnClickListener {
    /*呼叫电话*/
    public static final int PERMISSIONS_REQUEST_CALL_PHONE = 3003;
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private Banner banner;
    private TextView tvTitle;
    private TextView tvAttentionNum;
    private TextView tvApplyed;
    private TextView tvPrice;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvSponsor;
    private BaseWebView webview;
    private LinearLayout llAttention;
    private LinearLayout llConsulting;
    private TextView tvAttention, tvConsulting;
    /**
     * Read from the launching intent and sent as the id in the detail, follow, share and sign-up
     * requests.
     */
    private int id;
    private int attentionType = 0;//是否收藏，默认为0；0,未收藏；1,已收藏
    /**
     * Sponsor phone from the last successful load; while it is null or empty, tapping the sponsor
     * or consulting row does nothing.
     */
    private String linkTel;
    private LinearLayout mLlSignUp;//报名布局
    private TextView mTvVipPrice, mTvOldPrice;//vip价格，原价
    private TextView tvNowPrice;//报名未开始（非vip）/活动已结束
    private String shareTitle, shareImageUrl, shareDesc;
    /**
     * Same list instance for the whole screen; it is cleared and refilled only when a response
     * carries a non-empty group price list, and it is passed to the sign-up screen and the price
     * dialog.
     */
    private List<ActionDetailBean.DataBean.GroupPriceDataBean> priceList = new ArrayList<>();
    /**
     * Stays null until a load where sign is not 1 and activity_status is not 1; the code then
     * distinguishes "no", "local" and any other non-empty value, which it opens as a link.
     */
    private String achievement;//”成绩查询“链接
    private LinearLayout mLlCheckDetailPrice;//查看详细价格
    private int activityStatus = 0;//1为报名结束，0为报名未结束
    /**
     * Longitude and latitude are kept as strings split from the server coordinate; both stay unset
     * when the coordinate is empty or has no comma.
     */
    private String lng;
    private String lat;
    /**
     * Together with lat and lng this must be non-empty before the map choice is shown.
     */
    private String endAddress;

    @Override
    public int setResource() {
        return R.layout.activity_action_detail;
    }

    @Override
    public void getExtra(Intent intent) {
        // A missing "id" extra gives 0, which is still sent to the server as id=0.
        id = intent.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        baseRight = (FrameLayout) findViewById(R.id.base_right);
        banner = (Banner) findViewById(R.id.banner);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAttentionNum = (TextView) findViewById(R.id.tv_attention_num);
        tvApplyed = (TextView) findViewById(R.id.tv_applyed);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSponsor = (TextView) findViewById(R.id.tv_sponsor);
        webview = (BaseWebView) findViewById(R.id.webview);
        llAttention = (LinearLayout) findViewById(R.id.ll_attention);
        llConsulting = (LinearLayout) findViewById(R.id.ll_consulting);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvConsulting = (TextView) findViewById(R.id.tv_consulting);
        mLlSignUp = (LinearLayout) findViewById(R.id.ll_sign_up);
        mTvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        mTvVipPrice = (TextView) findViewById(R.id.tv_vip_price);
        tvNowPrice = (TextView) findViewById(R.id.tv_now_price);
        mLlCheckDetailPrice = (LinearLayout) findViewById(R.id.ll_check_detail_price);
        baseTitle.setText("活动详情");

        // ImmersionBar gives the status bar light text, and setTitleBar offsets the toolbar so it
        // sits below the status bar.
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, baseToolbar);


    }

    @Override
    public void initListener() {
        // Every listener is this activity, so all taps go through the single switch in onClick.
        baseBack.setOnClickListener(this);
        baseRight.setOnClickListener(this);
        llAttention.setOnClickListener(this);
        llConsulting.setOnClickListener(this);
        tvSponsor.setOnClickListener(this);
        mLlSignUp.setOnClickListener(this);
        tvNowPrice.setOnClickListener(this);
        mLlCheckDetailPrice.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on the first display and on every return from screens this one starts, such as
        // sign-up or score query, so counts and button states come from the server each time.
        getData(id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // Removes this screen from ActivityManager's list before finishing it.
                ActivityManager.removeActivity(ActionDetailActivity.this);
                finish();
                break;
            case R.id.base_right:
                // The share path carries the activity id; title, image and description stay null
                // until the first load succeeds.
                ShareUtils.ToShare(ActionDetailActivity.this, "/web/share?type=activity&id=" + id, shareTitle, shareImageUrl, shareDesc);
                break;
            case R.id.ll_attention://收藏或取消收藏机构
                // The action is picked from attentionType when the callback runs: 1 sends del, any
                // other value sends add.
                BaseUntils.ifLogin(ActionDetailActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (attentionType == 1) {
                            setAttentionOrgan("del", id);
                        } else {
                            setAttentionOrgan("add", id);
                        }

                    }
                });
                break;
            // The sponsor name and the consulting row share one confirm-then-call flow.
            case R.id.tv_sponsor:
            case R.id.ll_consulting://拨打咨询电话
                if (!TextUtils.isEmpty(linkTel)) {
                    new SystemDialog.Builder(ActionDetailActivity.this).setMessage(linkTel)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the dialer with the number; the dialog is closed afterwards.
                            makePhone(ActionDetailActivity.this, linkTel);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
                break;
            // Both the sign-up block and the single price label lead to the same login-checked
            // routing.
            case R.id.ll_sign_up://报名
            case R.id.tv_now_price://报名
                BaseUntils.ifLogin(ActionDetailActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Routing example: "local" opens ActionScoreQueryActivity with id, title
                        // and picture; any other non-empty value, such as a web address, opens
                        // WebViewActivity; null or empty opens SignUpActionCustomActivity.
                        if (!TextUtils.isEmpty(achievement)) {//不为空，已报名或者活动已结束，
                            if (achievement.equals("local")) {//信息在本地录入的

                                Intent intent = new Intent(ActionDetailActivity.this, ActionScoreQueryActivity.class);
                                intent.putExtra("activity_id", id);
                                intent.putExtra("title", shareTitle);
                                intent.putExtra("pic", shareImageUrl);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ActionDetailActivity.this, WebViewActivity.class);
                                intent.putExtra("url", achievement);
                                intent.putExtra("name", "成绩查询");
                                startActivity(intent);
                            }

                        } else {
                            Intent intent = new Intent(ActionDetailActivity.this, SignUpActionCustomActivity.class);
                            intent.putExtra("activity_id", id);
                            // The list is attached only when it has entries, so the sign-up screen
                            // gets no "priceList" extra otherwise; the cast holds because the
                            // field is always an ArrayList.
                            if (priceList != null && priceList.size() > 0) {
                                intent.putParcelableArrayListExtra("priceList", (ArrayList<? extends Parcelable>) priceList);
                            }

                            startActivity(intent);
                        }
                    }
                });

                break;
            case R.id.ll_check_detail_price://查看详细价格
                // With no group prices, only a short "no group buy" toast is shown.
                if (priceList != null && priceList.size() > 0) {
                    ActionSignInCostDetailDialog dialog = new ActionSignInCostDetailDialog(ActionDetailActivity.this, R.style.Dialog_style, priceList);
                    dialog.show();
                } else {
                    toast.show("暂无团购", 1500);
                }

                break;
            case R.id.tv_address:
                // All three navigation values come from the last load; a coordinate without a
                // comma leaves lat and lng empty and blocks navigation here.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || TextUtils.isEmpty(endAddress)) {
                    toast.show("导航数据缺失", 1500);
                } else {
                    showdialogs();
                }

                break;
            default:
                break;
        }
    }

    private void getData(int id) {
        // The progress dialog is closed in both request callbacks.
        dialog.show();
        // The request parameter string is "id=" followed by the id.
        BaseUntils.RequestFlame(ActionDetailActivity.this, BaseUrl.mOrganActionDetail, "id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // When data is null, the views keep their previous contents, but the dialog is
                // still closed.
                ActionDetailBean detailBean = gson.fromJson(response.body(), ActionDetailBean.class);
                if (detailBean.getData() != null) {
                    tvTitle.setText(detailBean.getData().getActivity_name());
                    shareTitle = detailBean.getData().getActivity_name();
                    shareDesc = detailBean.getData().getDescription();
                    shareImageUrl = detailBean.getData().getPic();
                    tvAttentionNum.setText("" + detailBean.getData().getFans_num());
                    tvApplyed.setText("" + detailBean.getData().getJoin_num());
                    tvPrice.setText("" + detailBean.getData().getPrice());
                    tvTime.setText(detailBean.getData().getStart_time());
                    tvAddress.setText(detailBean.getData().getAddress());
                    endAddress = detailBean.getData().getAddress();
                    // 100,100 坐标经度，纬度
                    if(!TextUtils.isEmpty(detailBean.getData().getCoordinate())){
                        // Example: "116.40,39.90" gives lng "116.40" and lat "39.90"; extra parts
                        // after the second are ignored.
                        String[] coordinates=detailBean.getData().getCoordinate().split(",");
                        if(coordinates.length>1){
                            lng = coordinates[0];
                            lat = coordinates[1];
                        }
                    }


                    tvSponsor.setText(detailBean.getData().getSponsor_name());
                    linkTel = detailBean.getData().getSponsor_tel();
                    // sign 1 means registration is open, so both sign-up views are enabled again
                    // after any earlier disabling.
                    if (detailBean.getData().getSign() == 1) {//报名中
                        mLlSignUp.setEnabled(true);
                        tvNowPrice.setEnabled(true);
                        // A free activity shows only the plain label with "free", whatever the VIP
                        // flag.
                        if (detailBean.getData().getFree()==1){//免费，不区分vip
                            mLlSignUp.setVisibility(View.GONE);
                            tvNowPrice.setVisibility(View.VISIBLE);
                            tvNowPrice.setText("免费");
                        }else {//收费
                            // The VIP flag is read from SPUtil storage under "sp_is_vip" with
                            // default 0; only 1 counts as VIP.
                            int isVip = (int) SPUtil.get(ActionDetailActivity.this, "sp_is_vip", 0);
                            // VIP users see the amount as their price and the original price
                            // beside it in the sign-up block.
                            if (isVip == 1) {//是vip，"单价"为vip价格
                                mLlSignUp.setVisibility(View.VISIBLE);
                                tvNowPrice.setVisibility(View.GONE);
                                mTvVipPrice.setText("" + detailBean.getData().getAmount());
                                mTvOldPrice.setText("原价：" + detailBean.getData().getPrice());
                                BaseApplication.setTextViewDeleteLine(mTvOldPrice);
                            } else {//非vip，显示原价
                                // Non-VIP users see only the original price on the single label.
                                mLlSignUp.setVisibility(View.GONE);
                                tvNowPrice.setVisibility(View.VISIBLE);
                                tvNowPrice.setText("原价:" + detailBean.getData().getPrice());
                            }
                        }

                    } else {
                        //activity_status 1为报名结束，0为报名未结束
                        activityStatus = detailBean.getData().getActivity_status();
                        // Registration ended: the label is disabled and achievement keeps its
                        // previous value.
                        if (activityStatus == 1) {
                            tvNowPrice.setVisibility(View.VISIBLE);
                            mLlSignUp.setVisibility(View.GONE);
                            tvNowPrice.setText("报名已结束");
                            tvNowPrice.setEnabled(false);
                        } else {
                            // achievement decides the label: "no" gives a disabled "activity
                            // ended" label, while "local" or any other value gives a "score query"
                            // label that leads to the routing in onClick.
                            achievement = detailBean.getData().getAchievement_url();
                            if (!TextUtils.isEmpty(achievement)) {//不为空，已报名或者活动已结束，
                                if (achievement.equals("no")) {//活动成绩未上传
                                    tvNowPrice.setVisibility(View.VISIBLE);
                                    mLlSignUp.setVisibility(View.GONE);
                                    tvNowPrice.setText("活动已结束");
                                    tvNowPrice.setEnabled(false);
                                } else if (achievement.equals("local")) {//信息在本地录入的
                                    tvNowPrice.setVisibility(View.VISIBLE);
                                    mLlSignUp.setVisibility(View.GONE);
                                    tvNowPrice.setText("成绩查询");
                                } else {//外链接
                                    tvNowPrice.setVisibility(View.VISIBLE);
                                    mLlSignUp.setVisibility(View.GONE);
                                    tvNowPrice.setText("成绩查询");
                                }

                            } else {
                                // With no achievement value, the activity is shown as ended and
                                // the label cannot be tapped.
                                tvNowPrice.setVisibility(View.VISIBLE);
                                mLlSignUp.setVisibility(View.GONE);
                                tvNowPrice.setText("活动已结束");
                                tvNowPrice.setEnabled(false);
                            }
                        }
                    }


                    // is_fans 1 sets attentionType to 1 and the highlighted heart style; any other
                    // value resets both.
                    if (detailBean.getData().getIs_fans() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.action_detail_red_heart);
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tvAttention.setText("已关注");
                        tvAttention.setTextColor(Color.parseColor("#ff7000"));
                        attentionType = 1;
                    } else {
                        attentionType = 0;
                        Drawable drawable = getResources().getDrawable(R.mipmap.action_detail_heart);
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tvAttention.setTextColor(Color.parseColor("#333333"));
                        tvAttention.setText("关注");
                    }

                    // The banner is filled only when images exist; an empty list leaves it
                    // unchanged.
                    if (detailBean.getData().getBanner() != null && detailBean.getData().getBanner().size() > 0) {
                        BannersUtils.initBannerData(banner, detailBean.getData().getBanner());
                    }

                    List<ActionDetailBean.DataBean.GroupPriceDataBean> group_price_datas = detailBean.getData().getGroup_price_data();
                    // The detailed price row is shown only when group prices exist, and the stored
                    // list is replaced with them.
                    if (group_price_datas != null && group_price_datas.size() > 0) {//有团购活动，需要显示查看详细价格
                        mLlCheckDetailPrice.setVisibility(View.VISIBLE);
                        priceList.clear();
                        priceList.addAll(group_price_datas);

                    } else {
                        mLlCheckDetailPrice.setVisibility(View.GONE);
                    }

                    // A body element with word wrapping comes before the server HTML, and a
                    // viewport meta tag is appended after it.
                    String htmldata = "<body style=\"word-wrap:break-word;\"> </body>" + detailBean.getData().getContent() + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />";//viewport字段解决web自适应问题
                    // The page is rewritten by HTMLFormat.getNewContent and loaded with no base
                    // URL as UTF-8 HTML.
                    webview.loadDataWithBaseURL(null, HTMLFormat.getNewContent(htmldata), "text/html", "UTF-8", null);
                    // Re-enables the follow row, which setAttentionOrgan disables until this
                    // reload completes.
                    llAttention.setEnabled(true);
                }
                // Closes the progress dialog whether or not data was present.
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /*****关注机构******/
    private void setAttentionOrgan(final String type, final int id) {
        // Sends "type=add" or "type=del" with the activity id; type must be one of these two
        // strings.
        BaseUntils.RequestFlame(ActionDetailActivity.this, BaseUrl.mGetMineunAttentionActivityList, "type=" +
                type + "&id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // Only code 1 changes state; any other code leaves the view unchanged and shows no
                // message.
                if (baseBean.getCode() == 1) {
                    if (type.equals("add")) {
                        attentionType = 1;
                        Drawable drawable = getResources().getDrawable(R.mipmap.action_detail_red_heart);
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tvAttention.setTextColor(Color.parseColor("#ff7000"));
                        tvAttention.setText("已关注");
                        // Disabling the row blocks repeated toggles until the reload from message
                        // 1004 re-enables it.
                        llAttention.setEnabled(false);
                        // Message 1004 makes the handler call getData, so the fan count and follow
                        // state are refreshed from the server.
                        handler.sendEmptyMessage(1004);
                    } else if (type.equals("del")) {
                        attentionType = 0;
                        Drawable drawable = getResources().getDrawable(R.mipmap.action_detail_attention);
                        tvAttention.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tvAttention.setTextColor(Color.parseColor("#333333"));
                        tvAttention.setText("关注");
                        llAttention.setEnabled(false);
                        handler.sendEmptyMessage(1004);
                    }

                    // Shows the server's own message text.
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handler created with no looper argument, so it uses the looper of the thread that creates
     * the activity, and getData runs there; only what 1004 triggers a reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1004:
                    getData(id);
                    break;
            }
        }
    };

    /**
     * 实现拨打电话功能
     */
    private void makePhone(Context context, String tel) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // A toast asks the user to enable the permission.
            ToastCustom.getInstance(ActionDetailActivity.this).show("请打开权限", 1500);
            // The context must be an Activity for this cast. The dialer needs no permission and
            // opens anyway; the permission is only requested.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONE);
            context.startActivity(intent);
        } else {
            // With the permission granted, the same dialer intent is started.
            context.startActivity(intent);
        }
    }

    /*****打开地图导航******/
    private void showdialogs() {
        // An action sheet offers two map apps and can be closed by cancelling or by tapping
        // outside.
        new ActionSheetDialog(ActionDetailActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("使用百度地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The Baidu item needs the app installed and a non-empty address,
                                // and it passes lat before lng.
                                if (OrAppInstalledUtil.isAppInstalled("com.baidu.BaiduMap")) {
                                    if (!TextUtils.isEmpty(endAddress)) {
                                        goToBaiduMap(ActionDetailActivity.this, lat, lng, endAddress);
                                    } else {
                                        toast.show("位置信息不明确", 1500);
                                    }
                                } else {
                                    toast.show("您暂未安装百度地图", 1500);
                                }
                            }
                        })
                .addSheetItem("使用高德地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The Amap item follows the same checks, with this package name.
                                if (OrAppInstalledUtil.isAppInstalled("com.autonavi.minimap")) {
                                    if (!TextUtils.isEmpty(endAddress)) {
                                        goToGaodeMap(ActionDetailActivity.this,lat,lng,endAddress);
                                    } else {
                                        toast.show("位置信息不明确", 1500);
                                    }
                                } else {
                                    toast.show("您暂未安装高德地图", 1500);
                                }

                            }
                        }).show();
    }

    //启动百度地图
    public void goToBaiduMap(Context context, String endLatitude, String endLongtitude, String endAddress) {
        // The destination is built as the encoded address name followed by the latlng pair, with
        // the bd09ll coordinate type and driving mode. Example: lat "39.90" and lng "116.40" give
        // "latlng:39.90,116.40".
        String uri = "baidumap://map/direction?origin=" + "我的位置" + "&destination=" + "name:" + Uri.encode(endAddress) + "|latlng:" +
                endLatitude + "," + endLongtitude + "&coord_type=bd09ll" + "&mode=driving&src=andr.companyName.appName";
        // No package is set, so Android resolves the intent from the baidumap scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }

    //启动高德地图
    public void goToGaodeMap(Context context, String endLatitude, String endLongtitude, String endAddress) {

        // dlat and dlon carry the destination; the address is appended, encoded, as the
        // destination name.
        String uri = "amapuri://route/plan/?" + "dlat=" + endLatitude + "&dlon=" + endLongtitude + "&sname=我的位置" +
                "&dname=" + Uri.encode(endAddress) + "&dev=1&t=0";
        // The route plan opens with the current position as start; t=0 is passed as the route
        // type.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage limits the intent to the Amap app; showdialogs checks that the app is
        // installed before calling this method.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
