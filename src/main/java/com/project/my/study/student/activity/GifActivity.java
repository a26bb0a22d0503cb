/*
 * Splash screen that shows a server-supplied GIF and then opens MainActivity. After the image
 * request succeeds, Glide loads the GIF and the frame delays are summed. Message 1018 is then
 * scheduled 200 ms before the first loop ends. On 1018, type and id from the launching intent are
 * forwarded when both are non-empty. The skip button removes any pending 1018 before it navigates,
 * and so does onDestroy, so only one of the two paths opens the main screen.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.GifImageBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;

/**
 * 加载gif启动页
 */
public class GifActivity extends BaseActivity {

    /**
     * Read in getExtra. They are passed on to MainActivity only when both are non-empty.
     */
    String type = null;
    String id = null;
    private ImageView mImageview;
    private TextView tvJump;
    /**
     * Total length of one GIF loop in milliseconds, added up frame by frame in onResourceReady.
     */
    private int duration;

    @Override
    public void getExtra(Intent intent) {
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
    }

    @Override
    public void initViews() {
        mImageview = findViewById(R.id.imageview);
        tvJump = findViewById(R.id.tv_jump);
        mImmersionBar.statusBarDarkFont(true).init();
        getData();
    }

    @Override
    public void initListener() {
        tvJump.setOnClickListener(v -> {
            // The null and running checks cover a tap made before the GIF has loaded or after it
            // has stopped.
            GifDrawable drawable = (GifDrawable) mImageview.getDrawable();
            if (drawable != null && drawable.isRunning()) {
                drawable.stop();
            }
            // 跳过时取消自动跳转，避免重复打开主页
            handler.removeMessages(1018);
            ActivityManager.removeActivity(GifActivity.this);
            IntentMethod.getInstance().startMethodOne(GifActivity.this, MainActivity.class);
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 1018 is the only message handled, sent once the frame delays are known.
            if (msg.what == 1018) {
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                    IntentMethod.getInstance().startMethodTwoString(GifActivity.this, MainActivity.class, "type", type, "id", id);
                    ActivityManager.removeActivity(GifActivity.this);
                    finish();
                } else {
                    ActivityManager.removeActivity(GifActivity.this);
                    IntentMethod.getInstance().startMethodOne(GifActivity.this, MainActivity.class);
                }

            }
        }
    };

    private void getData() {
        BaseUntils.RequestFlame(GifActivity.this, BaseUrl.getGifImage, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    GifImageBean gifImageBean = gson.fromJson(response.body(), GifImageBean.class);
                    // Runs only for a reply code of 1. SOURCE caches the original GIF bytes on
                    // disk.
                    Glide.with(GifActivity.this).load(gifImageBean.getData().getPic()).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GifDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    //计算总时长，依次取每帧时间，循环一圈也就是总时长
                                    GifDecoder decoder = resource.getDecoder();
                                    // Every frame delay is added. Ten frames of 100 ms each give a
                                    // duration of 1000.
                                    for (int i = 0; i < resource.getFrameCount(); i++) {
                                        duration += decoder.getDelay(i);
                                    }
                                    // With a duration of 1000, the jump fires at 800 ms, slightly
                                    // before the loop finishes.
                                    handler.sendEmptyMessageDelayed(1018, duration - 200);
                                    return false;
                                }
                            })
                            .into(mImageview);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // Neither a failed request nor a code other than 1 schedules 1018, so the screen
                // then stays until skip is tapped.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int setResource() {
        return R.layout.activity_gif;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending jump so the handler cannot start MainActivity after this activity is
        // destroyed.
        handler.removeMessages(1018);
        super.onDestroy();
    }
}
