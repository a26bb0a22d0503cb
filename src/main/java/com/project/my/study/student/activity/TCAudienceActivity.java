/*
 * Plays one live room. The list screen passes the room's details as string extras, getExtra stores
 * them, and initViews fills the header views and starts the stream. Playback is stopped in
 * onDestroy before the base class tears down.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;

//观看直播间；播放器用系统 VideoView 代替 LiteAV 播放器
public class TCAudienceActivity extends BaseActivity {

    private VideoView mVideoView;
    private ImageView mIvCover;
    private ImageView mIvAvatar;
    private TextView mTvPusherName;
    private TextView mTvRoomTitle;
    private TextView mTvMemberCount;
    private TextView mTvHeartCount;
    private FrameLayout mFlClose;

    /**
     * All are read with getStringExtra, so the sender must put the counts as strings, not ints; an
     * int extra would read back as null.
     */
    private String mPlayUrl;
    private String mPusherName;
    private String mPusherAvatar;
    private String mCoverPic;
    private String mRoomTitle;
    private String mMemberCount;
    private String mHeartCount;

    @Override
    public int setResource() {
        return R.layout.activity_tc_audience;
    }

    @Override
    public void getExtra(Intent intent) {
        mPlayUrl = intent.getStringExtra("play_url");
        mPusherName = intent.getStringExtra("pusher_name");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");
        mCoverPic = intent.getStringExtra("cover_pic");
        mRoomTitle = intent.getStringExtra("room_title");
        mMemberCount = intent.getStringExtra("member_count");
        mHeartCount = intent.getStringExtra("heart_count");
    }

    @Override
    public void initViews() {
        mVideoView = findViewById(R.id.video_view);
        mIvCover = findViewById(R.id.iv_cover);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvPusherName = findViewById(R.id.tv_pusher_name);
        mTvRoomTitle = findViewById(R.id.tv_room_title);
        mTvMemberCount = findViewById(R.id.tv_member_count);
        mTvHeartCount = findViewById(R.id.tv_heart_count);
        mFlClose = findViewById(R.id.fl_close);

        // Both images load as bitmaps, with placeholders shown until each one arrives.
        Glide.with(this).load(mCoverPic).asBitmap().placeholder(R.drawable.bg).into(mIvCover);
        Glide.with(this).load(mPusherAvatar).asBitmap().placeholder(R.mipmap.head_icon).into(mIvAvatar);
        mTvPusherName.setText(mPusherName);
        mTvRoomTitle.setText(mRoomTitle);
        // Counts arrive already formatted as text, so a member_count of "12" becomes 12人观看.
        mTvMemberCount.setText(mMemberCount + "人观看");
        mTvHeartCount.setText("点赞 " + mHeartCount);

        // With no address the video view is never given a source, so only the cover and the header
        // show.
        if (!TextUtils.isEmpty(mPlayUrl)) {
            mVideoView.setVideoURI(Uri.parse(mPlayUrl));
            mVideoView.start();
        }
    }

    @Override
    public void initListener() {
        // The close frame only finishes the activity; onDestroy then stops the player.
        mFlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops playback first so the stream is released before the activity is destroyed.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
