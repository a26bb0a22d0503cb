/*
 * Shows the detail page of one organization, whose id comes from the launching Intent. initViews
 * starts the detail request; its success callback fills the header, then initdata stacks one
 * section view per visible server label into mContainerLl and adds a matching tab. After the first
 * window focus change, each section's screen position is measured into distances, which links the
 * tabs and the scroll view both ways: selecting a tab scrolls to its section, and scrolling
 * selects the tab whose section is under the current offset. tabInterceptTouchEventTag, set by
 * whichever of mWrapperFl or mScrollView was touched last, decides which direction is active. The
 * page also follows or unfollows the organization, shares it, dials a branch phone and passes the
 * branch address to an installed map app.
 */
package com.project.my.study.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.OrganDetailActionRecycleAdapter;
import com.project.my.study.student.adapter.OrganDetailEvaluateRecycleAdapter;
import com.project.my.study.student.adapter.OrganDetailFirstPageRecycleAdapter;
import com.project.my.study.student.adapter.OrganDetailGoodThingRecycleAdapter;
import com.project.my.study.student.adapter.OrganDetailLessonRecleAdapter;
import com.project.my.study.student.adapter.OrganDetailSchoolRecleAdapter;
import com.project.my.study.student.adapter.OrganDetailTeacherRecyleAdapter;
import com.project.my.study.student.adapter.OrganDetailVideoRecleAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OrganDetailScorllBean;
import com.project.my.study.student.dialog.ActionSheetDialog;
import com.project.my.study.student.dialog.SystemDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.GlideRoundTransform;
import com.project.my.study.student.util.OrAppInstalledUtil;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.FullyLinearLayoutManager;
import com.project.my.study.student.view.ObservableScrollView;
import com.project.my.study.student.view.RatingBar;
import com.project.my.study.student.view.TagTextView;
import com.sunfusheng.marqueeview.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the scroll listener of mScrollView, which drives tab selection in
 * onScrollChanged, and as the click listener of the back, share and follow views, which onClick
 * tells apart by view id.
 */
public class OrganDetailScorllActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {
    private Toolbar mBaseToolbar;
    private FrameLayout mBaseBack;
    private ImageView mIvBack;
    private TextView mBaseTitle;
    private FrameLayout mBaseShare;
    private ImageView mIvShare;
    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private ImageView mIvLogo;
    private ImageView mIvTopBg;
    private TextView mTvOrganName;
    private RatingBar mRatingbar;
    private TextView mTvOrganFenshu;
    private TagTextView mTvTag;
    private ImageView mIvAttention;
    private ImageView mIvOrganDetailAuthentication;
    private LinearLayout mLlLessonTag;
    private TextView mTvLessonType;
    private XTabLayout mTabLayout;
    private FrameLayout mWrapperFl;
    private ObservableScrollView mScrollView;
    private LinearLayout mContainerLl;
    /**
     * Follow state of the current user for this organization: 1 means followed and anything else
     * means not followed. It is set from the detail response, from a follow or unfollow result,
     * and from the shop screen's result, and onClick reads it to choose between "del" and "add".
     */
    int attentionType = 0;
    /**
     * Organization id from the "id" extra, or 0 when the extra is missing. It is sent with the
     * detail, follow and share requests and passed to every "more" screen.
     */
    private int id;
    /**
     * Filled by the detail response. onClick checks all three before sharing, so sharing is
     * refused until a successful response has set them.
     */
    private String MerchantName, shareContent, shareUrl;
    private String lat, lng;//导航目的地坐标
    private String endAddress;//导航目的地地址
    /**
     * Position of the last selected tab. onTabSelected updates it before anything else, and
     * onScrollChanged compares against it so that it does not reselect the same tab on every
     * scroll step.
     */
    private int currentPosition = 0;
    private boolean firstAlreadyInflated = true;//判断是否第一次layout
    /**
     * Set to true by the touch listener on mWrapperFl and to false by the one on mScrollView.
     * While true, tab selection scrolls the page and scrolling leaves the tabs alone; while false
     * it is the other way round.
     */
    private boolean tabInterceptTouchEventTag = false;//控制tabLayout是否消费选中事件
    /**
     * Sections are appended in the same order as their views are added to mContainerLl, so index i
     * here is also index i in floorVgPositionAnchors and distances.
     */
    private List<ViewGroup> viewList = new ArrayList<>();//用于装与tab对应的各个viewGroup
    private List<Integer> floorVgPositionAnchors = new ArrayList<>();//每个viewGroup距离屏幕顶部高度
    /**
     * Offset of each section from the first section, in pixels, used directly as a scroll-view y
     * position. Entry i belongs to viewList entry i and is reached from tab i + 1.
     */
    private List<Integer> distances = new ArrayList<>();//记录每个vg vg第一个元素 均与Y的距离
    /**
     * Request code passed to requestPermissions in makePhone when CALL_PHONE is missing.
     */
    public static final int PERMISSIONS_REQUEST_CALL_PHONE = 3003;//拨号权限请求码

    @Override
    public int setResource() {
        return R.layout.activity_organ_detail_scorll;
    }

