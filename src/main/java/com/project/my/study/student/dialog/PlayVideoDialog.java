/*
 * Shows a video in a dialog using a GSY StandardGSYVideoPlayer, with a Glide-loaded thumbnail.
 * onCreate finds the player, creates an OrientationUtils that starts disabled, and configures
 * playback through playVideo only when both a URL and a picture are given. Callbacks then share
 * the orientation helper: it is enabled once the video is prepared, disabled while the screen lock
 * is on, and used to go landscape on the fullscreen button and back to portrait on leaving
 * fullscreen. onStop releases every GSY video and the orientation listener, so stopping the dialog
 * ends playback.
 */
package com.project.my.study.student.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.util.ActivityManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayVideoDialog extends Dialog {
    private StandardGSYVideoPlayer mVideoPlayer;
    private OrientationUtils orientationUtils;

    private Activity context;
    private String videoUrl;
    private boolean isPlay;
    private String pic;

    /**
     * The context must be an Activity, because it is cast here and is later passed to
     * OrientationUtils, Glide and startWindowFullscreen; any other Context makes the cast throw.
     */
    public PlayVideoDialog(Context context, int themeResId, String mVideoUrl, String mvPic) {
        super(context, themeResId);
        this.context = (Activity) context;
        videoUrl = mVideoUrl;
        pic = mvPic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        setCanceledOnTouchOutside(true);
        mVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.videoPlayer);
        mVideoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        mVideoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // Orientation handling starts disabled so the screen does not rotate before anything is
        // playing; onPrepared turns it on.
        orientationUtils = new OrientationUtils(context, mVideoPlayer);
        orientationUtils.setEnable(false);
        // If either the URL or the thumbnail string is null or empty, playVideo is skipped
        // entirely and the player is left unconfigured, so a video with no picture is not played.
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(pic)) {
            playVideo(videoUrl, pic);
        }
        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first calls ActivityManager.removeActivity on the hosting
                // activity and only then dismisses the dialog.
                ActivityManager.removeActivity(context);
                PlayVideoDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // releaseAllVideos stops every GSY player, not only this one; the null check covers an
        // onStop that runs before onCreate has created orientationUtils.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * 播放视频
     */
    private void playVideo(String mVideoUrL, String mVideoPic) {
        // A new thumbnail view is built on each call; Glide loads the picture as a bitmap into it
        // and shows the placeholder image until then.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(mVideoPic).asBitmap().placeholder(R.mipmap.not_img_375x224).into(imageView);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)//设置默认显示图片
                .setIsTouchWiget(true)//设置滑动手势等
                .setRotateViewAuto(false)//设置是否允许旋转,自动旋转
                .setLockLand(false)//设置默认锁屏
                .setAutoFullWithSize(true)//设置非正常比例的视频是否自动全屏,居于两点的距离自动拉伸
                .setShowFullAnimation(true)//全屏动画
                .setNeedLockFull(false)
                .setUrl(mVideoUrL)//设置播放的路径
                .setCacheWithPlay(false)//设置直接加载播放
                .setNeedShowWifiTip(false)//是否显示流量播放的提示
                .setVideoAllCallBack(new GSYSampleCallBack() {//设置监听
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
                        if (orientationUtils != null) {
                            // Leaving fullscreen through the player switches the screen back to
                            // portrait with backToProtVideo.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // A playback error clears isPlay, which onPrepared set to true.
                        isPlay = false;
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // The lock value is inverted: locking the screen (lock true) disables
                    // rotation, and unlocking enables it again.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(mVideoPlayer);//设置全屏按键功能

        // This replaces the player's own fullscreen click handling: the orientation switches to
        // landscape first, and then the fullscreen window opens on the hosting activity.
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mVideoPlayer.startWindowFullscreen(context, true, true);
            }
        });
    }
}
