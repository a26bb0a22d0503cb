// Stand-in for the GSY video player's option builder: applies cover, title and callback.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View mThumbImageView;
    private String mVideoTitle;
    private VideoAllCallBack mVideoAllCallBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        mThumbImageView = view;
        return this;
    }

    /**
     * These setters ignore their value, the URL included, while the real builder stores each one
     * and applies it in build.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean value) { return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean value) { return this; }
    public GSYVideoOptionBuilder setUrl(String url) { return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean value) { return this; }
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean value) { return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) { return this; }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        mVideoTitle = title;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
        return this;
    }

    /**
     * Only the cover, the title and the callback reach the player here.
     */
    public void build(StandardGSYVideoPlayer player) {
        if (mThumbImageView != null) player.setThumbImageView(mThumbImageView);
        if (mVideoTitle != null) player.getTitleTextView().setText(mVideoTitle);
        player.setVideoAllCallBack(mVideoAllCallBack);
    }
}