    @Override
    public void getExtra(Intent getin) {
        // getIntExtra returns the default 0 when the caller did not put an "id" extra.
        id = getin.getIntExtra("id", 0);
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
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mIvTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        mTvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        mRatingbar = (RatingBar) findViewById(R.id.ratingbar);
        mTvOrganFenshu = (TextView) findViewById(R.id.tv_organ_fenshu);
        mTvTag = (TagTextView) findViewById(R.id.tv_tag);
        mIvAttention = (ImageView) findViewById(R.id.iv_attention);
        mIvOrganDetailAuthentication = (ImageView) findViewById(R.id.iv_organ_detail_authentication);
        mLlLessonTag = (LinearLayout) findViewById(R.id.ll_lesson_tag);
        mTvLessonType = (TextView) findViewById(R.id.tv_lesson_type);
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mWrapperFl = (FrameLayout) findViewById(R.id.wrapperFl);
        mScrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        mContainerLl = (LinearLayout) findViewById(R.id.containerLl);

        // The header views must be looked up above this point, because the asynchronous callback
        // started by getData writes into them.
        mBaseTitle.setText("机构主页");//设置标题
        mImmersionBar.statusBarDarkFont(true).init();//初始化状态栏
        ImmersionBar.setTitleBar(this, mBaseToolbar);//初始化toolbar
        getData(id);
    }

