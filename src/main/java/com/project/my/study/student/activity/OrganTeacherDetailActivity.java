/*
 * Shows one teacher's profile. The id from the launching intent is sent to the teacher-detail
 * endpoint, and the reply fills the round avatar, the name text and a web view with the HTML
 * content. The same reply also stores the picture, description and name that the share button
 * sends, so sharing only carries these values once the request has succeeded. getExtra has to
 * store the id before initViews starts the request.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.OrganTeacherDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;

public class OrganTeacherDetailActivity extends BaseActivity implements View.OnClickListener {

    //教师id
    private int id;

    private ImageButton ivbBack;
    private ImageButton ivbShare;
    private RoundImageView ivHead;
    private TextView tvTeacherName;
    private BaseWebView basewebview;

    /**
     * These share fields stay null until onRequestSuccess fills them from the response.
     */
    private String shareImageUrl;
    private String shareDesc;
    private String shareTitle;

    @Override
    public int setResource() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        return R.layout.activity_organ_teacher_detail;
    }


    @Override
    public void getExtra(Intent intent) {
        id = intent.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {
        ivbBack = (ImageButton) findViewById(R.id.ivb_back);
        ivbShare = (ImageButton) findViewById(R.id.ivb_share);
        ivHead = (RoundImageView) findViewById(R.id.iv_head);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        basewebview = findViewById(R.id.basewebview);

        // The request starts here, after every view is bound, because the success callback writes
        // into those views.
        getData(id);
    }

    @Override
    public void initListener() {
        ivbBack.setOnClickListener(this);
        ivbShare.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivb_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.ivb_share:
                // The share path is built from the id, e.g. id 12 gives
                // "/web/share?type=merchantTeacher&id=12", with the title, picture and description
                // taken from the last successful reply.
                ShareUtils.ToShare(OrganTeacherDetailActivity.this, "/web/share?type=merchantTeacher&id=" + id, shareTitle, shareImageUrl, shareDesc);
                break;
        }
    }

    private void getData(int teacher_id) {
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mOrganTeacherDetail, "id=" + teacher_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OrganTeacherDetailBean bean = gson.fromJson(response.body(), OrganTeacherDetailBean.class);
                // With no data object nothing is shown or stored, but the dialog is still
                // dismissed below.
                if (bean.getData() != null) {
                    // The memory cache is skipped, so the avatar is decoded again on each load,
                    // and the placeholder shows until the image arrives.
                    Glide.with(OrganTeacherDetailActivity.this)
                            .load(bean.getData().getPic())
                            .asBitmap()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.not_img_50x50)
                            .into(ivHead);
                    tvTeacherName.setText(bean.getData().getTeacher_name());

                    shareImageUrl = bean.getData().getPic();
                    shareDesc = bean.getData().getDescription();
                    shareTitle = bean.getData().getTeacher_name();

                    // The content is placed after a body that breaks long words and before a
                    // fixed-scale viewport tag, passed through HTMLFormat, then loaded as UTF-8
                    // HTML with a null base URL.
                    basewebview.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + bean.getData().getContent() + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", null);

                }

                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failure only hides the dialog; the screen keeps its empty views and shows no
                // message.
                dialog.dismiss();
            }
        });
    }
}
