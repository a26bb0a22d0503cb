/*
 * Shows one online course: each resume fetches the course details and its lesson catalogue in two
 * requests, then fills the header, teacher card, prices and sign-up bar, and sends the user on to
 * a lesson video, the order screen, the teacher, the merchant, the VIP area or sharing. getData
 * stores course_id, teacherId, mMerchant_id, free, is_buy, the share text and the HTML description
 * in fields that click handlers read later. getCourseList refills the shared mlist, which the
 * catalogue tab and item clicks index into. Actions needing an account run inside
 * BaseUntils.ifLogin, and screens that move on to a video or teacher page also unregister from
 * ActivityManager and finish.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.adapter.OnlineLessonDetailCourseListAdapter;
import com.project.my.study.student.base.BaseActivity;
import com.project.my.study.student.base.BaseApplication;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.bean.BaseBean;
import com.project.my.study.student.bean.OnlineLearnDetailBean;
import com.project.my.study.student.bean.OnlineLessonVideoListBean;
import com.project.my.study.student.dialog.OnlineLearnNoBuyDialog;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BannersUtils;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.util.ShareUtils;
import com.project.my.study.student.view.BaseWebView;
import com.project.my.study.student.view.HTMLFormat;
import com.project.my.study.student.view.ListViewForScrollView;
import com.project.my.study.student.view.TagTextView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线学习详情页
 */
