/*
 * Shows one teacher's profile: a header with photo, name, subject, follower count, tags and follow
 * state, then three tabs (intro, courses, videos). The teacher id comes from the launching intent,
 * and initViews sends the detail request at once. The success callback fills the header, saves the
 * share and phone fields and builds the tabs. The share, follow and call handlers in onClick read
 * that saved state, so before the request succeeds they show a toast or do nothing. A follow or
 * unfollow changes the follow flag and count in place, without asking the server for the profile
 * again.
 */
package com.project.my.study.student.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.HomeBaseFragmentAdapter;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.TeacherDetailBean;
import com.project.my.study.student.bean.TeacherRequestAttentionBean;
import com.project.my.study.student.dialog.SystemDialog;
import com.project.my.study.student.fragment.teacherDetail.TeacherDetailIntroductionFragment;
import com.project.my.study.student.fragment.teacherDetail.TeacherDetailLessonFragment;
import com.project.my.study.student.fragment.teacherDetail.TeacherDetailVideoFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed with the CALL_PHONE permission request in makePhone.
     */
    public static final int PERMISSIONS_REQUEST_CALL_PHONE = 3003;
    private List<LazyLoadBaseFragment> fragments;
    private List<String> titleList;
    /**
     * Stays 0 when the intent has no "id" extra, and the detail, share and follow requests then
     * carry 0.
     */
    private int id = 0;//讲师id
    /**
     * Set from is_follow in the detail response and flipped after each successful follow call; it
     * decides whether a tap sends "add" or "del".
     */
    private boolean isAttention = false;//是否关注(false:未关注，true:关注)
    /**
     * Local follower count, seeded from fans_num and adjusted by one per successful follow call,
     * so the label changes without another request.
     */
    private int attentionNum = 0;//讲师粉丝数量
    /**
     * The three share fields stay null until the detail request succeeds; the share button checks
     * that all are non-empty.
     */
    private String shareTeacherName;
    private String shareDesc;
    private String shareImageUrl;
    /**
     * When non-empty, the call button is shown and its dialog displays this number.
     */
    private String linkTel;
    /**
     * Stored before initDataTab runs, because the intro fragment receives it when it is created.
     */
    private String content;//简介

    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseShare;
    private ImageView mIvShare;

    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private RoundImageView mIvLogo;
    private TextView mTvTeacherName;
    private TextView mTvTeachType;
    private TextView mTvTeacherFollowNum;
    private TagTextView mTvTag;
    private ImageView mIvAttention;
    private XTabLayout mTabLayout;
    private ViewPager mViewpager;
    private ImageView mIvMakePhone;

    @Override
    public void getExtra(Intent intent) {
        // Must run before initViews, which sends the detail request with this id.
        id = intent.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseBack = (FrameLayout) findViewById(R.id.base_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaseTitle = (TextView) findViewById(R.id.base_title);
        mBaseShare = (FrameLayout) findViewById(R.id.base_share);
        mIvShare = (ImageView) findViewById(R.id.iv_share);

        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        mIvLogo = (RoundImageView) findViewById(R.id.iv_logo);
        mTvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        mTvTeachType = (TextView) findViewById(R.id.tv_teach_type);
        mTvTeacherFollowNum = (TextView) findViewById(R.id.tv_teacher_follow_num);
        mTvTag = (TagTextView) findViewById(R.id.tv_tag);
        mIvAttention = (ImageView) findViewById(R.id.iv_attention);

        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mIvMakePhone = (ImageView) findViewById(R.id.iv_make_phone);

        mBaseTitle.setText("教师详情");

        // Applies dark status-bar icons and adjusts the toolbar for the immersive status bar;
        // mImmersionBar comes from BaseActivity.
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, mBaseToolbar);

        // The header and the tabs stay empty until this request returns with code 1.
        getData(id);
    }

    @Override
    public void initListener() {
        // The four click targets all go to onClick, which tells them apart by view id.
        mBaseBack.setOnClickListener(this);
        mBaseShare.setOnClickListener(this);
        mIvAttention.setOnClickListener(this);
        mIvMakePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                // The activity is removed from the ActivityManager registry before it finishes.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.base_share:
                // All three values come from the detail response; if any is missing or empty the
                // share is refused with a toast.
                if (!TextUtils.isEmpty(shareTeacherName) && !TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(shareImageUrl)) {
                    ShareUtils.ToShare(this, "/web/share?type=merchantTeacher&id=" + id, shareTeacherName, shareImageUrl, shareDesc);
                } else {
                    toast.show("分享数据异常", 1500);
                }
                break;
            case R.id.iv_attention:
                // The follow toggle runs only inside the onSuccess callback given to
                // BaseUntils.ifLogin; the request type is chosen from the current flag, "del" when
                // followed and "add" when not.
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (isAttention) {
                            setAttentionOrgan("del", id);
                        } else {
                            setAttentionOrgan("add", id);
                        }
                    }
                });
                break;
            case R.id.iv_make_phone:
                // With no number the tap does nothing; in practice the button is hidden then,
                // because getData sets it to GONE.
                if (!TextUtils.isEmpty(linkTel)) {
                    new SystemDialog.Builder(TeacherDetailActivity.this)
                            .setMessage(linkTel)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The number is dialled only after the user confirms in the
                                    // dialog.
                                    makePhone(TeacherDetailActivity.this, linkTel);
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param context 本类上下文
     * @param phone   号码
     */
    private void makePhone(Context context, String phone) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        //动态申请
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, a toast is shown and the request is made, and the
            // dial intent below is still started either way.
            ToastCustom.getInstance(this).show("请打开权限", 1500);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONE);
        }
        context.startActivity(intent);
    }

    /**
     * 设置tab显示的数据
     *
     * @param courseCount 课程数量
     */
    private void initDataTab(int courseCount, int videoCount) {
        // Lists are rebuilt on each call, so repeated detail loads replace the tabs rather than
        // add to them.
        fragments = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.clear();
        fragments.clear();
        // Always produces exactly three tabs in fixed order: intro, courses, videos. A count is
        // shown only when positive, e.g. courseCount 5 and videoCount 0 give "课程(5)" and "视频".
        for (int i = 0; i < 3; i++) {

            if (i == 0) {
                titleList.add("简介");
                // Only the intro page gets content; the course and video pages get just the
                // teacher id.
                fragments.add(TeacherDetailIntroductionFragment.newInstance(id, content));
            } else if (i == 1) {
                if (courseCount > 0) {
                    titleList.add("课程(" + courseCount + ")");
                } else {
                    titleList.add("课程");
                }
                fragments.add(TeacherDetailLessonFragment.newInstance(id));
            } else if (i == 2) {
                if (videoCount > 0) {
                    titleList.add("视频(" + videoCount + ")");
                } else {
                    titleList.add("视频");
                }
                fragments.add(TeacherDetailVideoFragment.newInstance(id));
            }
        }
        initDataView();
    }

    /**
     * 设置tab内容区域的数据
     */
    private void initDataView() {
        // The limit equals the tab count (3), so the ViewPager keeps every page alive once created
        // and switching tabs does not reload it.
        mViewpager.setOffscreenPageLimit(titleList.size());
        HomeBaseFragmentAdapter fragmentAdapter = new HomeBaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        mViewpager.setAdapter(fragmentAdapter);
        // Tab titles come from the adapter built on titleList, so setupWithViewPager must follow
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    /**
     * 请求顶部讲师详情
     *
     * @param id 讲师id
     */
    private void getData(int id) {
        // The loading dialog is dismissed on every path: after a success with any code, and on
        // failure.
        dialog.show();
        BaseUntils.RequestFlame(TeacherDetailActivity.this, BaseUrl.mTeacherDetailTopData, "id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed twice: first as BaseBean to check the code, then, only when
                // the code is 1, as TeacherDetailBean for the data.
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    TeacherDetailBean bean = gson.fromJson(response.body(), TeacherDetailBean.class);
                    if (bean.getData() != null) {
                        Glide.with(TeacherDetailActivity.this)
                                .load(bean.getData().getPic())
                                .asBitmap()
                                .skipMemoryCache(true)
                                .placeholder(R.mipmap.not_img_50x50)
                                .into(mIvLogo);
                        shareTeacherName = bean.getData().getTeacher_name();
                        mTvTeacherName.setText(shareTeacherName);
                        // The photo URL is used both for the logo and as the share image.
                        shareImageUrl = bean.getData().getPic();
                        shareDesc = bean.getData().getDescription();
                        linkTel = bean.getData().getLinktel();
                        if (!TextUtils.isEmpty(linkTel)) {
                            mIvMakePhone.setVisibility(View.VISIBLE);
                        } else {
                            mIvMakePhone.setVisibility(View.GONE);
                        }
                        mTvTeachType.setText(bean.getData().getCategory_name());//设置科目
                        // The header label is built from the server count here; later follow taps
                        // change attentionNum and rewrite the label from it.
                        attentionNum = bean.getData().getFans_num();//粉丝数量
                        mTvTeacherFollowNum.setText(bean.getData().getFans_num() + "人关注");
                        if (bean.getData().getLabels() != null) {
                            // Labels are applied only when the list is non-null; otherwise the tag
                            // view keeps its layout state.
                            mTvTag.setViewContentAndTag(R.layout.tagtextview_bg_70ff7000_text_white, "", bean.getData().getLabels());//设置标签
                        }
                        // The flag and the icon both come from is_follow == 1, so any other value
                        // counts as not followed.
                        isAttention = bean.getData().getIs_follow() == 1;
                        if (bean.getData().getIs_follow() == 1) {
                            mIvAttention.setImageResource(R.mipmap.organ_detail_follow);
                        } else {
                            mIvAttention.setImageResource(R.mipmap.organ_detail_unfollow);
                        }
                    }
                    if (bean.getData() != null) {
                        content = bean.getData().getContent();
                        // The tabs are set up even with an empty intro: its tab then stays blank,
                        // and the course and video tabs still list theirs.
                        initDataTab(bean.getData().getCourse_count(), bean.getData().getVideo());
                    }
                } else {
                    // Non-1 codes show the server message and leave the header, share fields and
                    // tabs unset.
                    toast.show(baseBean.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置关注/取关讲师
     *
     * @param type      (关注-'add',取关-‘del’)
     * @param teacherId 讲师id
     */
    private void setAttentionOrgan(String type, int teacherId) {
        // The endpoint takes a list of ids, so a single-element list is sent even for one teacher.
        List<Integer> teacher_id = new ArrayList<>();//关注讲师id
        teacher_id.clear();
        teacher_id.add(teacherId);
        TeacherRequestAttentionBean bean = new TeacherRequestAttentionBean();
        bean.type = type;
        bean.teacher_id = teacher_id;
        // Gson serialises the bean into the JSON body, roughly {"type":"add","teacher_id":[id]}.
        String jsonString = gson.toJson(bean);
        BaseUntils.ListJsonRequest(TeacherDetailActivity.this, BaseUrl.mTeacherAttention, jsonString, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // State changes only on code 1; any other code leaves the flag, icon and count
                    // as they were, and shows no message.
                    isAttention = type.equals("add");
                    if (isAttention) {
                        mIvAttention.setImageResource(R.mipmap.organ_detail_follow);
                        // Local arithmetic, e.g. 12 followers becomes 13 after a follow and goes
                        // back to 12 after an unfollow.
                        attentionNum++;
                        mTvTeacherFollowNum.setText(attentionNum + "人关注");
                    } else {
                        attentionNum--;
                        mTvTeacherFollowNum.setText(attentionNum + "人关注");
                        mIvAttention.setImageResource(R.mipmap.organ_detail_unfollow);
                    }
                    toast.show(baseBean.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // No loading dialog is shown for this request; a failure only calls dismiss and
                // leaves the follow state as it was.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int setResource() {
        // Layout id that BaseActivity inflates; the view ids looked up in initViews must exist in
        // it.
        return R.layout.activity_teacher_detail;
    }
}
