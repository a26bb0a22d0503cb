/*
 * Shows a popup for one live stream described by a TCVideoInfo: cover image, @nickname and a title
 * with a live suffix. Both the close area and the open-live icon first replace the system
 * clipboard with an empty plain-text clip. Open live then dismisses the dialog and starts
 * TCAudienceActivity, passing the stream's fields as string-keyed extras. A null info leaves the
 * layout's default views and makes open live only clear the clipboard.
 */
package com.project.my.study.student.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.TCAudienceActivity;
import com.project.my.study.student.bean.TCVideoInfo;

public class ClipBoardDialog extends Dialog {

    private TCVideoInfo info = null;
    private ImageView mIvCoverImage;
    private TextView mTvNickName;
    private TextView mTvContent;
    private ImageView mIvOpenLive;
    private FrameLayout mFlClose;

    /**
     * Kept as an Activity because Glide and startActivity are both called with it.
     */
    Activity context;

    public ClipBoardDialog(Activity context, TCVideoInfo info) {
        super(context);
        this.context = context;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clipboard);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        // A transparent window background lets only the layout's own shape show around the
        // content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; //设置对话框位置为屏幕中心显示
        lp.y = 40;
        // onWindowAttributesChanged pushes the edited parameters to the window: horizontally
        // centered and offset 40 pixels on y.
        this.onWindowAttributesChanged(lp);

        mIvCoverImage = (ImageView) findViewById(R.id.iv_cover_image);
        mTvNickName = (TextView) findViewById(R.id.tv_nick_name);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvOpenLive = (ImageView) findViewById(R.id.iv_open_live);
        mFlClose = (FrameLayout) findViewById(R.id.fl_close);

        if (info != null) {
            Glide.with(context)
                    .load(info.frontCover)
                    .asBitmap()
                    .placeholder(R.drawable.bg)
                    .into(mIvCoverImage);

            // An empty nickname skips both texts, so the title line is left unset as well.
            if (!TextUtils.isEmpty(info.nickname)){
                mTvNickName.setText("@" + info.nickname);
                // For example, a title of "Math" is shown as "Math" followed by the fixed live
                // suffix; a null title would show the word null before the suffix.
                String title = info.title + "正在直播";
                mTvContent.setText(title);
            }
        }



        mFlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Overwriting the clipboard with an empty clip removes its previous content, so
                // later reads of the clipboard find nothing.
                ClipData mClipData = ClipData.newPlainText("", "");
                cm.setPrimaryClip(mClipData);
                dismiss();
            }
        });

        mIvOpenLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", "");
                cm.setPrimaryClip(mClipData);

                // Without info, the dialog stays open after the clipboard is cleared and no
                // activity starts.
                if (info != null) {
                    dismiss();
                    Intent intent = new Intent(context, TCAudienceActivity.class);
                    intent.putExtra("play_url", info.playUrl);   //视频地址
                    // A null user id is sent as "", and an empty nickname falls back to that user
                    // id for the display name.
                    intent.putExtra("pusher_id", info.userId != null ? info.userId : "");    //主播 id，没有可以是""
                    intent.putExtra("pusher_name", TextUtils.isEmpty(info.nickname) ? info.userId : info.nickname);  //主播名称，没有则用主播 id
                    intent.putExtra("pusher_avatar", info.avatar);  //主播头像 地址
                    // Concatenation with "" turns the counts into string extras; for example, a
                    // like count of 12 is sent as "12".
                    intent.putExtra("heart_count", "" + info.likeCount);  //点赞数量
                    intent.putExtra("member_count", "" + info.viewerCount);  //观看数量
                    intent.putExtra("group_id", info.groupId);   //群组 id
                    intent.putExtra("play_type", info.livePlay);
                    intent.putExtra("file_id", info.fileId != null ? info.fileId : "");   //回放视频 Id，没有可以填""
                    intent.putExtra("cover_pic", info.frontCover); //主播封面
                    intent.putExtra("timestamp", info.createTime);
                    intent.putExtra("room_title", info.title);
                    context.startActivity(intent);
                }
            }
        });

    }
}