    @Override
    public void initListener() {
        mIvAttention.setOnClickListener(this);
        mScrollView.setScrollViewListener(this);
        mBaseBack.setOnClickListener(this);
        mBaseShare.setOnClickListener(this);
        // Touching the wrapper hands control to the tabs. Returning false lets the touch go on to
        // its normal handling, so the tab click still happens.
        mWrapperFl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tabInterceptTouchEventTag = true;
                return false;
            }
        });
        // Any touch on the scroll view hands control back to scrolling. It returns false so the
        // scroll view still scrolls.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tabInterceptTouchEventTag = false;
                return false;
            }
        });
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // currentPosition is recorded even when the method returns early, so that
                // onScrollChanged does not reselect this tab afterwards.
                currentPosition = tab.getPosition();
                // A selection made by onScrollChanged or onOffsetChanged arrives here with the
                // flag false and stops, so a scroll-driven selection never starts a second,
                // competing smooth scroll.
                if (!tabInterceptTouchEventTag) {
                    return;
                }
                mScrollView.computeScroll();
                switch (currentPosition) {
                    case 0:
                        mAppbar.setExpanded(true);//张开
                        mScrollView.smoothScrollTo(0, 0);
                        break;
                    default:
                        mAppbar.setExpanded(false);//隐藏
                        // Tab positions are one ahead of the section indices. For example, with
                        // distances [0, 800, 1500], tab 2 scrolls to distances[1] = 800. Tab 0 has
                        // no entry and is handled above by expanding the app bar and scrolling to
                        // the top.
                        mScrollView.smoothScrollTo(0, distances.get(currentPosition - 1));
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses. Any offset above -360 px (0 or -200, but not -400) counts as
                // near the top and selects tab 0, unless the tabs currently own the touch.
                if (verticalOffset > -360) {
                    if (!tabInterceptTouchEventTag) {
                        if (mTabLayout.getTabCount() > 0) {
                            mTabLayout.getTabAt(0).select();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                // The activity is removed from ActivityManager's list before finish so that the
                // manager no longer holds it.
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.iv_attention:
                // The follow toggle runs only through BaseUntils.ifLogin's success callback.
                // Inside it, the current attentionType picks the request: "del" when already
                // followed, "add" otherwise.
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        //判断当前是否已关注 关注状态取消关注 默认关注
                        if (attentionType == 1) {
                            setAttentionOrgan("del", id);
                        } else {
                            setAttentionOrgan("add", id);
                        }
                    }
                });
                break;
            case R.id.base_share:
                // The three fields are checked in this order, and only the first missing one is
                // reported. The logo URL is what shareUrl holds, which is why an empty shareUrl
                // reports a missing logo.
                if (TextUtils.isEmpty(shareContent)) {
                    toast.show("缺少机构描述", 1500);
                } else if (TextUtils.isEmpty(shareUrl)) {
                    toast.show("缺少机构logo", 1500);
                } else if (TextUtils.isEmpty(MerchantName)) {
                    toast.show("缺少机构名称", 1500);
                } else {
                    // The share path carries this organization's id as a query parameter, together
                    // with the name, logo and description stored by getData.
                    ShareUtils.ToShare(this, "/web/share?type=agency&id=" + id, MerchantName, shareUrl, shareContent);
                }
                break;
        }
    }

    //获取activity返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新关注状态
        if (RESULT_OK == resultCode) {
            // 1017 is the request code used when the goods section opens OrganShopActivity. That
            // screen returns its own attentionType, so the follow icon here stays in step with a
            // follow change made there.
            if (requestCode == 1017) {
                //判断当前是否已关注 关注状态取消关注 默认关注
                if (data.getIntExtra("attentionType", 0) == 1) {
                    mIvAttention.setImageResource(R.mipmap.organ_detail_follow);
                    attentionType = 1;
                } else {
                    mIvAttention.setImageResource(R.mipmap.organ_detail_unfollow);
                    attentionType = 0;
                }
            }
        }
    }


    //获取数据
    private void getData(int id) {
        dialog.show();
        // The loading dialog shown here is dismissed at the end of the success callback, whatever
        // the code, and also on failure.
        BaseUntils.RequestFlame(this, BaseUrl.mOrganDetailScorll, "id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                // The body is parsed first as a BaseBean just to read the code. Only when the code
                // is 1 is it parsed a second time into the full bean; any other code shows the
                // server message as a toast.
                BaseBean common = gson.fromJson(response.body(), BaseBean.class);
                if (common.getCode() == 1) {
                    OrganDetailScorllBean mOrganDetailScorllBean = gson.fromJson(response.body(), OrganDetailScorllBean.class);
                    OrganDetailScorllBean.DataBean.MerchantBean merchant = mOrganDetailScorllBean.getData().getMerchant();
                    MerchantName = merchant.getMerchant_name();
                    shareContent = merchant.getDescription();
                    shareUrl = merchant.getLogo();
                    mTvOrganName.setText(merchant.getMerchant_name());//机构名称
                    // The same score drives both the star rating and the text, which gets the "分"
                    // suffix.
                    mRatingbar.setStar(Float.valueOf(merchant.getScore()));//星级
                    mTvOrganFenshu.setText(merchant.getScore() + "分");//分数
                    if (merchant.getLabels() != null) {
                        mTvTag.setViewContentAndTag(R.layout.tagtextview_bg_70ff7000_text_white, "", merchant.getLabels());//标签
                    }
                    // Type 1 and type 2 each show their own authentication badge. Any other type
                    // leaves the badge with whatever visibility the layout gives it.
                    if (merchant.getMerchant_type() == 1) {
                        mIvOrganDetailAuthentication.setVisibility(View.VISIBLE);//是否认证
                        mIvOrganDetailAuthentication.setImageResource(R.mipmap.organ_detail_organ_authentication);//是否认证
                    } else if (merchant.getMerchant_type() == 2) {
                        mIvOrganDetailAuthentication.setVisibility(View.VISIBLE);//是否认证
                        mIvOrganDetailAuthentication.setImageResource(R.mipmap.organ_detail_person_authentication);//是否认证
                    }
                    // When no token is stored, the user is treated as not logged in and the icon
                    // shows "not followed", whatever is_follow says.
                    if (TextUtils.isEmpty((String) SPUtil.get(OrganDetailScorllActivity.this, "sp_token", ""))) {
                        mIvAttention.setImageResource(R.mipmap.organ_detail_unfollow);//未登录时显示未关注
                        attentionType = 0;
                    } else {
                        //判断当前是否已关注 关注状态取消关注 默认关注
                        if (merchant.getIs_follow() == 1) {
                            mIvAttention.setImageResource(R.mipmap.organ_detail_follow);//判断当前是否已关注
                            attentionType = 1;
                        } else {
                            mIvAttention.setImageResource(R.mipmap.organ_detail_unfollow);
                            attentionType = 0;
                        }
                    }
                    // The logo is drawn with a 3 dp corner radius, converted to pixels for this
                    // screen's density.
                    GlideRoundTransform glideRoundTransform = new GlideRoundTransform(OrganDetailScorllActivity.this, Utils.dip2px(OrganDetailScorllActivity.this, 3.0F));
                    glideRoundTransform.setExceptCorner(false, false, false, false);
                    Glide.with(OrganDetailScorllActivity.this).load(merchant.getLogo()).asBitmap().transform(glideRoundTransform).placeholder(R.mipmap.not_img_50x50).into(mIvLogo);//设置logo
                    Glide.with(OrganDetailScorllActivity.this).load(merchant.getPic()).asBitmap().placeholder(R.mipmap.not_img_375x224).into(mIvTopBg);//设置背景
                    //课程标签
                    StringBuffer stringBuffer = new StringBuffer();
                    // Category names are joined with a comma after every name except the last. For
                    // example, ["Art", "Music"] gives "Art,Music". An empty or missing list hides
                    // the whole course-tag row.
                    if (merchant.getCategory() != null && merchant.getCategory().size() > 0) {
                        mLlLessonTag.setVisibility(View.VISIBLE);
                        for (int i = 0; i < merchant.getCategory().size(); i++) {
                            if (i == (merchant.getCategory().size() - 1)) {
                                stringBuffer.append(merchant.getCategory().get(i).getName());
                            } else {
                                stringBuffer.append(merchant.getCategory().get(i).getName() + ",");
                            }
                        }
                        mTvLessonType.setText(stringBuffer.toString());
                    } else {
                        mLlLessonTag.setVisibility(View.GONE);
                    }
                    // Sections and tabs are built only for a response with code 1, so a failed
                    // load leaves an empty page with no tabs.
                    initdata(mOrganDetailScorllBean);
                } else {
                    toast.show(common.getMsg(), 1500);
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }


    //绘制窗口
    private void initdata(OrganDetailScorllBean organDetailScorllBean) {
        // Each call starts from an empty viewList and then appends the section views in the order
        // the server lists its labels.
        viewList.clear();
        for (int i = 0; i < organDetailScorllBean.getData().getLabels().size(); i++) {
            OrganDetailScorllBean.DataBean.LabelsBean labelsBean = organDetailScorllBean.getData().getLabels().get(i);
            // The "merchant" label adds a tab but no section view. This is why tab positions and
            // viewList indices can differ by one. Labels with is_show false, and relations not
            // matched below, add neither a tab nor a view.
            if (labelsBean.getRelation().equals("merchant") && labelsBean.isIs_show()) {
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
            } else if (labelsBean.getRelation().equals("pics") && labelsBean.isIs_show()) {//机构相册
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                // Inflated with a null parent and then attached with addView, so the root's layout
                // attributes from XML are not applied and the container's default layout
                // parameters are used.
                ViewGroup vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_first_page, null);
                RecyclerView rv_organ_detail = (RecyclerView) vg.findViewById(R.id.rv_organ_detail);
                TextView tv_nearest_school_address = (TextView) vg.findViewById(R.id.tv_nearest_school_address);
                ImageView iv_navigation = (ImageView) vg.findViewById(R.id.iv_navigation);
                ImageView iv_make_phone = (ImageView) vg.findViewById(R.id.iv_make_phone);
                LinearLayoutManager boxMgrRegst = new LinearLayoutManager(this);
                boxMgrRegst.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_organ_detail.setLayoutManager(boxMgrRegst);
                // The album pictures are shown in a horizontally scrolling list.
                rv_organ_detail.setAdapter(new OrganDetailFirstPageRecycleAdapter(this, organDetailScorllBean.getData().getPics()));
                // With at least one branch, the line shows the nearest branch's school name;
                // otherwise it shows that branch's address. Both add the distance text from the
                // response.
                if (organDetailScorllBean.getData().getBranch().getCount() > 0) {
                    tv_nearest_school_address.setText("最近校区：" + organDetailScorllBean.getData().getRecent_branch().getSchool_name() + "(距您" + organDetailScorllBean.getData().getRecent_branch().getDistance_km() + ")");//地址
                } else {
                    tv_nearest_school_address.setText("地址：" + organDetailScorllBean.getData().getRecent_branch().getAddress() + "(距您" + organDetailScorllBean.getData().getRecent_branch().getDistance_km() + ")");//地址
                }
                endAddress = organDetailScorllBean.getData().getRecent_branch().getAddress();
                String linkTel = null;
                linkTel = organDetailScorllBean.getData().getRecent_branch().getLinktel();
                // The coordinate is expected as "longitude,latitude". For example, "116.40,39.90"
                // sets lng to "116.40" and lat to "39.90". With fewer than two parts, lat and lng
                // keep their earlier values.
                if (!TextUtils.isEmpty(organDetailScorllBean.getData().getRecent_branch().getCoordinate())) {
                    String[] strings = organDetailScorllBean.getData().getRecent_branch().getCoordinate().split(",");
                    if (strings.length > 1) {
                        lng = strings[0];//获取到 经度
                        lat = strings[1];//获取到 纬度
                    }
                }
                // The anonymous click listener below can only capture an effectively final local,
                // hence this copy of linkTel.
                final String finalLinkTel = linkTel;
                iv_make_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no phone number, the tap does nothing. Otherwise it shows a
                        // confirmation dialog displaying the number, and only its "呼叫" button
                        // calls makePhone.
                        if (!TextUtils.isEmpty(finalLinkTel)) {
                            SystemDialog.Builder builder = new SystemDialog.Builder(OrganDetailScorllActivity.this)
                                    .setMessage(finalLinkTel)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            makePhone(OrganDetailScorllActivity.this, finalLinkTel);
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                });
                iv_navigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showdialogs();
                    }
                });
                // The view is added to the container and to viewList in one step, which keeps the
                // two in the same order for the measurements in onWindowFocusChanged.
                mContainerLl.addView(vg);
                viewList.add(vg);
            } else if (labelsBean.getRelation().equals("description") && labelsBean.isIs_show()) {//机构简介
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                // Description section: it shows the description text and a "查看" link to a full
                // introduction page.
                ViewGroup organ_jianjie_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_organ_jianjie, null);
                TextView tv_title_name = (TextView) organ_jianjie_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) organ_jianjie_vg.findViewById(R.id.tv_more);
                TextView tv_organ_jianjie = (TextView) organ_jianjie_vg.findViewById(R.id.tv_organ_jianjie);
                // Unlike the other sections, this title is fixed text and does not use the label
                // name.
                tv_title_name.setText("机构简介");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_blue_deep);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                tv_more.setText("查看");
                // The "查看" link is shown only when there is a description to preview.
                if (!TextUtils.isEmpty(organDetailScorllBean.getData().getDescription())) {
                    tv_organ_jianjie.setText(organDetailScorllBean.getData().getDescription());
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);
                }
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The introduction page gets the merchant's content field, not the
                        // description shown above. When that content is empty, a toast appears
                        // instead of the page.
                        if (!TextUtils.isEmpty(organDetailScorllBean.getData().getMerchant().getContent())) {
                            intentMethod.startMethodTwoString(OrganDetailScorllActivity.this, OrganDetailIntroductionActivity.class, "description", organDetailScorllBean.getData().getMerchant().getContent(),
                                    "merchantName", organDetailScorllBean.getData().getMerchant().getMerchant_name());
                        } else {
                            toast.show("简介为空", 1500);
                        }
                    }
                });
                mContainerLl.addView(organ_jianjie_vg);
                viewList.add(organ_jianjie_vg);
            } else if (labelsBean.getRelation().equals("offline_course") && labelsBean.isIs_show()) {//线下课程
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                // Offline course section: the title shows the label name plus the course count,
                // for example "Courses(12)".
                ViewGroup lesson_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_recycleview, null);
                TextView tv_title_name = (TextView) lesson_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) lesson_vg.findViewById(R.id.tv_more);
                RecyclerView rv_organ_detail = (RecyclerView) lesson_vg.findViewById(R.id.rv_organ_detail);
                tv_title_name.setText(labelsBean.getName() + "(" + organDetailScorllBean.getData().getOffline_course().getCount() + ")");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_orange_deep);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                // Unlike the horizontal sections, this list gets a FullyLinearLayoutManager with
                // no horizontal orientation set, so its items stack within the page.
                rv_organ_detail.setLayoutManager(new FullyLinearLayoutManager(this));
                rv_organ_detail.setAdapter(new OrganDetailLessonRecleAdapter(this, organDetailScorllBean.getData().getOffline_course().getCourse_list()));
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list screen is opened only when the merchant category list is
                        // present; otherwise "暂无更多" is shown.
                        if (organDetailScorllBean.getData().getMerchant_category() != null) {
                            Intent offLineLearnThirdList = new Intent(OrganDetailScorllActivity.this, OfflineLearnThirdListActivity.class);
                            offLineLearnThirdList.putExtra("merchant_id", id);
                            offLineLearnThirdList.putExtra("merchantName", organDetailScorllBean.getData().getMerchant().getMerchant_name());
                            // The cast requires the category list to be an ArrayList whose
                            // elements are Parcelable at run time; otherwise it throws
                            // ClassCastException.
                            offLineLearnThirdList.putParcelableArrayListExtra("category_list", (ArrayList<? extends Parcelable>) organDetailScorllBean.getData().getMerchant_category());
                            startActivity(offLineLearnThirdList);
                        } else {
                            toast.show("暂无更多", 1500);
                        }
                    }
                });
                mContainerLl.addView(lesson_vg);
                viewList.add(lesson_vg);
            } else if (labelsBean.getRelation().equals("line_course") && labelsBean.isIs_show()) {//线上课程
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                // Online course section: same layout and title format as the offline one, but the
                // course list scrolls horizontally and "more" opens the online list screen.
                ViewGroup video_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_recycleview, null);
                TextView tv_title_name = (TextView) video_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) video_vg.findViewById(R.id.tv_more);
                RecyclerView rv_organ_detail = (RecyclerView) video_vg.findViewById(R.id.rv_organ_detail);
                tv_title_name.setText(labelsBean.getName() + "(" + organDetailScorllBean.getData().getLine_course().getCount() + ")");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_blue_shallow);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                LinearLayoutManager boxMgrRegst = new LinearLayoutManager(this);
                boxMgrRegst.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_organ_detail.setLayoutManager(boxMgrRegst);
                rv_organ_detail.setAdapter(new OrganDetailVideoRecleAdapter(this, organDetailScorllBean.getData().getLine_course().getCourse_list()));
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (organDetailScorllBean.getData().getMerchant_category() != null) {
                            Intent onlineLearnThirdList = new Intent(OrganDetailScorllActivity.this, OnlineLearnThirdListActivity.class);
                            onlineLearnThirdList.putExtra("merchant_id", id);
                            onlineLearnThirdList.putExtra("merchantName", organDetailScorllBean.getData().getMerchant().getMerchant_name());
                            onlineLearnThirdList.putParcelableArrayListExtra("category_list", (ArrayList<? extends Parcelable>) organDetailScorllBean.getData().getMerchant_category());
                            startActivity(onlineLearnThirdList);
                        } else {
                            toast.show("暂无更多", 1500);
                        }
                    }
                });
                mContainerLl.addView(video_vg);
                viewList.add(video_vg);
            } else if (labelsBean.getRelation().equals("teacher") && labelsBean.isIs_show()) {//师资介绍
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                ViewGroup teacher_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_recycleview, null);
                TextView tv_title_name = (TextView) teacher_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) teacher_vg.findViewById(R.id.tv_more);
                RecyclerView rv_organ_detail = (RecyclerView) teacher_vg.findViewById(R.id.rv_organ_detail);
                // Teacher section: a horizontal list of teachers, and the title shows the teacher
                // count.
                tv_title_name.setText(labelsBean.getName() + "(" + organDetailScorllBean.getData().getTeacher().getCount() + ")");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_green_shallow);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                LinearLayoutManager boxMgrRegst = new LinearLayoutManager(this);
                boxMgrRegst.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_organ_detail.setLayoutManager(boxMgrRegst);
                rv_organ_detail.setAdapter(new OrganDetailTeacherRecyleAdapter(this, organDetailScorllBean.getData().getTeacher().getTeacher_list()));
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The teacher list screen receives the organization id under the key
                        // "merchant_id".
                        intentMethod.startMethodWithInt(OrganDetailScorllActivity.this, OrganTeacherListActivity.class, "merchant_id", id);
                    }
                });
                mContainerLl.addView(teacher_vg);
                viewList.add(teacher_vg);
            } else if (labelsBean.getRelation().equals("branch") && labelsBean.isIs_show()) {//其他校区
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                // Branch section: a vertical list of branches, with the branch count in the title.
                ViewGroup school_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_recycleview, null);
                TextView tv_title_name = (TextView) school_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) school_vg.findViewById(R.id.tv_more);
                RecyclerView rv_organ_detail = (RecyclerView) school_vg.findViewById(R.id.rv_organ_detail);
                tv_title_name.setText(labelsBean.getName() + "(" + organDetailScorllBean.getData().getBranch().getCount() + ")");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_blue_deep);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                rv_organ_detail.setLayoutManager(new FullyLinearLayoutManager(this));
                rv_organ_detail.setAdapter(new OrganDetailSchoolRecleAdapter(this, organDetailScorllBean.getData().getBranch().getBranch_list()));
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This screen receives the organization id under "id", not "merchant_id"
                        // as the teacher and course screens do.
                        intentMethod.startMethodWithInt(OrganDetailScorllActivity.this, OrganOtherSchoolActivity.class, "id", id);
                    }
                });
                mContainerLl.addView(school_vg);
                viewList.add(school_vg);
            } else if (labelsBean.getRelation().equals("comment") && labelsBean.isIs_show()) {//学员评价
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                ViewGroup organ_evaluate_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_organ_evaluate, null);
                TextView tv_title_name = (TextView) organ_evaluate_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) organ_evaluate_vg.findViewById(R.id.tv_more);
                TextView tv_total_grade_num = (TextView) organ_evaluate_vg.findViewById(R.id.tv_total_grade_num);
                ImageView iv_organ_grade_name = (ImageView) organ_evaluate_vg.findViewById(R.id.iv_organ_grade_name);
                TextView tv_organ_total_evaluate_num = (TextView) organ_evaluate_vg.findViewById(R.id.tv_organ_total_evaluate_num);
                LinearLayout ll_good_evaluate = (LinearLayout) organ_evaluate_vg.findViewById(R.id.ll_good_evaluate);
                ProgressBar pb_good_progressBar = (ProgressBar) organ_evaluate_vg.findViewById(R.id.pb_good_progressBar);
                TextView tv_good_percentage = (TextView) organ_evaluate_vg.findViewById(R.id.tv_good_percentage);
                LinearLayout ll_middle_evaluate = (LinearLayout) organ_evaluate_vg.findViewById(R.id.ll_middle_evaluate);
                ProgressBar pb_middle_progressBar = (ProgressBar) organ_evaluate_vg.findViewById(R.id.pb_middle_progressBar);
                TextView tv_middle_percentage = (TextView) organ_evaluate_vg.findViewById(R.id.tv_middle_percentage);
                LinearLayout ll_bad_evaluate = (LinearLayout) organ_evaluate_vg.findViewById(R.id.ll_bad_evaluate);
                ProgressBar pb_bad_progressBar = (ProgressBar) organ_evaluate_vg.findViewById(R.id.pb_bad_progressBar);
                TextView tv_bad_percentage = (TextView) organ_evaluate_vg.findViewById(R.id.tv_bad_percentage);
                RecyclerView rv_organ_detail = (RecyclerView) organ_evaluate_vg.findViewById(R.id.rv_organ_detail);
                //设置标题
                int comment_num = organDetailScorllBean.getData().getComment().getComment_assess().getComment_num();
                if (comment_num > 0) {
                    tv_title_name.setText(labelsBean.getName() + "(" + comment_num + ")");
                } else {
                    tv_title_name.setText(labelsBean.getName());
                }
                OrganDetailScorllBean.DataBean.CommentBean comment = organDetailScorllBean.getData().getComment();
                //设置总评分
                double grade = comment.getComment_assess().getGrade();
                // Formats the grade with one decimal place. For example, 3.86 becomes "3.9".
                String gradeString = new DecimalFormat("0.0").format(grade);
                //设置评价级别 按照后台给的数字判断
                if (grade < 2) {
                    iv_organ_grade_name.setImageResource(R.mipmap.organ_detail_common_cu);
                } else if (2 <= grade && grade < 4) {
                    iv_organ_grade_name.setImageResource(R.mipmap.organ_detail_common_ag);
                } else if (grade >= 4) {
                    iv_organ_grade_name.setImageResource(R.mipmap.organ_detail_common_au);
                }
                //显示总评分
                tv_total_grade_num.setText(gradeString);
                //设置评价人数
                tv_organ_total_evaluate_num.setText(comment.getComment_assess().getComment_num() + "人评价");
                //设置百分比 好评 中评 差评
                pb_good_progressBar.setProgress(comment.getComment_assess().getGood_scale());
                // Each of the good, middle and bad scales is used both as the bar progress and as
                // the percentage text, so 75 fills the bar to 75 of its maximum and reads "75%".
                tv_good_percentage.setText(comment.getComment_assess().getGood_scale() + "%");
                pb_middle_progressBar.setProgress(comment.getComment_assess().getDuring_scale());
                tv_middle_percentage.setText(comment.getComment_assess().getDuring_scale() + "%");
                pb_bad_progressBar.setProgress(comment.getComment_assess().getError_scale());
                tv_bad_percentage.setText(comment.getComment_assess().getError_scale() + "%");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_green_deep);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                LinearLayoutManager boxMgrRegst = new LinearLayoutManager(this);
                boxMgrRegst.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_organ_detail.setLayoutManager(boxMgrRegst);
                rv_organ_detail.setAdapter(new OrganDetailEvaluateRecycleAdapter(this, organDetailScorllBean.getData().getComment().getComment_list()));
                // The link text matches what the click does below: it views existing comments, or
                // starts the first one.
                if (comment_num > 0) {
                    tv_more.setText("查看");
                } else {
                    tv_more.setText("去评论");
                }
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // comment_num is an effectively final local captured when the section was
                        // built, so the choice follows the count in the loaded response. Writing a
                        // comment also requires login.
                        if (comment_num > 0) {
                            intentMethod.startMethodWithInt(OrganDetailScorllActivity.this, OrganStudentCommentActivity.class, "id", id);
                        } else {
                            BaseUntils.ifLogin(OrganDetailScorllActivity.this, new BaseUntils.OnSuccess() {
                                @Override
                                public void onSuccess() {
                                    //去评论
                                    intentMethod.startMethodWithInt(OrganDetailScorllActivity.this, OrganPublishCommentActivity.class, "id", id);
                                }
                            });
                        }
                    }
                });
                mContainerLl.addView(organ_evaluate_vg);
                viewList.add(organ_evaluate_vg);
            } else if (labelsBean.getRelation().equals("article") && labelsBean.isIs_show()) {//机构活动
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                // Activity section: a horizontal list of activities, whose "more" link opens the
                // full list for this organization.
                ViewGroup action_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_recycleview, null);
                TextView tv_title_name = (TextView) action_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) action_vg.findViewById(R.id.tv_more);
                RecyclerView rv_organ_detail = (RecyclerView) action_vg.findViewById(R.id.rv_organ_detail);
                tv_title_name.setText(labelsBean.getName() + "(" + organDetailScorllBean.getData().getArticle().getCount() + ")");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_orange_deep);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                LinearLayoutManager boxMgrRegst = new LinearLayoutManager(this);
                boxMgrRegst.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_organ_detail.setLayoutManager(boxMgrRegst);
                rv_organ_detail.setAdapter(new OrganDetailActionRecycleAdapter(this, organDetailScorllBean.getData().getArticle().getActivity_list()));
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentMethod.startMethodWithInt(OrganDetailScorllActivity.this, OrganActionListActivity.class, "merchant_id", id);
                    }
                });
                mContainerLl.addView(action_vg);
                viewList.add(action_vg);
            } else if (labelsBean.getRelation().equals("goods") && labelsBean.isIs_show()) {//好物推荐
                mTabLayout.addTab(mTabLayout.newTab().setText(labelsBean.getName()));
                // Goods section: a horizontal list of goods, whose "more" link opens the
                // organization's shop.
                ViewGroup good_thing_vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_organ_detail_viewgroup_recycleview, null);
                TextView tv_title_name = (TextView) good_thing_vg.findViewById(R.id.tv_title_name);
                TextView tv_more = (TextView) good_thing_vg.findViewById(R.id.tv_more);
                RecyclerView rv_organ_detail = (RecyclerView) good_thing_vg.findViewById(R.id.rv_organ_detail);
                tv_title_name.setText(labelsBean.getName() + "(" + organDetailScorllBean.getData().getGoods().getCount() + ")");
                //加载小图标
                Drawable drawable = getResources().getDrawable(R.mipmap.organ_detail_green_deep);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title_name.setCompoundDrawables(drawable, null, null, null);
                LinearLayoutManager boxMgrRegst = new LinearLayoutManager(this);
                boxMgrRegst.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_organ_detail.setLayoutManager(boxMgrRegst);
                rv_organ_detail.setAdapter(new OrganDetailGoodThingRecycleAdapter(this, organDetailScorllBean.getData().getGoods().getGood_list()));
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent organShop = new Intent(OrganDetailScorllActivity.this, OrganShopActivity.class);
                        organShop.putExtra("merchant_id", id);
                        organShop.putExtra("merchant_name", MerchantName);
                        organShop.putExtra("logo", organDetailScorllBean.getData().getMerchant().getLogo());
                        organShop.putExtra("attentionType", attentionType);
                        organShop.putExtra("type", "organ");
                        // Opened for a result with request code 1017, and given the current
                        // attentionType, so the shop screen can show and change the follow state;
                        // onActivityResult then reads the state back.
                        startActivityForResult(organShop, 1017);
                    }
                });
                mContainerLl.addView(good_thing_vg);
                viewList.add(good_thing_vg);
            }
        }
    }

    //所有子控件加载完后调用
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The measurements are taken on the first focus change only. The sections must already be
        // in viewList by then for distances to be filled; nothing measures them again later.
        if (firstAlreadyInflated) {//防止多次执行！！！
            firstAlreadyInflated = false;
            floorVgPositionAnchors.clear();
            // getLocationOnScreen writes the view's on-screen x and y into location, and only the
            // y is kept.
            for (int i = 0; i < viewList.size(); i++) {
                int[] location = new int[2];
                viewList.get(i).getLocationOnScreen(location);
                floorVgPositionAnchors.add(location[1]);
            }
            //之前记录的是每个vg的第一个构建 到整个screen顶部的距离 为方便计算？最好都减去第一个
            distances.clear();
            for (int i = 0; i < viewList.size(); i++) {
                if (i == 0) {
                    distances.add(0);
                } else {
                    // Offsets are made relative to the first section. For example, anchors [900,
                    // 1700, 2400] give distances [0, 800, 1500].
                    distances.add(floorVgPositionAnchors.get(i) - floorVgPositionAnchors.get(0));
                    Log.e("yyy", "onWindowFocusChanged: ======>>>" + (floorVgPositionAnchors.get(i) - floorVgPositionAnchors.get(0)));
                }
            }
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // While the tabs own the touch, scrolling (including the smooth scroll a tab selection
        // starts) must not reselect tabs.
        if (tabInterceptTouchEventTag)
            return;
        // Without measured sections, there is nothing to compare y against.
        if (distances.size() == 0) {
            return;
        } else {
            // The checks form a ladder: tab k is chosen for the first k where distances has no
            // entry k or y is below distances[k]. With distances [0, 800, 1500], y 300 gives tab
            // 1, y 900 gives tab 2 and y 1600 gives tab 3. The ladder covers tabs 1 through 9.
            if (distances.size() <= 1 || y < distances.get(1)) {
                if (currentPosition != 1) {
                    scrollView.computeScroll();
                    // select() calls onTabSelected, which records the new currentPosition. Because
                    // the flag is false, it returns there without scrolling.
                    mTabLayout.getTabAt(1).select();
                }
                return;
            }
            if (distances.size() <= 2 || y < distances.get(2)) {
                if (currentPosition != 2) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(2).select();
                }
                return;
            }
            if (distances.size() <= 3 || y < distances.get(3)) {
                if (currentPosition != 3) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(3).select();
                }
                return;
            }
            if (distances.size() <= 4 || y < distances.get(4)) {
                if (currentPosition != 4) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(4).select();
                }
                return;
            }
            if (distances.size() <= 5 || y < distances.get(5)) {
                if (currentPosition != 5) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(5).select();
                }
                return;
            }
            if (distances.size() <= 6 || y < distances.get(6)) {
                if (currentPosition != 6) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(6).select();
                }
                return;
            }
            if (distances.size() <= 7 || y < distances.get(7)) {
                if (currentPosition != 7) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(7).select();
                }
                return;
            }
            if (distances.size() <= 8 || y < distances.get(8)) {
                if (currentPosition != 8) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(8).select();
                }
                return;
            }
            {
                // Reached only when distances has more than eight entries and y is at or beyond
                // distances[8].
                if (currentPosition != 9) {
                    scrollView.computeScroll();
                    mTabLayout.getTabAt(9).select();
                }
                return;
            }
        }
    }

    /**
     * 添加关注/取消关注,刷新界面
     */
    private void setAttentionOrgan(final String type, int id) {
        // The type string is "add" or "del" as chosen in onClick. The icon and attentionType
        // change only after the server confirms.
        BaseUntils.RequestFlame(this, BaseUrl.mGetMineunattentionOrganList, "type=" + type + "&id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean common = gson.fromJson(response.body(), BaseBean.class);
                // Any code other than 1 leaves the icon and state unchanged and shows no message.
                if (common.getCode() == 1) {
                    if (type.equals("add")) {
                        mIvAttention.setImageResource(R.mipmap.organ_detail_follow);
                        attentionType = 1;
                    } else if (type.equals("del")) {
                        mIvAttention.setImageResource(R.mipmap.organ_detail_unfollow);
                        attentionType = 0;
                    }
                    toast.show(common.getMsg(), 1500);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // A failed request leaves the follow state as it was.
                dialog.dismiss();
            }
        });
    }

    // 拨号
    private void makePhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no permission.
        // When CALL_PHONE is not granted it is also requested.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The permission check decides only whether to show the hint and ask for CALL_PHONE; it
        // does not decide whether the dialer opens.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastCustom.getInstance(this).show("请打开权限", 1500);
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    PERMISSIONS_REQUEST_CALL_PHONE);
        }
        // Runs whether or not the permission was granted. The permission request is asynchronous,
        // so this does not wait for the user's answer.
        context.startActivity(intent);
    }

    //展示导航弹窗
    private void showdialogs() {
        // A cancellable action sheet with one entry per map app. Each entry checks that its app is
        // installed and that endAddress is known before handing over the destination.
        new ActionSheetDialog(OrganDetailScorllActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("使用百度地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The installed check comes first, so a missing app is reported
                                // even when the address is also missing.
                                boolean appInstalled = OrAppInstalledUtil.isAppInstalled("com.baidu.BaiduMap");
                                if (appInstalled) {
                                    // endAddress is set when the pics section is built. Without
                                    // that section it stays empty, and the address toast appears
                                    // instead.
                                    if (TextUtils.isEmpty(endAddress)) {
                                        toast.show("位置信息不明确", 1500);
                                    } else {
                                        goToBaiduMap(OrganDetailScorllActivity.this, lat, lng, endAddress);
                                    }
                                } else {
                                    toast.show("您暂未安装百度地图", 1500);
                                }
                            }
                        })
                .addSheetItem("使用高德地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                boolean appInstalled = OrAppInstalledUtil.isAppInstalled("com.autonavi.minimap");
                                if (appInstalled) {
                                    if (TextUtils.isEmpty(endAddress)) {
                                        toast.show("位置信息不明确", 1500);
                                    } else {
                                        goToGaodeMap(OrganDetailScorllActivity.this, lat, lng, endAddress);
                                    }
                                } else {
                                    toast.show("您暂未安装高德地图", 1500);
                                }
                            }
                        }).show();
    }

    /**
     * 打开百度app进行导航
     *
     * @param context
     */
    public void goToBaiduMap(Context context, String latitude, String longitude, String address) {
        // The destination carries both the encoded address name and the "latitude,longitude" pair,
        // declared as bd09ll coordinates, with driving mode and a fixed start label. Uri.encode
        // keeps characters in the address from breaking the query.
        String uri = "baidumap://map/direction?" +
                "origin=我的位置" +
                "&destination=name:" + Uri.encode(address) + "|latlng:" + latitude + "," + longitude +
                "&coord_type=bd09ll" +
                "&mode=driving" +
                "&src=andr.companyName.appName";

        // No package is set, so the system picks whatever app handles the baidumap scheme. If none
        // does, startActivity throws ActivityNotFoundException; showdialogs checks for the app
        // before calling this.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }

    /**
     * 打开高德app进行导航
     *
     * @param context
     */
    public void goToGaodeMap(Context context, String latitude, String longitude, String address) {
        // Latitude and longitude go in separate parameters, and the destination name is encoded.
        // The callers pass lat and lng in that order, which matches this signature.
        Uri mUri = Uri.parse("amapuri://route/plan/?" +
                "dlat=" + latitude + //纬度
                "&dlon=" + longitude + //经度
                "&sname=我的位置" + //起点名称
                "&dname=" + Uri.encode(address) + //终点名称
                "&dev=1&t=0");
        Intent intent = new Intent("android.intent.action.VIEW", mUri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Restricting the intent to this package sends the route request only to that map app,
        // even if other apps handle the amapuri scheme.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

}
