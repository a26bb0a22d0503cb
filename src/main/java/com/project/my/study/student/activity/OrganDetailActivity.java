/*
 * Shows one organization's detail page. It reads an id from the launching intent, fetches the
 * detail record on every resume, and fills the header, tags, banner, follow button and an HTML
 * body from the response. The fetched name, logo, coordinates, phone, address and category are
 * kept in fields. The click handler reads those fields to share, call, open a map app for
 * directions, or open the course, teacher, activity and shop screens for the same id. Following or
 * unfollowing sends a second request, and on success it posts a handler message that reloads the
 * details, so the button state and fan count come back from the server.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OrganDetailBean;
import com.project.my.study.student.dialog.ActionSheetDialog;
import com.project.my.study.student.dialog.SystemDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.OrAppInstalledUtil;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;
import com.project.my.study.student.view.TagTextView;
import com.youth.banner.Banner;

public class OrganDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void getExtra(Intent intent) {
        // A missing "id" extra leaves id at 0, and getData then requests the record for id=0.
        id = intent.getIntExtra("id", 0);
    }

    private ImageButton ivbBack;
    private RoundImageView ivOrganPic;
    private TextView tvOrganTitle;
    private TextView tvAttentionNum;
    private TextView tvTeachType;
    private TagTextView itemOrganTag;
    private TextView tvAddAttention;
    private TextView tvTime;
    private LinearLayout llOrganAddress;
    private TextView tvOrganAddress;
    private LinearLayout llOrganContect;
    private TextView tvTelPerson;
    private ImageView ivLesson;
    private ImageView ivAction;
    private ImageView ivTeacher;
    private ImageView ivGoodThing;
    private ImageButton ivbShare;
    private ImageView ivEntity;
    private BaseWebView webview;
    /**
     * 1 means the user follows this organization and 0 means not. It is set from is_follow on each
     * load and after each successful toggle, and onClick sends the opposite value.
     */
    int attentionType = 0;

    private Banner banner;

    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    /**
     * Starts as an empty string so that the share and shop intents carry "" rather than null if
     * tapped before the first load finishes; shareImageUrl stays null until then.
     */
    private String MerchantName = "";
    private String shareImageUrl;
    /**
     * Stays null until a load returns a category, and the online and offline course buttons show a
     * "no courses" toast while it is null. A later load without a category keeps the earlier
     * value.
     */
    private OrganDetailBean.DataBean.CategoryBean categoryBeans;

    @Override
    public void initViews() {
        banner = findViewById(R.id.banner);
        ivbBack = findViewById(R.id.ivb_back);
        ivbShare = findViewById(R.id.ivb_share);
        ivOrganPic = findViewById(R.id.iv_organ_pic);
        tvOrganTitle = findViewById(R.id.tv_organ_title);
        tvTeachType = findViewById(R.id.tv_teach_type);
        tvAttentionNum = findViewById(R.id.tv_attention_num);
        itemOrganTag = findViewById(R.id.item_organ_tag);
        tvAddAttention = findViewById(R.id.tv_add_attention);
        tvTime = findViewById(R.id.tv_time);
        llOrganAddress = findViewById(R.id.ll_organ_address);
        tvOrganAddress = findViewById(R.id.tv_organ_address);
        llOrganContect = findViewById(R.id.ll_organ_contect);
        tvTelPerson = findViewById(R.id.tv_tel_person);
        ivLesson = findViewById(R.id.iv_lesson);
        ivAction = findViewById(R.id.iv_action);
        ivTeacher = findViewById(R.id.iv_teacher);
        webview = findViewById(R.id.webview);
        ivEntity = findViewById(R.id.iv_entity);
        ivGoodThing = findViewById(R.id.iv_good_thing);
        baseToolbar = findViewById(R.id.base_toolbar);
        baseBack = findViewById(R.id.base_back);
        baseTitle = findViewById(R.id.base_title);
        baseRight = findViewById(R.id.base_right);
        baseTitle.setText("机构详情");

        // Light status bar text, and the toolbar is laid out under the immersive status bar.
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, baseToolbar);
    }

    /**
     * lat and lng are filled only when the coordinate string contains a comma; otherwise they keep
     * their earlier value, which is null before any successful split, and they are passed to the
     * map links as they are.
     */
    private String lat;
    private String lng;
    private String linkTel;
    private String endAddress;
    /**
     * Holds the loaded logo URL and is passed on to the shop screen.
     */
    private String logoUrl = "";
    private String merchantData = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the follow state and fan count after the user
        // returns from any screen opened here.
        getData(id);
    }

    int id;

    @Override
    public void initListener() {
        baseBack.setOnClickListener(this);
        baseRight.setOnClickListener(this);
        llOrganAddress.setOnClickListener(this);
        llOrganContect.setOnClickListener(this);
        tvAddAttention.setOnClickListener(this);
        ivLesson.setOnClickListener(this);
        ivAction.setOnClickListener(this);
        ivTeacher.setOnClickListener(this);
        ivGoodThing.setOnClickListener(this);
        ivEntity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // Drops this activity from ActivityManager's list before finishing it.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.base_right:
                // The share path uses the agency type and this id. The title, image and
                // description come from the most recent load, so they are empty or null before it
                // completes.
                ShareUtils.ToShare(this, "/web/share?type=agency&id=" + id, MerchantName, shareImageUrl,merchantData);
                break;
            case R.id.ll_organ_contect:
                // The contact row does nothing until a phone number has been loaded.
                if (!TextUtils.isEmpty(linkTel)) {
                    new SystemDialog.Builder(this)
                            .setMessage(linkTel)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    makePhone(OrganDetailActivity.this,linkTel);
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.tv_add_attention:
                BaseUntils.ifLogin(OrganDetailActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The button stays disabled until the request finishes; on success the
                        // detail reload re-enables it.
                        tvAddAttention.setEnabled(false);
                        // Sends the opposite of the current state: type 0 unfollows when already
                        // followed, and type 1 follows otherwise.
                        if (attentionType == 1) {
                            setAttentionOrgan(0, id);
                        } else {
                            setAttentionOrgan(1, id);
                        }
                    }
                });
                break;
            case R.id.iv_teacher:
                intentMethod.startMethodWithInt(this, OrganTeacherListActivity.class, "merchant_id", id);
                break;
            case R.id.iv_lesson:
                // The course list screens receive the category object, so they open only once a
                // load has supplied it.
                if (categoryBeans != null) {
                    Intent intent = new Intent(this, OnlineLearnThirdListActivity.class);
                    intent.putExtra("merchant_id", id);
                    intent.putExtra("category_list", categoryBeans);
                    startActivity(intent);
                }else{
                    toast.show("暂无课程",1500);
                }
                break;
            case R.id.iv_action:
                intentMethod.startMethodWithInt(this, OrganActionListActivity.class, "merchant_id", id);
                break;
            case R.id.ll_organ_address:
                showdialogs();
                break;
            case R.id.iv_good_thing:
                // The shop screen receives the name, logo and current follow flag from the last
                // load, plus a fixed "organ" type.
                Intent intent = new Intent(this, OrganShopActivity.class);
                intent.putExtra("merchant_id", id);
                intent.putExtra("merchant_name",MerchantName);
                intent.putExtra("logo",logoUrl);
                intent.putExtra("attentionType",attentionType);
                intent.putExtra("type","organ");
                startActivity(intent);
                break;
            case R.id.iv_entity:
                if (categoryBeans != null) {
                    Intent intent1 = new Intent(this, OfflineLearnThirdListActivity.class);
                    intent1.putExtra("merchant_id", id);
                    intent1.putExtra("category_list", categoryBeans);
                    startActivity(intent1);
                }else{
                    toast.show("暂无课程",1500);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and requests the detail with the query "id=<id>", then parses the
     * body with gson. The dialog is dismissed on both success and failure. A response whose data
     * is null leaves every view and field unchanged.
     */
    private void getData(int id) {
        dialog.show();
        BaseUntils.RequestFlame(OrganDetailActivity.this, BaseUrl.mOrganDetail, "id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OrganDetailBean organDetailBean = gson.fromJson(response.body(), OrganDetailBean.class);
                if (organDetailBean.getData() != null) {
                    Glide.with(OrganDetailActivity.this)
                            .load(organDetailBean.getData().getLogo())
                            .asBitmap()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.not_img_50x50)
                            .into(ivOrganPic);
                    // Concatenating with "" turns the logo value into a String before it is
                    // stored.
                    logoUrl = "" + organDetailBean.getData().getLogo();
                    if (organDetailBean.getData().getLabels() != null){
                        itemOrganTag.setViewContentAndTag(R.layout.view_tags_gray, "", organDetailBean.getData().getLabels());
                    }
                    tvOrganTitle.setText(organDetailBean.getData().getMerchant_name());

                    MerchantName = organDetailBean.getData().getMerchant_name();
                    merchantData = organDetailBean.getData().getDescription();
                    shareImageUrl = organDetailBean.getData().getPic();

                    tvTeachType.setText(organDetailBean.getData().getCategory_name());
                    tvAttentionNum.setText(organDetailBean.getData().getFans_num() + "已关注");
                    tvTime.setText(organDetailBean.getData().getBusiness_time());
                    tvOrganAddress.setText(organDetailBean.getData().getAddress());
                    tvTelPerson.setText(organDetailBean.getData().getLinkman());
                    if (!TextUtils.isEmpty(organDetailBean.getData().getCoordinate())){
                        // For example, "30.5,114.3" splits into lat "30.5" and lng "114.3". The
                        // first part is treated as latitude, and any parts after the second are
                        // ignored.
                        String[] lonlat = organDetailBean.getData().getCoordinate().split(",");
                        if (lonlat.length > 1) {
                            lat = lonlat[0];
                            lng = lonlat[1];
                        }
                    }
                    linkTel = organDetailBean.getData().getLinktel();
                    endAddress = organDetailBean.getData().getAddress();

                    // is_follow 1 gives the grey "已关注" style; any other value gives the orange
                    // "+关注" style.
                    if (organDetailBean.getData().getIs_follow() == 1) {
                        tvAddAttention.setText("已关注");
                        attentionType = 1;
                        tvAddAttention.setBackgroundResource(R.drawable.shape_corner_10_soild_666);
                    } else {
                        attentionType = 0;
                        tvAddAttention.setText("+关注");
                        tvAddAttention.setBackgroundResource(R.drawable.shape_corner_10_solid_orange);
                    }

                    BannersUtils.initBannerData(banner, organDetailBean.getData().getBanner());

                    // The content is placed between an empty word-wrapping body element and a
                    // viewport meta tag that fixes the width to the device and disables zooming,
                    // then passed through HTMLFormat before loading as UTF-8 HTML with no base
                    // URL.
                    webview.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + organDetailBean.getData().getContent() + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", null);
                    // Re-enables the follow button that onClick disabled. This is reached only
                    // when the response has data.
                    tvAddAttention.setEnabled(true);
                    if(organDetailBean.getData().getCategory() != null) {
                        categoryBeans = organDetailBean.getData().getCategory();
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Message 1006 triggers a detail reload. setAttentionOrgan posts it after a successful toggle,
     * so the reload runs as a separate step on the looper of the thread that created this handler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1006){
                getData(id);
            }
        }
    };

    /**
     * 机构关注
     */
    private void setAttentionOrgan(final int type, int id) {
        // Sends "type=1&id=<id>" to follow or "type=0&id=<id>" to unfollow. On code 1 the button
        // text, background and attentionType are updated at once, the server message is toasted,
        // and 1006 is posted to reload, which later re-enables the button. Any other code only
        // re-enables the button. On failure the loading dialog is dismissed and the button is
        // re-enabled.
        BaseUntils.RequestFlame(OrganDetailActivity.this, BaseUrl.TeacherOrganAttention, "type=" + type + "&id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean teacherAttention = gson.fromJson(response.body(), BaseBean.class);
                if (teacherAttention.getCode() == 1) {
                    if (type == 1) {
                        tvAddAttention.setText("已关注");
                        tvAddAttention.setBackgroundResource(R.drawable.shape_corner_10_soild_666);
                        attentionType = 1;
                        handler.sendEmptyMessage(1006);
                    } else if (type == 0) {
                        tvAddAttention.setText("+关注");
                        tvAddAttention.setBackgroundResource(R.drawable.shape_corner_10_solid_orange);
                        attentionType = 0;
                        handler.sendEmptyMessage(1006);
                    }
                    toast.show(teacherAttention.getMsg(), 1500);
                } else {
                    tvAddAttention.setEnabled(true);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
                tvAddAttention.setEnabled(true);
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_organ_detail;
    }

    private void showdialogs() {
        new ActionSheetDialog(OrganDetailActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("使用百度地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each map option checks first that the map app's package is
                                // installed and then that an address was loaded. It does not check
                                // the coordinates, so lat and lng may still be null when passed
                                // on.
                                if (OrAppInstalledUtil.isAppInstalled("com.baidu.BaiduMap")) {
                                    if (TextUtils.isEmpty(endAddress)) {
                                        toast.show("位置信息不明确", 1500);
                                    } else {
                                        goToBaiduMap(OrganDetailActivity.this, lat, lng, endAddress);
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
                                if (OrAppInstalledUtil.isAppInstalled("com.autonavi.minimap")) {
                                    if (TextUtils.isEmpty(endAddress)) {
                                        toast.show("位置信息不明确", 1500);
                                    } else {
                                        goToGaodeMap(OrganDetailActivity.this, lat, lng, endAddress);
                                    }
                                } else {
                                    toast.show("您暂未安装高德地图", 1500);
                                }
                            }
                        })
                .show();
    }

    /**
     * Builds a Baidu Maps driving-direction URI from "my location" to a destination given by name
     * and lat/lng in bd09ll coordinates. With lat "30.5", lng "114.3" and address "A", the
     * destination part is "name:A|latlng:30.5,114.3". Only the address is URI-encoded. No package
     * is set, so the system resolves which app handles the baidumap scheme.
     */
    public void goToBaiduMap(Context context, String latitude, String longitude, String formatAddress) {
        StringBuilder locationStr = new StringBuilder();
        locationStr.append("baidumap://map/direction?");
        locationStr.append("origin=我的位置");//起点
        locationStr.append("&destination=name:" + Uri.encode(formatAddress) + "|latlng:" + latitude + "," + longitude);//终点
        locationStr.append("&coord_type=bd09ll&mode=driving");//坐标类型
        locationStr.append("&src=andr.companyName.appName"); //相当于标记
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(locationStr.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
    }

    /**
     * Builds an Amap route-plan URI with the destination latitude, longitude and encoded name,
     * plus the dev=1 and t=0 parameters. setPackage limits delivery to the Amap app, whose
     * installation showdialogs checks before calling this.
     */
    public void goToGaodeMap(Context context, String latitude, String longitude, String formatAddress) {
        StringBuilder locationStr = new StringBuilder();
        locationStr.append("amapuri://route/plan/?");
        locationStr.append("dlat=" + latitude);
        locationStr.append("&dlon=" + longitude);
        locationStr.append("&sname=我的位置");//起点
        locationStr.append("&dname=" + Uri.encode(formatAddress));//终点
        locationStr.append("&dev=1&t=0");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(locationStr.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    private void makePhone(Context mContext,String carNumber){
        // The dialer needs no permission and always opens. When CALL_PHONE is not granted it is
        // also requested.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carNumber));
        int checkCallPhonePermission =
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ToastCustom.getInstance(this).show("请打开权限", 1500);
            // The cast is valid here because the only caller passes this activity. The permission
            // result arrives asynchronously, while the dialer starts immediately on either branch.
            ActivityCompat.requestPermissions((Activity)mContext,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSIONS_REQUEST_CALL_PHONE);
            mContext.startActivity(intent);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Request code attached to the CALL_PHONE permission request in makePhone.
     */
    public static final int PERMISSIONS_REQUEST_CALL_PHONE = 3001;

}
