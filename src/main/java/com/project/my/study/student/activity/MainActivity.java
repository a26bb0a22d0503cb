/*
 * Hosts the app's five bottom tabs and the work that runs alongside them: routing push
 * notifications, looking up the location and checking for updates. getExtra builds the tab
 * fragments and opens a detail screen for a push payload. initViews builds the tab bar and shows
 * the home tab, and initListener swaps fragments by hiding and showing them. Location runs only
 * once the fine-location permission is held or granted; its first usable fix is stored in
 * preferences and posted on EventBus, and a posted EventBusUpLoadLatLngBean triggers a new lookup.
 * onDestroy releases the receivers, the EventBus registration and the location client set up by
 * onCreate and getLocation.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.zenvinex.bottomtab.NavigationController;
import com.zenvinex.bottomtab.PageNavigationView;
import com.zenvinex.bottomtab.item.BaseTabItem;
import com.zenvinex.bottomtab.listener.OnTabItemSelectedListener;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseFragmentActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.EventBusLocationBean;
import com.project.my.study.student.bean.EventBusUpLoadLatLngBean;
import com.project.my.study.student.broadcastrecivers.NetBroadcastReceiver;
import com.project.my.study.student.dialog.UpGradeVipDialog;
import com.project.my.study.student.fragment.BaikeFragment;
import com.project.my.study.student.fragment.CourseFragment;
import com.project.my.study.student.fragment.EventFragment;
import com.project.my.study.student.fragment.HomeFragment;
import com.project.my.study.student.fragment.MineFragment;
import com.project.my.study.student.my_update.UpdateBean;
import com.project.my.study.student.my_update.UpdateUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.view.bottom_navigation.SpecialTab;
import com.project.my.study.student.view.bottom_navigation.SpecialTabRound;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that the answer to the location permission request
 * made in scanPic comes back to onPermissionsGranted and onPermissionsDenied.
 */
public class MainActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {

    //定位需要
    public AMapLocationClient mLocationClient = null;
    /**
     * Both are replaced on every getLocation call, and onDestroy destroys whichever client is
     * current at that time.
     */
    public AMapLocationClientOption mLocationOption = null;

    private UpGradeVipBroadcastReceiver receiver;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    private UpGradeVipDialog dialog;
    private NetBroadcastReceiver netBroadcastReceiver;
    private FrameLayout mMainFrame;
    private PageNavigationView mMainTab;
    private HomeFragment homeFragment;
    private EventFragment eventFragment;
    private CourseFragment coursefragment;
    private BaikeFragment findFragment;
    private MineFragment mineFragment;
    //定位所需要的参数
    private String code;
    /**
     * Filled from the latest successful fix and posted together with code in an
     * EventBusLocationBean.
     */
    private String district;
    private double lat;
    private double lng;

    /**
     * Raw push payload values from the launch intent; for every handled type, id must parse as an
     * int.
     */
    private String id;
    private String type;

    private NavigationController navigationController;
    /**
     * Tracks the visible tab fragment for switchFragment; it starts as a bare placeholder so the
     * first switch has something to hide.
     */
    private Fragment currentFragment = new Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        //注册eventbus
        EventBus.getDefault().register(this);
        // Listens for the VIP upgrade payment action; this registration is paired with the
        // unregister in onDestroy.
        receiver = new MainActivity.UpGradeVipBroadcastReceiver();
        IntentFilter filter_broadcast = new IntentFilter();
        filter_broadcast.addAction("com.upgrade.vip.pay.receiver");
        //注册广播
        registerReceiver(receiver, filter_broadcast);

