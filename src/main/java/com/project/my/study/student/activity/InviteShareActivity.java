/*
 * Loads invite-sharing data and lets the user share it to WEIXIN or WEIXIN_CIRCLE through the
 * Umeng share board. initViews binds the views and calls getData, whose success callback fills the
 * banner, loads the QR code into ivQrcode and stores shareLink. The image button renders
 * rlShareImage into a bitmap with GetBitmap and shares it as a UMImage, while the link button
 * wraps shareLink in a UMWeb with a fixed title and description. Both buttons open a board limited
 * to the two platforms, and picking one starts a new ShareAction for that platform with
 * umShareListener as callback.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.InvateShareDataBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;

/**
 * 描述：邀请分享
 */
public class InviteShareActivity extends BaseActivity {
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    /**
     * Container whose drawn content, banner and QR code included, becomes the shared image.
     */
    private RelativeLayout rlShareImage;
    /**
     * URL from the server response; null until getData succeeds with non-null data, and read only
     * when the link button is clicked.
     */
    private String shareLink;
    private ImageView ivBack;
    private Banner banner;
    private ImageView ivQrcode;
    private ImageView btnShareImg;
    private ImageView btnShareLink;

    @Override
    public void getExtra(Intent intent) {

    }

    @Override
    public int setResource() {
        return R.layout.activity_invite_share;
    }

    @Override
    public void initViews() {
        baseToolbar = findViewById(R.id.base_toolbar);
        baseBack = findViewById(R.id.base_back);
        ivBack = findViewById(R.id.iv_back);
        baseTitle = findViewById(R.id.base_title);
        banner = findViewById(R.id.banner);
        ivQrcode = findViewById(R.id.iv_qrcode);
        btnShareImg = findViewById(R.id.btn_share_img);
        btnShareLink = findViewById(R.id.btn_share_link);
        rlShareImage = findViewById(R.id.rl_share_image);

        baseTitle.setText("分享");
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, baseToolbar);

        // Request is sent with an empty parameter string; the share buttons work from whatever
        // this has loaded by the time they are clicked.
        getData();

    }

    @Override
    public void initListener() {

        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.removeActivity(InviteShareActivity.this);
                finish();
            }
        });


        btnShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshot is taken at click time, so it holds exactly what rlShareImage currently
                // displays.
                Bitmap bitmap = GetBitmap(rlShareImage);
                shareImage = new UMImage(InviteShareActivity.this, bitmap);
                // The same image is used as its own thumbnail, scaled by the SCALE compress style.
                shareImage.compressStyle = UMImage.CompressStyle.SCALE;
                shareImage.setThumb(shareImage);
                // The board only reports the chosen platform; the callback below builds a second
                // ShareAction that actually sends the media.
                new ShareAction(InviteShareActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {

                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                    new ShareAction(InviteShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(shareImage)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(umShareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    new ShareAction(InviteShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(shareImage)
                                            .setCallback(umShareListener)
                                            .share();
                                }
                            }
                        }).open();
            }
        });

        btnShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareLink is read at click time, so it reflects the last successful getData
                // response.
                UMWeb web = new UMWeb(shareLink);
                web.setTitle("星课APP客户端");
                web.setDescription("好老师，好机构，就上星课教育APP");
                new ShareAction(InviteShareActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                    new ShareAction(InviteShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    new ShareAction(InviteShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                }

                            }
                        })
                        .open();
            }
        });
    }

    private void getData() {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mInviteShare, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {

                InvateShareDataBean invateShareDataBean=gson.fromJson(response.body(),InvateShareDataBean.class);
                // The banner is filled only for a non-empty image list; otherwise it keeps its
                // layout state.
                if(invateShareDataBean.getData()!=null&&invateShareDataBean.getData().getImage()!=null&&invateShareDataBean.getData().getImage().size()>0){
                    BannersUtils.initBannerData(banner,invateShareDataBean.getData().getImage());
                }
                if(invateShareDataBean.getData()!=null){
                    // skipMemoryCache makes Glide bypass its memory cache for the QR code, so a
                    // revisit does not show a copy held in memory.
                    Glide.with(InviteShareActivity.this).load(invateShareDataBean.getData().getQrcode()).asBitmap().skipMemoryCache(true).into(ivQrcode);
                    shareLink = invateShareDataBean.getData().getUrl();
                }

                // Dismissed on success and on failure alike; a failure shows no message and leaves
                // shareLink unset.
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Set on each image-share click and read by that click's board callback.
     */
    UMImage shareImage;
    /**
     * All four callbacks are empty, so share results, errors and cancellations cause no UI change.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Uses the measured size, so the view must have been laid out; Bitmap.createBitmap throws
     * IllegalArgumentException for a width or height of 0. ARGB_8888 takes 4 bytes per pixel, e.g.
     * 1080×1920 is about 8.3 MB.
     */
    private Bitmap GetBitmap(View putrl) {
        final int dw = putrl.getMeasuredWidth();
        final int dh = putrl.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and its children into the bitmap through the canvas, without
        // changing what is on screen.
        putrl.draw(canvas);
        return bitmap;
    }
}
