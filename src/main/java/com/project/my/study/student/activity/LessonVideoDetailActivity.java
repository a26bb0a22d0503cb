/*
 * Shows one lesson video in an embedded player, with its title, description and a list of the
 * course's other lessons below. The ids from the intent feed getData. Its success callback fills
 * the text, the cover, the player options and the lesson list, and it stores the loaded lesson id
 * for sharing. Tapping a row reloads the screen the same way with that row's id. isPlay is set by
 * the player callbacks and saved across pause and resume. It decides whether rotations reach the
 * player, and orientationUtils stays disabled until a video is prepared.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.LessonVideoCourseAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.CourseVideoDetailBean;
import com.project.my.study.student.interfaces.MyGSYVideoPlayerListener;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.util.StatusBarUtil;
import com.project.my.study.student.view.ListViewForScrollView;
import com.project.my.study.student.view.MyGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 公开课详情
 */
public class LessonVideoDetailActivity extends BaseActivity implements MyGSYVideoPlayerListener {
    public MyGSYVideoPlayer detailPlayer;
    private TextView tvTitle,tvDesc;
    private ListViewForScrollView listview;
    /**
     * Becomes true in onPrepared and false on a play error or a pause. onConfigurationChanged
     * passes rotations to the player only while it is true.
     */
    private boolean isPlay = false;
    /**
     * Holds isPlay between onPause and onResume.
     */
    private boolean wasPlay = false;
    private OrientationUtils orientationUtils;
    private LessonVideoCourseAdapter adapter;
    /**
     * The adapter holds this same list. getData clears and refills it in place, so a notify on the
     * adapter is enough to show the new rows.
     */
    private List<CourseVideoDetailBean.DataBeanX.ListBean.DataBean> mlessonlist = new ArrayList<>();
    /**
     * id is the lesson currently shown and course_id stays fixed for the screen. position is the
     * list row to highlight, first taken from the intent and later from row clicks.
     */
    private int id,course_id,position = 0;
    private String shareTitle,shareDesc,shareImageUrl;
    private FrameLayout fl_back;

    @Override
    public int setResource() {
        StatusBarUtil.setStatusBarMode(this,false,R.color.black);
        return R.layout.activity_lesson_video_detail;
    }

    @Override
    public void getExtra(Intent intent) {
        // Missing extras default to 0, and that 0 is then sent as-is in the first request.
        id = intent.getIntExtra("id",0);
        course_id = intent.getIntExtra("course_id",0);
        position = intent.getIntExtra("position",0);
    }

