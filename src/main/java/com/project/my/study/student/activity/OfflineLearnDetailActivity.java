/*
 * Shows the detail page of one offline course. The course id comes from the launching intent, and
 * each time the screen resumes the detail is requested again and spread across the banner, title,
 * teacher card, HTML introduction, prices and favourite checkbox. The same response fills the
 * share title, description and image used by the top-right share button, and the teacher id used
 * by the teacher link. Sign-up and favourite taps both pass the login check first. A favourite tap
 * sends an add or remove request and then adjusts the shown count locally instead of reloading.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseApplication;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OfflineLearnDetailBean;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;
import com.project.my.study.student.view.TagTextView;
import com.youth.banner.Banner;

/**
 * 描述：课程详情
 */

public class OfflineLearnDetailActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseRight;
    private Banner mBanner;
    private TextView mTvTitle;
    private RoundImageView mIvPic;
    private TextView mTvOrganName;
    private TextView mTvClassType;
    private TextView mTvBorwseNum;
    private CheckBox mCbStarNum;
    private TagTextView mItemClassDetailTag;
    private LinearLayout mLlToVideoCourse;
    private ImageView mIvTeacherHead;
    private TextView mTvTeacherName;
    private TextView mTvTeacherDescription;
    private BaseWebView mWebClassIntro;
    private TextView mTvVipDiscount;
    private LinearLayout mLlSignUp;
    /**
     * Stays 0 until a loaded detail carries a teacher with a non-zero id. The teacher link is
     * hidden while the loaded teacher id is 0, so its click normally runs only after a real id has
     * been stored.
     */
    private int teacherId = 0;
    private String classDiscription;
    private TextView mTvOldPrice;
    private TextView mTvPrice;
    /**
     * Defaults to 0 when the "id" extra is absent. The same value is sent as the detail request
     * parameter, the share link id, the favourite request id and the sign-up course id.
     */
    private int id = 0;//课程id

    @Override
    public int setResource() {
        return R.layout.activity_offline_learn_detail;
    }

    @Override
    public void getExtra(Intent data) {
        // A missing extra yields 0, which makes the sign-up click do nothing.
        id = getIntent().getIntExtra("id",0);
    }

    @Override
    public void initViews() {

        mBaseToolbar = findViewById(R.id.base_toolbar);
        mBaseBack = findViewById(R.id.base_back);
        mBaseTitle = findViewById(R.id.base_title);
        mBaseRight = findViewById(R.id.base_right);
        mBanner = findViewById(R.id.banner);
        mTvTitle = findViewById(R.id.tv_title);
        mIvPic = findViewById(R.id.iv_pic);
        mTvOrganName = findViewById(R.id.tv_organ_name);
        mTvClassType = findViewById(R.id.tv_class_type);
        mTvBorwseNum = findViewById(R.id.tv_borwse_num);
        mCbStarNum = findViewById(R.id.cb_star_num);
        mItemClassDetailTag = findViewById(R.id.item_class_detail_tag);
        mLlToVideoCourse = (LinearLayout) findViewById(R.id.ll_to_video_course);
        mIvTeacherHead = findViewById(R.id.iv_teacher_head);
        mTvTeacherName = findViewById(R.id.tv_teacher_name);
        mTvTeacherDescription = findViewById(R.id.tv_teacher_description);
        mWebClassIntro = findViewById(R.id.web_class_intro);
        mTvVipDiscount = findViewById(R.id.tv_vip_discount);
        mLlSignUp = findViewById(R.id.ll_sign_up);
        mTvOldPrice = findViewById(R.id.tv_old_price);
        mTvPrice = findViewById(R.id.tv_price);

        mBaseTitle.setText("课程详情");
        // Uses a light status bar font and offsets the toolbar for the status bar height through
        // ImmersionBar.
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);
    }

    @Override
    public void initListener() {

        mBaseBack.setOnClickListener(this);
        mBaseRight.setOnClickListener(this);
        mCbStarNum.setOnClickListener(this);
        mLlSignUp.setOnClickListener(this);
        mLlToVideoCourse.setOnClickListener(this);
    }

    /**
     * These are null until the first detail response fills them, so a share tapped before loading
     * finishes passes nulls to ShareUtils.
     */
    String shareTitle;
    String shareDesc;
    private String shareImage;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.base_right:
                // The share path is relative and built from the course id; for example, id 42
                // gives "/web/share?type=course&id=42".
                ShareUtils.ToShare(this, "/web/share?type=course&id=" + id, shareTitle, shareImage, shareDesc);
                break;
            case R.id.cb_star_num:
                // The CheckBox has already toggled itself when this click arrives, so isChecked()
                // gives the wanted new state: checked sends "add" and unchecked sends "del".
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (mCbStarNum.isChecked()){
                            SetIsCollection("add",id);
                        } else {
                            SetIsCollection("del",id);
                        }
                    }
                });
                break;
            case R.id.ll_sign_up:
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Guards against a missing course id, so no payment screen opens with
                        // course_id 0.
                        if (id!=0) {
                            intentMethod.startMethodWithInt(OfflineLearnDetailActivity.this,
                                    PaySigupLearnActivity.class, "course_id", id);
                        }
                    }
                });
                break;
            case R.id.ll_to_video_course:
                // Opens the teacher page with the stored teacherId, then closes this screen and
                // removes it from ActivityManager, the same way the back button does.
                intentMethod.startMethodWithInt(OfflineLearnDetailActivity.this,
                        TeacherDetailActivity.class,"id",teacherId);
                ActivityManager.removeActivity(this);
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the counts and the favourite state whenever the user
        // comes back to this screen.
        getData(id);
    }

    private void getData(int courseId) {

        // The progress dialog is dismissed in both callbacks, including when the response has no
        // data.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mOfflineLearnDetail, "id=" + courseId
                , new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(com.lzy.okgo.model.Response<String> response) {
                Log.e("abc", "onRequestSuccess: ====>>>" +response.body());
                OfflineLearnDetailBean bean = gson.fromJson(response.body(), OfflineLearnDetailBean.class);
                // A response without data leaves every view unchanged and only closes the dialog.
                if (bean.getData() != null) {

                    // A teacher id of 0 hides the teacher card. Otherwise the card is shown and
                    // filled, with the Glide memory cache skipped for the photo.
                    if (bean.getData().getTeacher().getId()==0){
                        mLlToVideoCourse.setVisibility(View.GONE);
                    } else {
                        mLlToVideoCourse.setVisibility(View.VISIBLE);
                        OfflineLearnDetailBean.DataBean.TeacherBean teacher = bean.getData().getTeacher();
                        Glide.with(OfflineLearnDetailActivity.this).load(teacher.getPic())
                                .asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img_50x50)
                                .into(mIvTeacherHead);
                        mTvTeacherName.setText(teacher.getTeacher_name());
                        mTvTeacherDescription.setText(teacher.getDescription());

                        teacherId = teacher.getId();
                    }

                    mTvTitle.setText(bean.getData().getCourse_name());
                    mTvOrganName.setText(bean.getData().getMerchant_name());

                    shareTitle =  bean.getData().getCourse_name();
                    shareDesc =  bean.getData().getDescription();
                    shareImage =  bean.getData().getPic();

                    mTvClassType.setText(bean.getData().getCategory_name());
                    // Shown with a prefix; for example, a sign-up count of 8 gives "报名:8".
                    mTvBorwseNum.setText("报名:"+bean.getData().getSign_num());

                    // This label text is later parsed back as an integer by SetIsCollection and
                    // then rewritten with the new count.
                    mCbStarNum.setText(bean.getData().getCollect_num());
                        // A collect value of exactly 1 means the course is already a favourite and
                        // shows checked in the highlight colour. Any other value shows unchecked
                        // in the normal colour.
                        if (bean.getData().getCollect()==1){
                            mCbStarNum.setChecked(true);
                            mCbStarNum.setTextColor(getResources().getColor(R.color.text_FF7000));
                        } else {
                            mCbStarNum.setChecked(false);
                            mCbStarNum.setTextColor(getResources().getColor(R.color.text_333));
                        }

                    String label = "";
                        // The content argument is the empty label, and the tags come from the
                        // course's labels.
                        mItemClassDetailTag.setViewContentAndTag(R.layout.view_tag, label, bean.getData().getLabels());

                        BannersUtils.initBannerData(mBanner,bean.getData().getBanner());

                    Glide.with(OfflineLearnDetailActivity.this).load(bean.getData().getLogo())
                            .asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img_50x50)
                            .into(mIvPic);

                    classDiscription = bean.getData().getContent();

                    // Null or empty content leaves the web view as it was. Otherwise a
                    // word-wrapping body and a device-width, non-zoomable viewport meta tag are
                    // placed around the HTML, which goes through HTMLFormat.getNewContent and
                    // loads with no base URL.
                    if (!TextUtils.isEmpty(classDiscription)) {
                        mWebClassIntro.loadDataWithBaseURL(null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>"+classDiscription+"<meta name=\"viewport\" content=\"width=device-width," +
                                "initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", null);
                    }

                    // A show value of exactly 1 reveals the VIP discount text; any other value
                    // hides the view.
                    if (bean.getData().getShow()==1){
                        mTvVipDiscount.setVisibility(View.VISIBLE);
                        mTvVipDiscount.setText(bean.getData().getDiscount());
                    } else {
                        mTvVipDiscount.setVisibility(View.GONE);
                    }

                    // For example, a current price of 199 is shown as "原价：199元" beside the amount,
                    // which is also followed by "元".
                    mTvOldPrice.setText("原价："+bean.getData().getCurrent_price()+"元");
                    BaseApplication.setTextViewDeleteLine(mTvOldPrice);
                    mTvPrice.setText(bean.getData().getAmount()+"元");
                }

                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(com.lzy.okgo.model.Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 点击收藏
     */
    private void SetIsCollection(final String type, final int id) {
        // Disabled so repeated taps cannot send overlapping requests. It is re-enabled once the
        // request below finishes.
        mCbStarNum.setEnabled(false);
        // For example, adding course 42 sends "type=add&id=42".
        BaseUntils.RequestFlame(this, BaseUrl.LessonCollect, "type=" + type + "&id=" +
                id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean bean = gson.fromJson(response.body(), BaseBean.class);
                // When the code is 1, the count changes in place. An add turns "12" into "13". A
                // del lowers it by one but never below 0, so "0" stays "0". The checkbox is
                // re-enabled inside the add and del branches.
                if (bean.getCode() == 1){
                    if (type.equals("add")) {
                        mCbStarNum.setChecked(true);
                        int starNum = Integer.valueOf(mCbStarNum.getText().toString().trim());
                        mCbStarNum.setTextColor(getResources().getColor(R.color.text_FF7000));
                        mCbStarNum.setText(starNum +1 +"");
                        mCbStarNum.setEnabled(true);
                    } else if (type.equals("del")){
                        mCbStarNum.setChecked(false);
                        int starNum = Integer.valueOf(mCbStarNum.getText().toString().trim());
                        mCbStarNum.setTextColor(getResources().getColor(R.color.text_333));
                        if (starNum > 0){
                            mCbStarNum.setText(starNum -1 +"");
                        }
                        mCbStarNum.setEnabled(true);
                    }
                    toast.show(bean.getMsg(),1500);
                } else {
                    // A rejected request rolls the checkbox back: unchecked after an add attempt,
                    // checked after a del attempt. The count text is left unchanged and the server
                    // message is shown.
                    mCbStarNum.setChecked(!type.equals("add"));
                    mCbStarNum.setEnabled(true);
                    toast.show(bean.getMsg(),1500);
                }
            }

            @Override
            public void onRequestFailure(com.lzy.okgo.model.Response<String> response) {
                // A failed request rolls back the checked state in the same way and re-enables the
                // checkbox, but no message is shown.
                mCbStarNum.setChecked(!type.equals("add"));
                mCbStarNum.setEnabled(true);
                dialog.dismiss();
            }
        });
    }
}