public class OnlineLearnDetailActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar baseToolbar;
    private FrameLayout baseBack;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private Banner banner;
    private TextView tvTitle;
    private RoundImageView ivPic;
    private TextView tvOrganName;
    private TextView tvClassType;
    private TextView tvBorwseNum;
    private CheckBox cbStarNum;
    private TagTextView itemClassDetailTag;
    private LinearLayout llToVideoCourse;
    private ImageView ivTeacherHead;
    private TextView tvTeacherName;
    private TextView tvTeacherDescription;
    private LinearLayout llVip;
    private TextView tvVipSlogan;
    /**
     * Tab labels. onTabSelected picks its content by comparing the tab text to the first entry, so
     * renaming one label means changing that comparison too.
     */
    private String[] titles = {"课程介绍", "目录"};
    private XTabLayout tabLayout;
    private ListViewForScrollView lvClass;
    private BaseWebView webClassIntro;
    private TextView tvPrice;
    private TextView tvSignUp;
    private TextView tvVipDiscount;
    private LinearLayout llSignUp;
    private TextView tvOldPrice;
    private TextView tvNowPrice;
    private LinearLayout llFree;
    /**
     * Course id from the launching intent. It goes into both requests, the share path, the
     * collection call and the "course_id" extra of the video screen. It is distinct from the
     * server-supplied course_id field used for ordering.
     */
    private int id;

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, not just on create. Purchase and collection state are
        // therefore read again when the user comes back, for example from the order screen.
        getData(id);
        getCourseList(id);
    }

    @Override
    public void getExtra(Intent intent) {
        // A missing "id" extra falls back to 0, and that 0 is then sent as the id to both
        // requests.
        id = intent.getIntExtra("id", 0);
    }

    @Override
    public void initViews() {
        baseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        baseBack = (FrameLayout) findViewById(R.id.base_back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        baseRight = (FrameLayout) findViewById(R.id.base_right);
        banner = (Banner) findViewById(R.id.banner);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivPic = (RoundImageView) findViewById(R.id.iv_pic);
        tvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        tvClassType = (TextView) findViewById(R.id.tv_class_type);
        tvBorwseNum = (TextView) findViewById(R.id.tv_borwse_num);
        cbStarNum = (CheckBox) findViewById(R.id.cb_star_num);
        itemClassDetailTag = (TagTextView) findViewById(R.id.item_class_detail_tag);
        llToVideoCourse = (LinearLayout) findViewById(R.id.ll_to_video_course);
        ivTeacherHead = (ImageView) findViewById(R.id.iv_teacher_head);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvTeacherDescription = (TextView) findViewById(R.id.tv_teacher_description);
        llVip = (LinearLayout) findViewById(R.id.ll_vip);
        tvVipSlogan = (TextView) findViewById(R.id.tv_vip_slogan);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        lvClass = (ListViewForScrollView) findViewById(R.id.lv_class);
        webClassIntro = (BaseWebView) findViewById(R.id.web_class_intro);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSignUp = (TextView) findViewById(R.id.tv_sign_up);
        tvVipDiscount = (TextView) findViewById(R.id.tv_vip_discount);
        llSignUp = (LinearLayout) findViewById(R.id.ll_sign_up);
        tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        tvNowPrice = (TextView) findViewById(R.id.tv_now_price);
        llFree = (LinearLayout) findViewById(R.id.ll_free);

        baseTitle.setText("课程详情");
        mImmersionBar.statusBarDarkFont(false).init();
        ImmersionBar.setTitleBar(this, baseToolbar);
        // Adds one tab per label in titles order, tagged with its index: tag 0 for the
        // introduction and tag 1 for the catalogue.
        for (int i = 0; i < titles.length; i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public void initListener() {
        baseBack.setOnClickListener(this);
        baseRight.setOnClickListener(this);
        cbStarNum.setOnClickListener(this);
        llSignUp.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        llVip.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The selection is decided by the tab text rather than the tag. Any tab whose text
                // is not the introduction label shows the catalogue.
                String text = (String) tab.getText();
                if (text.equals("课程介绍")) {
                    webClassIntro.setVisibility(View.VISIBLE);
                    lvClass.setVisibility(View.GONE);
                    // The introduction is only loaded once getData has stored a non-empty
                    // description. Before that, switching to this tab shows the web view with
                    // whatever it already holds.
                    if (!TextUtils.isEmpty(classDiscription))
                        webClassIntro.loadDataWithBaseURL((String) null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + classDiscription + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", (String) null);
                } else {
                    webClassIntro.setVisibility(View.GONE);
                    lvClass.setVisibility(View.VISIBLE);
                    if (mlist != null) {
                        // A new adapter is built over the same mlist each time this tab is
                        // selected. Until the catalogue tab has been opened once, the list has no
                        // adapter, and getCourseList's refresh has nothing to notify.
                        OnlineLessonDetailCourseListAdapter onlineLessonDetailCourseListAdapter = new OnlineLessonDetailCourseListAdapter(OnlineLearnDetailActivity.this, mlist);
                        lvClass.setAdapter(onlineLessonDetailCourseListAdapter);
                        if (mlist.size() > 0) lvClass.setSelection(0);
                    }
                }

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        lvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {
                // free and is_buy keep their default 0 until getData succeeds. A tap before then
                // is handled as a paid course that has not been bought, which opens the purchase
                // dialog.
                if (free == 1) {
                    //免费
                    BaseUntils.ifLogin(OnlineLearnDetailActivity.this, new BaseUntils.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // position indexes mlist directly. The list shown and mlist are the
                            // same data because the adapter was built over mlist.
                            if (!TextUtils.isEmpty(mlist.get(position).getVideo())) {
                                Intent intent = new Intent(OnlineLearnDetailActivity.this, LessonVideoDetailActivity.class);
                                // "course_id" here carries this screen's id. "id" carries the
                                // tapped lesson's id, and "position" carries its row, so the video
                                // screen can tell which catalogue entry was chosen.
                                intent.putExtra("course_id", id);
                                intent.putExtra("id", mlist.get(position).getId());
                                intent.putExtra("position", position);
                                startActivity(intent);
                                // Removes this screen from ActivityManager before finishing, as
                                // the back button does, so the tracker does not keep a finished
                                // activity.
                                ActivityManager.removeActivity(OnlineLearnDetailActivity.this);
                                finish();
                            } else {
                                toast.show("暂无视频", 1500);
                            }
                        }
                    });
                } else {
                    //收费
                    BaseUntils.ifLogin(OnlineLearnDetailActivity.this, new BaseUntils.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Only bought courses may play lessons. For example, free 0 and is_buy
                            // 1 leads to the video, while free 0 and is_buy 0 leads to the dialog
                            // below.
                            if (is_buy == 1) {
                                //已经报名
                                if (!TextUtils.isEmpty(mlist.get(position).getVideo())) {
                                    Intent intent = new Intent(OnlineLearnDetailActivity.this, LessonVideoDetailActivity.class);
                                    intent.putExtra("course_id", id);
                                    intent.putExtra("id", mlist.get(position).getId());
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                    ActivityManager.removeActivity(OnlineLearnDetailActivity.this);
                                    finish();
                                } else {
                                    toast.show("暂无视频课程", 1500);
                                }
                            } else {
                                //没报名
                                OnlineLearnNoBuyDialog onlineLearnNoBuyDialog = new OnlineLearnNoBuyDialog(OnlineLearnDetailActivity.this, R.style.Dialog_style, new OnlineLearnNoBuyDialog.OnClickGoPayListener() {
                                    @Override
                                    public void GoPay() {
                                        // course_id is the value getData took from the server.
                                        // While it is still 0, the pay button in the dialog does
                                        // nothing.
                                        if (course_id != 0) {
                                            BaseUntils.ifLogin(OnlineLearnDetailActivity.this, new BaseUntils.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    intentMethod.startMethodWithInt(OnlineLearnDetailActivity.this, OnlineLearnMakeSureOrderActivity.class, "course_id", course_id);
                                                }
                                            });
                                        }
                                    }
                                });
                                onlineLearnNoBuyDialog.show();
                            }

                        }
                    });

                }
            }
        });

        //增加事件
        llToVideoCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teacherId stays 0 when the course has no teacher, but then getData hides this
                // row, so the click cannot happen.
                intentMethod.startMethodWithInt(OnlineLearnDetailActivity.this, TeacherDetailActivity.class, "id", teacherId);
                ActivityManager.removeActivity(OnlineLearnDetailActivity.this);
                finish();
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMerchant_id is filled by getData. A tap before the detail arrives passes its
                // initial 0.
                IntentMethod.getInstance().startMethodWithInt(OnlineLearnDetailActivity.this, OrganDetailScorllActivity.class, "id", mMerchant_id);
            }
        });
    }

    /**
     * Share title, description and image are taken from the course detail in getData and stay null
     * until it succeeds.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.base_right:

                //跳转到分享
                ShareUtils.ToShare(this, "/web/share?type=course&id=" + id, shareTitle, shareImage, shareDesc);
                break;

            //收藏
            case R.id.cb_star_num:
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // By the time the click listener runs, the checkbox has already toggled.
                        // Checked now means the user wants to add the course to the collection,
                        // and unchecked means remove it.
                        if (cbStarNum.isChecked()) {
                            SetIsCollection("add", id);
                        } else {
                            SetIsCollection("del", id);
                        }
                    }
                });
                break;
            case R.id.ll_sign_up:
                //立即报名
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Ordering needs the server's course_id. A tap before getData has supplied
                        // a non-zero value is ignored.
                        if (course_id != 0) {
                            intentMethod.startMethodWithInt(OnlineLearnDetailActivity.this, OnlineLearnMakeSureOrderActivity.class, "course_id", course_id);
                        }
                    }
                });
                break;
            case R.id.tv_sign_up:
                //去学习  直接去看视频课程
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // "Go to study" always plays the first lesson, and it needs the catalogue
                        // to be loaded and that lesson to have a video. Otherwise it only shows a
                        // toast.
                        if (mlist != null && mlist.size() > 0) {
                            if (!TextUtils.isEmpty(mlist.get(0).getVideo())) {
                                Intent intent = new Intent(OnlineLearnDetailActivity.this, LessonVideoDetailActivity.class);
                                intent.putExtra("course_id", id);
                                intent.putExtra("id", mlist.get(0).getId());
                                intent.putExtra("position", 0);
                                startActivity(intent);
                                ActivityManager.removeActivity(OnlineLearnDetailActivity.this);
                                finish();
                            } else {
                                toast.show("暂无视频课程", 1500);
                            }
                        } else {
                            toast.show("暂无视频课程", 1500);
                        }
                    }
                });
                break;
            case R.id.ll_vip:  //前去vip专区
                BaseUntils.ifLogin(this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(OnlineLearnDetailActivity.this, VipAreaActivity.class);
                    }
                });
                break;
        }
    }


    private void getData(int id) {
        // The shared loading dialog is shown here and dismissed on both success and failure. On
        // success it is dismissed even when the response has no data.
        dialog.show();
        BaseUntils.RequestFlame(this, BaseUrl.mExcellentCourse, "id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OnlineLearnDetailBean onlineLearnDetailBean = gson.fromJson(response.body(), OnlineLearnDetailBean.class);
                if (onlineLearnDetailBean.getData() != null) {

                    // A teacher id of 0 or below means the course has no teacher, and the teacher
                    // row is hidden.
                    if (onlineLearnDetailBean.getData().getTeacher_id() > 0) {
                        //显示老师
                        llToVideoCourse.setVisibility(View.VISIBLE);
                        Glide.with(OnlineLearnDetailActivity.this).load(onlineLearnDetailBean.getData().getTeacher_pic())
                                .asBitmap().skipMemoryCache(true)
                                .placeholder(R.mipmap.not_img_50x50).into(ivTeacherHead);
                        tvTeacherName.setText(onlineLearnDetailBean.getData().getTeacher_name());
                        tvTeacherDescription.setText(onlineLearnDetailBean.getData().getDescription());
                        teacherId = onlineLearnDetailBean.getData().getTeacher_id();
                    } else {
                        //不显示老师
                        llToVideoCourse.setVisibility(View.GONE);
                    }
                    // These ids are kept for the order, merchant and teacher navigation handlers.
                    course_id = onlineLearnDetailBean.getData().getCourse_id();
                    mMerchant_id = onlineLearnDetailBean.getData().getMerchant_id();
                    tvTitle.setText(onlineLearnDetailBean.getData().getCourse_name());
                    tvOrganName.setText(onlineLearnDetailBean.getData().getMerchant_name());

                    shareTitle = onlineLearnDetailBean.getData().getCourse_name();
                    shareDesc = onlineLearnDetailBean.getData().getDescription();
                    shareImage = onlineLearnDetailBean.getData().getPic();
                    tvVipSlogan.setText(onlineLearnDetailBean.getData().getVip());
                    tvClassType.setText(onlineLearnDetailBean.getData().getCategory_name());
                    tvBorwseNum.setText("浏览量:" + onlineLearnDetailBean.getData().getClick_num());
                    cbStarNum.setText(onlineLearnDetailBean.getData().getCollect_num());
                    // Collection state comes from the server. 1 means collected: the box is
                    // checked and the text uses the highlight colour.
                    if (onlineLearnDetailBean.getData().getIs_collect() == 1) {
                        //已经收藏
                        cbStarNum.setChecked(true);
                        cbStarNum.setTextColor(getResources().getColor(R.color.text_FF7000));
                    } else {
                        cbStarNum.setChecked(false);
                        cbStarNum.setTextColor(getResources().getColor(R.color.text_333));
                    }

                    itemClassDetailTag.setViewContentAndTag(R.layout.view_tag, "", onlineLearnDetailBean.getData().getLabels());
                    BannersUtils.initBannerData(banner, onlineLearnDetailBean.getData().getBanner());
                    Glide.with(OnlineLearnDetailActivity.this).load(onlineLearnDetailBean.getData().getMerchant_logo())
                            .asBitmap().skipMemoryCache(true)
                            .placeholder(R.mipmap.not_img_50x50).into(ivPic);


                    // The raw description is kept so that reselecting the introduction tab can
                    // load it again. It is wrapped with a word-wrapping body and a fixed viewport
                    // before loading.
                    classDiscription = onlineLearnDetailBean.getData().getContent();
                    if (!TextUtils.isEmpty(classDiscription))
                        webClassIntro.loadDataWithBaseURL((String) null, HTMLFormat.getNewContent("<body style=\"word-wrap:break-word;\"> </body>" + classDiscription + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"), "text/html", "UTF-8", (String) null);

                    // Stored for the item-click handler, which decides between playing a lesson
                    // and offering purchase.
                    free = onlineLearnDetailBean.getData().getFree();
                    is_buy = onlineLearnDetailBean.getData().getIs_buy();
                    tvOldPrice.setText("原价" + onlineLearnDetailBean.getData().getOriginal_price() + "元");
                    // Draws a strike-through on the original price, so it reads as crossed out
                    // next to the current price.
                    BaseApplication.setTextViewDeleteLine(tvOldPrice);
                    tvNowPrice.setText(onlineLearnDetailBean.getData().getCurrent_price() + "元");

                    // show 1 displays the VIP discount text. Any other value hides it, and the
                    // free branch below hides it again regardless.
                    int show = onlineLearnDetailBean.getData().getShow();
                    if (show == 1) {
                        //显示状态
                        tvVipDiscount.setVisibility(View.VISIBLE);
                        tvVipDiscount.setText(onlineLearnDetailBean.getData().getDiscount());
                    } else {
                        //不显示状态
                        tvVipDiscount.setVisibility(View.GONE);
                    }
                    //立即报名
                    if (free == 0) {
                        //收费
                        if (onlineLearnDetailBean.getData().getIs_buy() == 1) {
                            //已经报名
                            tvSignUp.setVisibility(View.VISIBLE);
                            llSignUp.setVisibility(View.GONE);
                            llFree.setVisibility(View.INVISIBLE);
                        } else {
                            llFree.setVisibility(View.VISIBLE);
                            tvSignUp.setVisibility(View.GONE);
                            llSignUp.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //免费  显示去学习
                        tvSignUp.setVisibility(View.VISIBLE);
                        tvSignUp.setText("去学习");
                        llSignUp.setVisibility(View.GONE);
                        tvVipDiscount.setVisibility(View.GONE);
                        llFree.setVisibility(View.INVISIBLE);
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    private String classDiscription;
    private int mMerchant_id;

    @Override
    public int setResource() {
        return R.layout.activity_online_learn_detail;
    }

    private List<OnlineLessonVideoListBean.DataBeanX.DataBean> mlist = new ArrayList<>();
    private int teacherId = 0;
    private int course_id = 0;
    private int is_buy = 0;
    private int free = 0;

    /**
     * 获取目录
     */
    private void getCourseList(int course_id) {
        // Runs in parallel with getData and does not show the loading dialog itself. Its failure
        // branch still dismisses the dialog shared with getData.
        BaseUntils.RequestFlame(this, BaseUrl.mOnlineLessonDetailCourseList, "course_id=" + course_id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                OnlineLessonVideoListBean onlineLessonVideoListBean = gson.fromJson(response.body(), OnlineLessonVideoListBean.class);
                if (onlineLessonVideoListBean.getData() != null) {
                    // Clearing and refilling keeps the same list instance that any existing
                    // adapter holds, so notifying that adapter is enough to redraw the rows.
                    mlist.clear();
                    mlist.addAll(onlineLessonVideoListBean.getData().getData());
                    // A list with no adapter yet fails the instanceof test, because instanceof is
                    // false for null, so the refresh is skipped until the catalogue tab builds
                    // one.
                    if (lvClass.getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) lvClass.getAdapter()).notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 收藏
     */
    private void SetIsCollection(final String type, int id) {
        // The checkbox stays disabled until the response arrives, which
        // blocks a second add or delete while one is in flight.
        cbStarNum.setEnabled(false);
        // type is "add" or "del", following the checkbox state set in onClick. These are the only
        // two values passed by callers in this class.
        BaseUntils.RequestFlame(this, BaseUrl.LessonCollect, "type=" + type + "&id=" + id, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // Code 1 means the server accepted the change. The shown count is then adjusted
                // locally instead of being fetched again.
                if (baseBean.getCode() == 1) {
                    if (type.equals("add")) {
                        cbStarNum.setChecked(true);
                        // The count is read back from the checkbox label. For example, "12"
                        // becomes "13" after an add.
                        int num = Integer.valueOf(cbStarNum.getText().toString().trim());
                        cbStarNum.setTextColor(getResources().getColor(R.color.text_FF7000));
                        cbStarNum.setText((num + 1) + "");
                        cbStarNum.setEnabled(true);
                    } else if (type.equals("del")) {
                        cbStarNum.setChecked(false);
                        int num = Integer.valueOf(cbStarNum.getText().toString().trim());
                        cbStarNum.setTextColor(getResources().getColor(R.color.text_333));
                        // A remove never takes the count below zero. For example, "0" stays "0".
                        if (num > 0) {
                            cbStarNum.setText((num - 1) + "");
                        }

                        cbStarNum.setEnabled(true);
                    }

                    toast.show(baseBean.getMsg(), 1500);

                } else {
                    // Rejected by the server: the box goes back to its state before the click. A
                    // failed add leaves it unchecked, and a failed delete leaves it checked.
                    cbStarNum.setChecked(!type.equals("add"));
                    cbStarNum.setEnabled(true);
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On a request failure, the box is restored and re-enabled in the same way, and
                // the shared loading dialog is also dismissed.
                cbStarNum.setChecked(!type.equals("add"));
                cbStarNum.setEnabled(true);
                dialog.dismiss();
            }
        });
    }

}
