/*
 * Plays the video given in the videoUrl extra with the GSY player, using the pic extra as its
 * cover. onCreate reads both extras, initViews builds the player only when both are non-empty, and
 * initListener makes the back button and the outer layout close the screen. Rotation stays off
 * until playback is prepared: onPrepared enables orientationUtils and sets isPlay, and
 * onConfigurationChanged forwards changes to the player only while isPlay is true. onPause and
 * onResume save and restore isPlay around the player's own pause and resume. onDestroy releases
 * all players and the orientation listener.
 */
package com.project.my.study.student.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放详情
 */
public class PlayVideoActivity extends AppCompatActivity {

    private LinearLayout mLlMain;
    private StandardGSYVideoPlayer mVideoPlayer;
    private String videoUrl;
    private String pic;
    private OrientationUtils orientationUtils;
    /**
     * Set true by onPrepared and cleared by a play error or by onPause; it decides whether
     * configuration changes reach the player.
     */
    private boolean isPlay;
    /**
     * Keeps isPlay across a pause so that onResume can restore it.
     */
    private boolean isPlayBeforePause;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        videoUrl = getIntent().getStringExtra("videoUrl");
        pic = getIntent().getStringExtra("pic");

        initViews();
        initListener();
    }
    public void initViews() {

        mVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.videoPlayer);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);

        mVideoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        mVideoPlayer.getBackButton().setVisibility(View.VISIBLE);

        orientationUtils = new OrientationUtils(this, mVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // If either extra is missing, the player stays unconfigured, but the back button and the
        // layout still close the screen.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(pic)) return;
        playVideo(videoUrl, pic);

    }

    public void initListener() {
        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on the outer layout closes the screen as well.
        mLlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayer.onVideoPause();
        // Clearing this stops onConfigurationChanged from forwarding rotation until onResume
        // restores it.
        isPlayBeforePause = isPlay;
        isPlay = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayer.onVideoResume();
        // For example, a pause before onPrepared saved false, so rotation forwarding stays off
        // after resume until onPrepared runs.
        isPlay = isPlayBeforePause;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay) {
            mVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSYVideoManager, not only this screen's player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * 播放视频
     *
     * @param url
     */
    private void playVideo(final String url, String pic) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(pic).asBitmap().placeholder(R.mipmap.not_img_375x224).into(imageView);
        //增加封面
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Auto-rotate and landscape lock are turned off here, which leaves rotation to
        // orientationUtils and the fullscreen button.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setNeedShowWifiTip(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen hands orientation back to orientationUtils through
                        // backToProtVideo.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // Clearing isPlay stops configuration changes from being forwarded after
                        // an error, though orientationUtils stays enabled.
                        isPlay = false;


                    }

                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the controls disables orientationUtils, and unlocking enables it
                        // again.
                        if (orientationUtils != null) {
                            //配合onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mVideoPlayer);

        // The fullscreen button first rotates through orientationUtils and then opens the player
        // window fullscreen, hiding the action bar and the status bar.
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mVideoPlayer.startWindowFullscreen(PlayVideoActivity.this, true, true);
            }
        });
    }
}