        // From API 24 the system no longer delivers the connectivity action to manifest-declared
        // receivers, so it is registered at runtime; below 24 netBroadcastReceiver stays null,
        // which onDestroy checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果 API level 是大于等于 24(Android 7.0) 时
            //监听网络变化广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcastReceiver = new NetBroadcastReceiver();
            registerReceiver(netBroadcastReceiver, filter);
        }
    }

    /**
     * Routes a push payload and prepares the tab fragments. Both type and id must be non-empty,
     * and id is parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException. For
     * example, type "course_offline" with id "42" opens OfflineLearnDetailActivity with extra "id"
     * = 42, while an unknown type opens nothing.
     */
    @Override
    public void getExtra(Intent intent) {
        //推送内容
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
            if (type.equals("activity")) {
                //活动
                int id_dot = Integer.valueOf(id);
                IntentMethod.getInstance().startMethodWithInt(this, ActionDetailActivity.class, "id", id_dot);
            } else if (type.equals("course_online")) {
                //线上课程
                int id_dot = Integer.valueOf(id);
                IntentMethod.getInstance().startMethodWithInt(this, OnlineLearnDetailActivity.class, "id", id_dot);
            } else if (type.equals("course_offline")) {
                //线下课程
                int id_dot = Integer.valueOf(id);
                IntentMethod.getInstance().startMethodWithInt(this, OfflineLearnDetailActivity.class, "id", id_dot);
            } else if (type.equals("agency")) {
                //机构
                int id_dot = Integer.valueOf(id);
                IntentMethod.getInstance().startMethodWithInt(this, OrganDetailScorllActivity.class, "id", id_dot);
            } else if (type.equals("teacher")) {
                //老师
                int id_dot = Integer.valueOf(id);
                IntentMethod.getInstance();
                IntentMethod.getInstance().startMethodWithInt(this, TeacherDetailActivity.class, "id", id_dot);
            } else if (type.equals("goods")) {
                //物品
                int id_dot = Integer.valueOf(id);
                // Unlike the other targets, the goods screen reads its id under the key
                // "goods_id".
                IntentMethod.getInstance().startMethodWithInt(this, GoodThingDetailActivity.class, "goods_id", id_dot);
            } else if (type.equals("merchant_teacher")) {
                //商户老师
                int id_dot = Integer.valueOf(id);
                // Merchant teachers open the same teacher screen as plain teachers.
                IntentMethod.getInstance().startMethodWithInt(this, TeacherDetailActivity.class, "id", id_dot);
            } else if (type.equals("course_video")) {
                //线上直播课程视频
                int id_dot = Integer.valueOf(id);
                IntentMethod.getInstance().startMethodWithInt(this, LessonVideoDetailActivity.class, "id", id_dot);
            }
        }

        // Fragments are created only when null, so instances captured by onAttachFragment are
        // reused rather than duplicated.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (eventFragment == null) {
            eventFragment = new EventFragment();
        }
        if (coursefragment == null) {
            coursefragment = new CourseFragment();
        }
        if (findFragment == null) {
            findFragment = new BaikeFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        //个人中心等传argument选择fragment 在fragment里面获取参数
        String state = intent.getStringExtra("state");
        if (!TextUtils.isEmpty(state)) {
            if (state.equals("UpGradeVip")) {
                setRadioGroup(4);
            }
        }
    }


    /**
     * Items are added in the order home, activities, courses, encyclopedia and mine, and these
     * indexes 0 to 4 are what initListener and setRadioGroup switch on.
     */
    @Override
    public void initViews() {
        //main
        mMainFrame = findViewById(R.id.main_frame);
        mMainTab = findViewById(R.id.main_tab);
        navigationController = mMainTab.custom()
                .addItem(newItem(R.mipmap.home_bottom_cion_home, R.mipmap.home_bar_home_sel, "首页"))
                .addItem(newItem(R.mipmap.home_bottom_cion_act, R.mipmap.home_bar_i_acti, "活动"))
                .addItem(newRoundItem(R.mipmap.home_bottom_bar_cion, R.mipmap.home_bottom_bar_cion, "课程"))
                .addItem(newItem(R.mipmap.home_bottom_cion_find, R.mipmap.home_bar_find_sel, "百科"))
                .addItem(newItem(R.mipmap.home_bottom_cion_i, R.mipmap.home_bar_i_sel, "我的"))
                .build();
        // Tab 0 is selected and the home fragment shown directly; homeFragment must already exist
        // at this point, which getExtra ensures.
        navigationController.setSelect(0);
        switchFragment(homeFragment).commit();
        // Starts the permission check that leads to the first location lookup, then asks the
        // server whether a newer version exists.
        scanPic();
        //检测是升级
        checkVersion();
    }

    //eventbus  告知需要定位
    @Subscribe
    public void onEventMainThread(EventBusUpLoadLatLngBean upLoadLatLngBean) {
        // Any non-null EventBusUpLoadLatLngBean starts a fresh location lookup; its contents are
        // not read.
        if (upLoadLatLngBean != null) {
            //获取位置
            getLocation();
        }
    }

    @Override
    public void initListener() {
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // The index follows the order of the items added in initViews. Each case commits
                // the switch and then sets the status bar font, which is dark for every tab except
                // 3.
                switch (index) {
                    case 0:
                        switchFragment(homeFragment).commit();
                        //状态栏字体黑色
                        ImmersionBar.with(MainActivity.this)
                                .keyboardEnable(false)
                                .statusBarDarkFont(true)
                                .init();
                        // Returning to the home tab also resets it to its first page.
                        homeFragment.backFirstPage();
                        break;
                    case 1:
                        switchFragment(eventFragment).commit();
                        //状态栏字体黑色
                        ImmersionBar.with(MainActivity.this)
                                .keyboardEnable(false)
                                .statusBarDarkFont(true)
                                .init();
                        break;
                    case 2:
                        switchFragment(coursefragment).commit();
                        //状态栏字体黑色
                        ImmersionBar.with(MainActivity.this)
                                .keyboardEnable(false)
                                .statusBarDarkFont(true)
                                .init();
                        break;
                    case 3:
                        switchFragment(findFragment).commit();
                        //状态栏字体白色
                        ImmersionBar.with(MainActivity.this)
                                .keyboardEnable(false)
                                .statusBarDarkFont(false)
                                .init();
                        break;
                    case 4:
                        switchFragment(mineFragment).commit();
                        //状态栏字体黑色
                        ImmersionBar.with(MainActivity.this)
                                .keyboardEnable(false)
                                .statusBarDarkFont(true, 0.9f)
                                .init();
                        break;
                }
            }

            @Override
            public void onRepeat(int index) {
                // Tapping an already selected tab resets the home fragment to its first page,
                // whichever tab was tapped.
                homeFragment.backFirstPage();
            }
        });

    }


    /**
     * Keeps the fields pointing at the instances the FragmentManager attaches, including any it
     * restores, so the null checks in getExtra reuse them.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (fragment instanceof EventFragment) {
            eventFragment = (EventFragment) fragment;
        }
        if (fragment instanceof CourseFragment) {
            coursefragment = (CourseFragment) fragment;
        }
        if (fragment instanceof BaikeFragment) {
            findFragment = (BaikeFragment) fragment;
        }
        if (fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        }
    }

    /**
     * Adds each fragment once, into main_frame and tagged with its class name; after that it only
     * hides and shows, so each tab keeps its views and state across switches. The returned
     * transaction is not committed, so every caller must call commit.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.main_frame, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    /**
     * Registered in onCreate for the VIP upgrade payment action and unregistered in onDestroy;
     * being static, it holds no reference to the activity.
     */
    public static class UpGradeVipBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("status");
        }
    }

    /**
     * Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //调取方法执行回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //获取权限成功
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Location starts only when every requested permission was granted: mPermissions has one
        // entry, so a granted list of size 1 matches.
        if (perms.size() == mPermissions.length) {
            //调用定位
            getLocation();
        }
    }

    // 获取权限失败
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial is not requested again here, so location is not started.
    }

    /**
     * 用来判断是否已经授权了所需要的权限
     */
    private void scanPic() {
        // mPermissions is an instance field initializer, so it is set before this runs. If the
        // permission is already held, location starts at once; otherwise EasyPermissions shows the
        // rationale and requests it with code 998.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            //已经授权
            getLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请打开请求权限,否则app无法正常运行", 998, mPermissions);
        }
    }

    //定位所需权限
    String[] mPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Builds a regular tab with its normal and selected icons, plus ARGB text colors for the
     * unselected and selected states.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(0xff333333);
        mainTab.setTextCheckedColor(0xffff7000);
        return mainTab;
    }


    /**
     * Same as newItem but with the round style; it is used only for the middle courses tab, which
     * passes one icon for both states.
     */
    private BaseTabItem newRoundItem(int drawable, int checkedDrawable, String text) {
        SpecialTabRound mainTab = new SpecialTabRound(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(0xff333333);
        mainTab.setTextCheckedColor(0xffff7000);
        return mainTab;
    }

    //定位回调
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 marks a successful fix. Failed fixes are ignored, and because the
            // client runs in continuous mode it keeps trying until one succeeds, after which the
            // stop call below ends updates.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // A fix without a city name saves and posts nothing, but still stops the client
                // below.
                if (amapLocation.getCity() != null && !amapLocation.getCity().equals("")) {
                    //获取省份 ====》“省”
                    String province = amapLocation.getProvince();
                    //获取城市 ====》“市”
                    String city = amapLocation.getCity();
                    //获取城区
                    district = amapLocation.getDistrict();
                    //地址
                    SPUtil.putAndApply(MainActivity.this, "province_name", province);
                    // With the province written just above, the city and district follow, so all
                    // three keys hold the same fix.
                    SPUtil.putAndApply(MainActivity.this, "city_name", city);
                    SPUtil.putAndApply(MainActivity.this, "distract_loc_name", district);
                    //城市编码
                    code = amapLocation.getAdCode();
                    //纬度
                    lat = amapLocation.getLatitude();
                    //经度
                    lng = amapLocation.getLongitude();

                    // A coordinate of exactly 0.0 on either axis is not posted; for example, lat
                    // 31.2 with lng 0.0 saves the names but sends no EventBusLocationBean.
                    if (lat != 0.0 && lng != 0.0) {
                        EventBus.getDefault().post(new EventBusLocationBean(code, district, lat, lng));
                    }
                }
                //定位成功一次后停止定位
                mLocationClient.stopLocation();
            }
        }
    };

    /**
     * （例外）需要定位
     */
    public void getLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Continuous mode is chosen, and it is the listener's stopLocation after the first
        // successful fix that makes this a single lookup.
        mLocationOption.setOnceLocation(false);
        //开启缓存机制
        mLocationOption.setLocationCacheEnable(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Each call builds a new client and assigns it to mLocationClient, so the listener's stop
        // and onDestroy act on the most recent one.
        mLocationClient.startLocation();
    }

    /**
     * 两秒内连按两次返回键退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 10000 ms shows the toast; a second press at 11500 ms gives
            // 1500, which is not over 2000, so the app exits; a press at 12500 ms would instead
            // show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            // Back is consumed in both branches, so the default handling that would finish the
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置选中tab
     *
     * @param check
     */
    public void setRadioGroup(int check) {
        // Only 1 to 4 change the tab; 0 and any other value leave the selection as it is.
        switch (check) {
            case 1:
                navigationController.setSelect(1);
                break;
            case 2:
                navigationController.setSelect(2);
                break;

            case 3:
                navigationController.setSelect(3);
                break;

            case 4:
                navigationController.setSelect(4);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁状态栏设置
        ImmersionBar.with(this).destroy();
        //activity销毁的时候, 销毁定位client
        if (mLocationClient != null) {
            // Releases the client from the latest getLocation call, if location was ever started.
            mLocationClient.onDestroy();
        }
        // Each receiver is unregistered only if it was created, since netBroadcastReceiver stays
        // null below API 24.
        if (receiver != null)
            unregisterReceiver(receiver);
        // After the receivers, EventBus is unregistered, and stopPush, given the application
        // context, stops push for the app, not just this screen.
        if (netBroadcastReceiver != null)
            unregisterReceiver(netBroadcastReceiver);
        //解注册eventbus
        EventBus.getDefault().unregister(this);
        //停止推送
        JPushInterface.stopPush(getApplicationContext());
    }


    /**
     * 检测新版本
     */
    private void checkVersion() {
        // Sends type=client to the version endpoint. The body is parsed twice: first as BaseBean
        // to read the status code, then, when that is 1, as UpdateBean for the version data. A
        // positive compareVersion result for the server version against the installed version from
        // AboutUsActivity starts an update through UpdateUtils.
        BaseUntils.RequestFlame(this, BaseUrl.mVersion, "type=client", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = new Gson().fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    UpdateBean updateBean = new Gson().fromJson(response.body(), UpdateBean.class);
                    if (updateBean.getCode() == 1) {
                        //返回成功数据
                        if (UpdateUtils.compareVersion(updateBean.getData().getAndroid_last_version(),
                                AboutUsActivity.getVersionName(MainActivity.this)) > 0) {
                            //进入升级
                            //8.0及以上需要安装未知应用来源的权限
                            if (Build.VERSION.SDK_INT >= 26) {
                                // From API 26, installing a downloaded package needs the per-app
                                // unknown-sources permission, so without it the user is sent to
                                // settings and the update resumes in onActivityResult.
                                boolean canInstall = getPackageManager().canRequestPackageInstalls();
                                if (canInstall) {
                                    new UpdateUtils(MainActivity.this);
                                } else {
                                    //请求安装未知应用来源的权限
                                    toInstallPermissionSettingIntent();
                                }
                            } else {
                                // Below API 26 there is no per-app install permission, so the
                                // update starts directly.
                                new UpdateUtils(MainActivity.this);
                            }
                        }
                    }
                } else {
                    baseBean.getCode();
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    /**
     * 开启设置安装
     */
    private void toInstallPermissionSettingIntent() {
        // The package: URI opens the settings screen on this app's own entry, and request code
        // 1007 ties the result back to onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 1007);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and code 1007 are required, and the permission is checked again because
        // the user may have left it off; if it is still off, nothing happens.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            // 8.0及以上
            if (Build.VERSION.SDK_INT >= 26) {
                boolean canInstall = getPackageManager().canRequestPackageInstalls();
                if (canInstall) {
                    new UpdateUtils(MainActivity.this);
                }
            }
        }
    }
}