    @Override
    public void initViews() {
        detailPlayer =  findViewById(R.id.videoPlayer);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        listview = findViewById(R.id.listview);
        fl_back = findViewById(R.id.fl_back);

        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setVisibility(View.INVISIBLE);
        detailPlayer.setMyGSYVideoPlayerListener(this);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        adapter = new LessonVideoCourseAdapter(this,mlessonlist);
        listview.setAdapter(adapter);

        // Loads the lesson given by the intent. Until it succeeds, the player has no URL and the
        // list is empty.
        getData(course_id,id);
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row with an empty video URL sends no request and only shows a toast.
                if (!TextUtils.isEmpty(mlessonlist.get(position).getVideo())){
                    getData(course_id,mlessonlist.get(position).getId());
                }else{
                    toast.show("视频为空",1500);
                }

                // The row index is stored whether or not a request was made. The highlight itself
                // changes only when a later getData succeeds and calls setSelectItem.
                LessonVideoDetailActivity.this.position = position;

            }
        });

        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregisters the screen from ActivityManager before finishing it.
                ActivityManager.removeActivity(LessonVideoDetailActivity.this);
                finish();
            }
        });
    }

    private void init() {

        //增加ijk的rtsp支持
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "enable-accurate-seek", 1));
        GSYVideoManager.instance().setOptionModelList(list);

    }

    @Override
    public void ToShare() {
        // This uses the id field, which getData sets to the id of the lesson it has loaded.
        ShareUtils.ToShare(LessonVideoDetailActivity.this,"/web/share?type=courseVideo&id="+id,shareTitle,shareImageUrl,shareDesc);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        detailPlayer.onVideoPause();
        // onResume restores isPlay to its value from before the pause.
        wasPlay = isPlay;
        isPlay = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.onVideoResume();
        isPlay = wasPlay;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotations that happen before a video is prepared, or after a play error, leave the
        // player as it is.
        if (isPlay) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the GSYVideoManager singleton when the screen closes, not
        // only this player.
        GSYVideoManager.releaseAllVideos();
        // orientationUtils is created in initViews, so the null check only matters if the screen
        // is destroyed before that runs.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * The parameters shadow the fields of the same names. The field id only takes the new value
     * inside the success path.
     */
    private void getData(int course_id,int id){
        BaseUntils.RequestFlame(this, BaseUrl.mCourseVideoDetail, "course_id=" + course_id+"&id="+id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                CourseVideoDetailBean mData = gson.fromJson(response.body(), CourseVideoDetailBean.class);
                // When the body has no data, nothing changes: the title, list, player and shared
                // id all keep the previous lesson's values.
                if (mData.getData() != null) {
                    LessonVideoDetailActivity.this.id = id;
                    shareTitle = mData.getData().getTitle();
                    shareDesc = mData.getData().getDescription();
                    shareImageUrl = mData.getData().getBanner();
                    tvTitle.setText(shareTitle);
                    tvDesc.setText(shareDesc);
                    //增加封面
                    ImageView imageView = new ImageView(LessonVideoDetailActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(LessonVideoDetailActivity.this).load(mData.getData().getBanner()).into(imageView);

                    // The options are rebuilt onto the same player on every load. This replaces
                    // its URL, title, callbacks and lock listener with the newly loaded lesson's.
                    GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                    gsyVideoOption.setThumbImageView(imageView)
                            .setIsTouchWiget(true)
                            .setRotateViewAuto(false)
                            .setLockLand(false)
                            .setAutoFullWithSize(true)
                            .setShowFullAnimation(false)
                            .setNeedLockFull(true)
                            .setUrl(mData.getData().getVideo())
                            .setCacheWithPlay(false)
                            .setNeedShowWifiTip(true)
                            .setVideoTitle(mData.getData().getTitle())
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
                                    if (orientationUtils != null) {
                                        // Returns the activity to portrait when fullscreen is
                                        // left.
                                        orientationUtils.backToProtVideo();
                                    }
                                }

                                @Override
                                public void onPlayError(String url, Object... objects) {
                                    super.onPlayError(url, objects);
                                    isPlay = false;
                                }
                            }).setLockClickListener(new LockClickListener() {
                        @Override
                        public void onClick(View view, boolean lock) {
                            if (orientationUtils != null) {
                                //配合onConfigurationChanged
                                orientationUtils.setEnable(!lock);
                            }
                        }
                    }).build(detailPlayer);

                    // Replaces the fullscreen button's click handler on each load. It first
                    // rotates to landscape and then opens the fullscreen window, hiding the action
                    // bar and status bar.
                    detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //直接横屏
                            orientationUtils.resolveByClick();

                            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                            detailPlayer.startWindowFullscreen(LessonVideoDetailActivity.this, true, true);
                        }
                    });

                    // A null lesson list from the server leaves the list empty rather than keeping
                    // the old rows.
                    mlessonlist.clear();
                    if (mData.getData().getList().getData() != null) {
                        mlessonlist.addAll(mData.getData().getList().getData());
                    }
                    // For example, tapping row 3 sets position to 3. After that lesson loads, row
                    // 3 of the refreshed list is highlighted.
                    adapter.setSelectItem(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // dialog comes from BaseActivity. Only failures dismiss it here.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, the first back press runs the fullscreen button's handler and returns,
            // so the screen stays open.
            detailPlayer.getFullscreenButton().performClick();
            return;
        }
        //清除播放回调
        detailPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
