/*
 * Extends the standard GSY video player with its own layout that holds a share button. Taps on
 * that button go to the registered MyGSYVideoPlayerListener through ToShare.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.project.my.study.student.R;
import com.project.my.study.student.interfaces.MyGSYVideoPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyGSYVideoPlayer extends StandardGSYVideoPlayer {

    //增加成员变量
    private ImageView ivShare;
    private MyGSYVideoPlayerListener listener;
//构造方法
    public MyGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置分享按钮的回调
     */
    public void setMyGSYVideoPlayerListener(MyGSYVideoPlayerListener listener){
        // Each tap on the share icon calls ToShare on this listener.
        this.listener = listener;
    }
    // 返回在标准模式下的布局，这里要替换为我们自定义的layout
    @Override
    public int getLayoutId() {
        // The base player inflates this layout, so it must contain a view with id iv_share for
        // init to find.
        return R.layout.my_video_layout_standard;
    }
    //初始化布局控件
    @Override
    protected void init(Context context) {
        super.init(context);
        // The lookup comes after super.init so that the views from getLayoutId's layout are
        // already present.
        ivShare = (ImageView)findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            listener.ToShare();
            }
        });
    }

}
