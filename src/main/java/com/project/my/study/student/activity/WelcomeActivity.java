/*
 * Splash screen that plays a GIF once, reads optional type and id deep-link parameters, and routes
 * to MainActivity. A stored sp_imei value marks that the permission step was handled before. While
 * it is empty, the listed runtime permissions are requested through EasyPermissions, and the
 * Android ID is saved once they are granted or permanently denied. Launches without a deep link
 * wait 4000 ms on handler, whose pending callbacks onDestroy clears, and the flow starts in
 * onResume, guarded by started, so it runs once per instance.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.SPUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private ImageView imageView;
    public ImmersionBar mImmersionBar;
    /**
     * Sum in milliseconds of all GIF frame delays, filled when the image is ready.
     */
    private int duration;
    private boolean started;
    private Handler handler = new Handler();


    //定义所要申请的权限
    String[] mPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,//定位
            Manifest.permission.CALL_PHONE,//打电话
            Manifest.permission.RECEIVE_BOOT_COMPLETED,//开机启动
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取内存
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写内存
            Manifest.permission.CAMERA,//照相
            Manifest.permission.READ_PHONE_STATE,//获取手机状态

    };

    /**
     * Deep-link values, which stay null unless the launch intent is ACTION_VIEW with a data URI
     * carrying them.
     */
    String type = null;
    String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        imageView = (ImageView) findViewById(R.id.iv_image);
        ActivityManager.addActivity(WelcomeActivity.this);
        getData();

    }

    private void getData() {
        // Disk caching is off, and the target's loop count of 1 plays the animation once. The
        // listener casts the drawable to a GIF and sums its frame delays; for example, three
        // frames of 100, 100 and 200 ms make duration 400.
        Glide.with(this).load(R.drawable.pen).listener(new RequestListener<Integer, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                //从glide获取到的动画资源转化成一个GifDrawable对象
                GifDrawable gifDrawable = ((GifDrawable) resource);
                GifDecoder gifDecoder = gifDrawable.getDecoder();
                //累加动画时间
                for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                    duration += gifDecoder.getDelay(i);
                }
                return false;
            }

        }).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new GlideDrawableImageViewTarget(imageView, 1));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after the permission dialog closes or the app returns, and the flag
        // keeps the routing from being scheduled twice.
        if (started) {
            return;
        }
        started = true;
        getExtra();
        initViews();
    }
    public void getExtra() {
        Intent intent = getIntent();
        // 必须判空
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                type = uri.getQueryParameter("type");
                id = uri.getQueryParameter("id");
            }
        }
    }
    public void initViews() {
        // A stored value means the permission step was handled earlier. Without deep-link data,
        // MainActivity starts after 4000 ms and this activity is not finished here. With both type
        // and id, it starts at once with them and finishes.
        if (!TextUtils.isEmpty((String)SPUtil.get(this, "sp_imei", ""))) {
            if (TextUtils.isEmpty(type)||TextUtils.isEmpty(id)){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentMethod.getInstance().startMethodOne(WelcomeActivity.this, MainActivity.class);
                    }
                }, 4000);
            } else{
                IntentMethod.getInstance().startMethodTwoString(WelcomeActivity.this, MainActivity.class,"type",type,"id",id);
                ActivityManager.removeActivity(WelcomeActivity.this);
                finish();
            }
        } else {
            scanPic();
        }
    }

    //申请权限
    private void scanPic() {
        //请求打开权限
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            // Reached when every permission is already held. The Android ID is stored so later
            // launches skip this path, and MainActivity starts after 4000 ms with type and id,
            // which may be null.
            SPUtil.putAndApply(WelcomeActivity.this, "sp_imei", getIMEI());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentMethod.getInstance().startMethodTwoString(WelcomeActivity.this, MainActivity.class, "type", type, "id", id);
                    ActivityManager.removeActivity(WelcomeActivity.this);
                    finish();
                }
            }, 4000);

        } else {//重新申请权限
            // 998 is the request code. The result returns through onRequestPermissionsResult into
            // the EasyPermissions callbacks below.
            EasyPermissions.requestPermissions(this, "请打开请求权限,否则app无法正常运行", 998, mPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Acts only when this callback reports every requested permission. A partial grant does
        // nothing here, and the remaining permissions go to onPermissionsDenied.
        if (perms.size() == mPermissions.length) {
            SPUtil.putAndApply(WelcomeActivity.this, "sp_imei", getIMEI());
            if (TextUtils.isEmpty(type)||TextUtils.isEmpty(id)){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentMethod.getInstance().startMethodOne(WelcomeActivity.this, MainActivity.class);
                    }
                }, 4000);
            } else{
                IntentMethod.getInstance().startMethodTwoString(WelcomeActivity.this, MainActivity.class,"type",type,"id",id);
                ActivityManager.removeActivity(WelcomeActivity.this);
                finish();
            }

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If any denied permission can no longer be requested, the Android ID is stored anyway and
        // initViews runs again, now taking the stored-value branch. Otherwise the request is
        // repeated through scanPic.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            SPUtil.putAndApply(WelcomeActivity.this, "sp_imei", getIMEI());
            initViews();
        } else if (perms.size() > 0) {
            //提示请求权限
            scanPic();
        }
    }

    public String getIMEI() {
        // Reads ANDROID_ID through the content resolver, and this is the value sp_imei holds.
        String androidId = Settings.System.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed launches so MainActivity is not started after this activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
