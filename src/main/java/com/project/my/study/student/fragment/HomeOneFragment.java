/*
 * Builds a home recommendation page that fetches one JSON payload for a region code and category
 * id and spreads it over a menu grid, three banners, a count marquee and course, teacher,
 * organization and event lists. initView binds views and reads the id argument. The first-visible
 * callback then runs initData, which wires listeners, requests data using the region code saved in
 * SPUtil under sp_code, and registers a broadcast receiver. Pull-to-refresh and the receiver both
 * rebuild the query from the shared fields id, adCode and oldCode and call getData again. Taps are
 * routed to activities by banner link_type or menu item name, and onDestroy unregisters the
 * receiver.
 */
package com.project.my.study.student.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.meetsl.scardview.SCardView;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.activity.GoodThingActivity;
import com.project.my.study.student.activity.MainActivity;
import com.project.my.study.student.activity.MineIntegralActivity;
import com.project.my.study.student.activity.OfflineLearnDetailActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.activity.OnlineLearnHomePageActivity;
import com.project.my.study.student.activity.OrganDetailScorllActivity;
import com.project.my.study.student.activity.OrganHomePageActivity;
import com.project.my.study.student.activity.TCVideoListActivity;
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.activity.TeacherHomePageActivity;
import com.project.my.study.student.activity.VoteWebViewActivity;
import com.project.my.study.student.activity.WebEnterActivity;
import com.project.my.study.student.activity.WebViewActivity;
import com.project.my.study.student.adapter.BannerAdapter;
import com.project.my.study.student.adapter.HomeCourseAdapter;
import com.project.my.study.student.adapter.HomeEventAdapter;
import com.project.my.study.student.adapter.HomeOneMenuAdapter;
import com.project.my.study.student.adapter.HomeOrganAdapter;
import com.project.my.study.student.adapter.HomeTeacherAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.HomeActionChangeBean;
import com.project.my.study.student.bean.HomeOneRecBean;
import com.project.my.study.student.util.AllGridView;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.view.FullyLinearLayoutManager;
import com.project.my.study.student.view.LoadProgressDialog;
import com.project.my.study.student.view.MyMarqueeView;
import com.project.my.study.student.view.banner.BannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 推荐
 */
public class HomeOneFragment extends LazyLoadBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The host activity, captured in initView. It is the context for intents, SPUtil reads,
     * requests and for registering and unregistering the receiver, and both of those receiver
     * calls must use this same context.
     */
    private Context mContext;
    /**
     * Only onClick reuses this intent; the other handlers build local intents.
     */
    private Intent intent;

    private BannerLayout mHomeOneBanner;//轮播
    private AllGridView mHomeOneMenu;//顶部分类图标
    private Banner mHomeOneImg1;//广告1
    private MyMarqueeView mMarqueeView;//公告

    private TextView mHomeOneCourseTv;//课程更多
    private RecyclerView mHomeOneCourseRv;//课程列表

    private TextView mHomeOneEventTv;//活动更多
    private RecyclerView mHomeEventLv;//活动列表

    private TextView mHomeOneTeacherTv;//老师更多
    private RecyclerView mHomeOneTeacherRv;//老师列表

    private Banner mHomeOneImg2;//广告2

    private TextView mHomeOneOrganTv;//机构更多
    private RecyclerView mHomeOneOrganRv;//机构列表
    private SmartRefreshLayout fragmentOneRefresh;

    /**
     * Header rows for the four list sections. getData hides each header together with its list
     * when the server returns nothing for that section.
     */
    private RelativeLayout rlCourseTitle, rlActionTitle, rlTeacherTitle, rlOrganTitle;

    /**
     * Sent as category_id. initView overwrites it with the id argument, so this default only lasts
     * until then. onRefresh treats the value "0" specially when it chooses a region code.
     */
    private String id = "0";
    /**
     * Set only in initData. onDestroy checks it so that a receiver that was never registered is
     * never unregistered.
     */
    private RefreshBroadCastReceiver refreshReceiver;
    private SCardView mNewsCard;

    /**
     * Region code from the most recent broadcast. Each broadcast overwrites it, even one whose
     * extra is empty or absent.
     */
    String adCode = "";
    /**
     * Region code of the last request. It starts as the stored sp_code, and each new non-empty
     * code the receiver accepts replaces it. Comparing against it stops a repeated broadcast of
     * the same code from reloading the page.
     */
    String oldCode = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_one;
    }

    @Override
    protected void initView(View view) {

        // mContext is only valid once this has run, and every later step depends on it.
        mContext = getActivity();

        // dialog is declared outside this class. It must exist before getData or getActionChange
        // call show().
        dialog = new LoadProgressDialog(getActivity(), "加载中...");

        mHomeOneBanner = (BannerLayout) view.findViewById(R.id.home_one_banner);
        mHomeOneMenu = (AllGridView) view.findViewById(R.id.home_one_menu);
        mHomeOneImg1 = (Banner) view.findViewById(R.id.home_one_img1);
        mNewsCard = view.findViewById(R.id.news_card);
        mMarqueeView = (MyMarqueeView) view.findViewById(R.id.marqueeView);

        mHomeOneCourseTv = (TextView) view.findViewById(R.id.home_one_course_tv);
        mHomeOneCourseRv = (RecyclerView) view.findViewById(R.id.home_one_course_rv);

        mHomeOneEventTv = (TextView) view.findViewById(R.id.home_one_event_tv);
        mHomeEventLv = (RecyclerView) view.findViewById(R.id.home_event_lv);

        mHomeOneTeacherTv = (TextView) view.findViewById(R.id.home_one_teacher_tv);
        mHomeOneTeacherRv = (RecyclerView) view.findViewById(R.id.home_one_teacher_rv);

        mHomeOneImg2 = (Banner) view.findViewById(R.id.home_one_img2);

        mHomeOneOrganTv = (TextView) view.findViewById(R.id.home_one_organ_tv);
        mHomeOneOrganRv = (RecyclerView) view.findViewById(R.id.home_one_organ_rv);

        rlCourseTitle = view.findViewById(R.id.rl_course_title);
        rlActionTitle = view.findViewById(R.id.rl_action_title);
        rlTeacherTitle = view.findViewById(R.id.rl_teacher_title);
        rlOrganTitle = view.findViewById(R.id.rl_organ_title);

        fragmentOneRefresh = view.findViewById(R.id.fragment_one_refresh);

        // Reads the value stored by newInstance. getArguments() is null if the fragment was built
        // without a bundle, which throws here. A missing key leaves id null, and encodeParam then
        // sends it as the text "null".
        id = getArguments().getString("id");
    }

    /**
     * Stores id in the arguments bundle, so it survives fragment recreation and is available to
     * initView.
     */
    public static HomeOneFragment newInstance(String id) {
        HomeOneFragment fragment = new HomeOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFragmentFirstVisible() {
        // Loading starts from this callback instead of initView. initData needs the views and
        // mContext that initView sets.
        super.onFragmentFirstVisible();
        initData();
    }

    public void initData() {
        // Listeners are attached before the first request, so refresh and clicks work even if
        // loading fails.
        initListener();

        // An empty stored code skips the first request entirely, and the page stays empty until a
        // refresh or a broadcast triggers a request. oldCode still records the empty value.
        String code = (String) SPUtil.get(mContext, "sp_code", "");
        oldCode = code;

        if (!TextUtils.isEmpty(code)) {
            // Both values are URL-encoded. With code "1001" and id "0", the query is
            // "adCode=1001&category_id=0".
            String mParam = "adCode=" + encodeParam(code) + "&category_id=" + encodeParam(id);
            getData(mParam);
        }

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Intents with this action and an adCode extra are handled by RefreshBroadCastReceiver
        // below.
        intentFilter.addAction("com.refresh.home.fragment");
        refreshReceiver = new RefreshBroadCastReceiver();
        // Registered on the activity context. onDestroy must unregister on that same context, or
        // the receiver stays registered after the fragment is gone.
        mContext.registerReceiver(refreshReceiver, intentFilter);
    }

    private void initListener() {
        mHomeOneImg1.setOnClickListener(this);
        mHomeOneImg2.setOnClickListener(this);
        mHomeOneCourseTv.setOnClickListener(this);
        mHomeOneEventTv.setOnClickListener(this);
        mHomeOneTeacherTv.setOnClickListener(this);
        mHomeOneOrganTv.setOnClickListener(this);
        mHomeOneMenu.setOnItemClickListener(this);

        // One listener covers both gestures of the SmartRefreshLayout.
        fragmentOneRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more has nothing to fetch, so the footer is closed at once with success.
                fragmentOneRefresh.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Chooses which region code to send. Category "0" always uses oldCode. Other
                // categories use adCode once a broadcast has set it and fall back to oldCode
                // otherwise. Example: the stored code is "1001" and no broadcast has arrived, so
                // adCode is empty and the refresh sends adCode=1001.
                if (!TextUtils.isEmpty(adCode)) {
                    // id.equals throws if id is null, so the id argument from newInstance must be
                    // present.
                    if (id.equals("0")) {
                        String mParam = "adCode=" + encodeParam(oldCode) + "&category_id=" + encodeParam(id);
                        getData(mParam);
                    } else {
                        String mParam = "adCode=" + encodeParam(adCode) + "&category_id=" + encodeParam(id);
                        getData(mParam);
                    }
                } else {
                    String mParam = "adCode=" + encodeParam(oldCode) + "&category_id=" + encodeParam(id);
                    getData(mParam);
                }
                // Runs right after the request is queued, so the refresh header closes without
                // waiting for the response. The load dialog shown by getData stays up until the
                // reply arrives.
                fragmentOneRefresh.finishRefresh(true);
            }
        });
    }

    /**
     * Backs the top menu grid. getData clears and refills it, and onItemClick reads it by grid
     * position, so its order must match what the grid shows.
     */
    List<HomeOneRecBean.DataBean.NewIconCategoryBean> categoryList = new ArrayList<>();

    private void initTopMenu(List<HomeOneRecBean.DataBean.NewIconCategoryBean> list) {
        // getData passes categoryList here, and onItemClick indexes categoryList with the
        // positions this grid reports.
        HomeOneMenuAdapter adapter = new HomeOneMenuAdapter(getActivity(), R.layout.item_home_one_menu, list);
        mHomeOneMenu.setAdapter(adapter);
    }

    private void initCourse(List<HomeOneRecBean.DataBean.CourseBean> list) {
        // Each call creates a new horizontal layout manager and adapter, so every response
        // replaces the previous course row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeOneCourseRv.setLayoutManager(linearLayoutManager);
        HomeCourseAdapter adapter = new HomeCourseAdapter(getActivity(), list);
        mHomeOneCourseRv.setAdapter(adapter);

    }

    private void initTeacher(List<HomeOneRecBean.DataBean.NewMerchantTeacherBean> list) {
        // Same pattern as initCourse: each response replaces the teacher row with a fresh
        // horizontal one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeOneTeacherRv.setLayoutManager(linearLayoutManager);
        HomeTeacherAdapter adapter = new HomeTeacherAdapter(getActivity(), list);
        mHomeOneTeacherRv.setAdapter(adapter);
    }

    private void initOrgan(List<HomeOneRecBean.DataBean.MerchantAgentBean> list) {
        // Unlike the course and teacher rows, no orientation is set on this manager.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(mContext);

        mHomeOneOrganRv.setLayoutManager(fullyLinearLayoutManager);
        HomeOrganAdapter adapter = new HomeOrganAdapter(getActivity(), list);
        mHomeOneOrganRv.setAdapter(adapter);
    }

    private void initBannerView(final List<HomeOneRecBean.DataBean.BannerBean> imgUrls) {
        // Only picture URLs go to the adapter. imgUrls is final so the click listener can look up
        // link data at the same position.
        List<String> urls = new ArrayList<>();
        urls.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            urls.add(imgUrls.get(i).getPic());
        }
        BannerAdapter adapter = new BannerAdapter(getActivity(), urls);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Routes a tap by link_type, and an empty type does nothing. "url" opens
                // WebEnterActivity when the link contains /web/settled, and otherwise opens
                // WebViewActivity with the url and title if the url is not empty. The detail types
                // parse url as an integer id.
                String linkType = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(linkType)) {
                    return;
                }
                if (linkType.equals("url")) {
                    if (imgUrls.get(position).getUrl().contains("/web/settled")) {
                        Intent intent = new Intent(mContext, WebEnterActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", imgUrls.get(position).getUrl());
                            intent.putExtra("name", imgUrls.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                } else if (linkType.equals("agency")) {
                    // Integer.valueOf throws NumberFormatException unless url is plain integer
                    // text; "42", for example, opens the organization with id 42. This local id
                    // shadows the fragment's category field.
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OrganDetailScorllActivity.class, "id", id);
                } else if (linkType.equals("teacher")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, TeacherDetailActivity.class, "id", id);
                } else if (linkType.equals("course_online")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OnlineLearnDetailActivity.class, "id", id);
                } else if (linkType.equals("course_offline")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OfflineLearnDetailActivity.class, "id", id);
                } else if (linkType.equals("activity")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, ActionDetailActivity.class, "id", id);
                } else if (linkType.equals("goods")) {

                } else if (linkType.equals("vipVIP")) {

                }
            }
        });
        mHomeOneBanner.setAdapter(adapter);
        mHomeOneBanner.setMoveSpeed(2f);//设置滚动速度
    }

    /**
     * 轮播
     */
    private void initBannerView1(final Banner banner, final List<HomeOneRecBean.DataBean.Banner1Bean> imgUrls) {
        // Picture list for the advertisement banner. The position in OnBannerClick indexes imgUrls
        // in the same order.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            urls.add(imgUrls.get(i).getPic());
        }
        banner.setBannerStyle(1);//设置banner风格（无标题）
        banner.setImageLoader(new GlideImageLoader());//设置图片加载器
        banner.setImages(urls);//设置图片集合
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);//设置自动轮播
        banner.setIndicatorGravity(6);
        banner.setViewPagerIsScroll(true);
        banner.isAutoPlay(true);
        // setImages returns the banner, so the listener and start() chain off it. start() comes
        // last so playback begins with the style, loader, images and animation already set.
        banner.setImages(urls).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Same routing as the main banner: an empty link_type is ignored, "url" opens
                // WebEnterActivity or WebViewActivity, and the detail types parse url with
                // Integer.valueOf.
                String linkType = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(linkType)) {
                    return;
                }
                if (linkType.equals("url")) {
                    if (imgUrls.get(position).getUrl().contains("/web/settled")) {
                        Intent intent = new Intent(mContext, WebEnterActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", imgUrls.get(position).getUrl());
                            intent.putExtra("name", imgUrls.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                } else if (linkType.equals("agency")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OrganDetailScorllActivity.class, "id", id);
                } else if (linkType.equals("teacher")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, TeacherDetailActivity.class, "id", id);
                } else if (linkType.equals("course_online")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OnlineLearnDetailActivity.class, "id", id);
                } else if (linkType.equals("course_offline")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OfflineLearnDetailActivity.class, "id", id);
                } else if (linkType.equals("activity")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, ActionDetailActivity.class, "id", id);
                } else if (linkType.equals("goods")) {

                } else if (linkType.equals("vipVIP")) {

                }
            }
        }).start();
    }

    /**
     * Same setup as initBannerView1 for the second advertisement banner, using Banner2Bean items
     * and indicator gravity 1 instead of 6.
     */
    private void initBannerView2(final Banner banner, final List<HomeOneRecBean.DataBean.Banner2Bean> imgUrls) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            urls.add(imgUrls.get(i).getPic());
        }
        banner.setBannerStyle(1);//设置banner风格（无标题）
        banner.setImageLoader(new GlideImageLoader());//设置图片加载器
        banner.setImages(urls);//设置图片集合
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);//设置自动轮播
        banner.setIndicatorGravity(1);
        banner.setViewPagerIsScroll(true);
        banner.isAutoPlay(true);
        banner.setImages(urls).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Routing matches initBannerView1, now reading Banner2Bean link data.
                String linkType = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(linkType)) {
                    return;
                }
                if (linkType.equals("url")) {
                    if (imgUrls.get(position).getUrl().contains("/web/settled")) {
                        Intent intent = new Intent(mContext, WebEnterActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", imgUrls.get(position).getUrl());
                            intent.putExtra("name", imgUrls.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                } else if (linkType.equals("agency")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OrganDetailScorllActivity.class, "id", id);
                } else if (linkType.equals("teacher")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, TeacherDetailActivity.class, "id", id);
                } else if (linkType.equals("course_online")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OnlineLearnDetailActivity.class, "id", id);
                } else if (linkType.equals("course_offline")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OfflineLearnDetailActivity.class, "id", id);
                } else if (linkType.equals("activity")) {
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, ActionDetailActivity.class, "id", id);
                } else if (linkType.equals("goods")) {

                } else if (linkType.equals("vipVIP")) {

                }
            }
        }).start();
    }

    /**
     * Glide-backed loader handed to both advertisement banners. It is static, so it holds no
     * reference to the fragment.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads path as a bitmap into the banner page and shows the not_img_690x163
            // placeholder until it arrives.
            Glide.with(context).load(path).asBitmap().placeholder(R.mipmap.not_img_690x163).into(imageView);
        }
    }

    private void initEvents(List<HomeOneRecBean.DataBean.ActivityBean> list) {
        // No orientation is set, so LinearLayoutManager's default vertical layout applies. Both
        // getData and getActionChange call this, and each call replaces the adapter, so whichever
        // response arrives later is shown.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mHomeEventLv.setLayoutManager(linearLayoutManager);
        HomeEventAdapter adapter = new HomeEventAdapter(getActivity(), list);
        mHomeEventLv.setAdapter(adapter);
    }

    private void setADDate(HomeOneRecBean.DataBean.LatestCountBean dataBean) {
        // 广告栏
        List<String> list = new ArrayList<>();
        list.clear();
        // Joins the three counts into one marquee line. For example, counts 12, 30 and 500 give
        // "12家机构\t\t30门课程\t\t500位学员".
        list.add(dataBean.getMerchant_count() + "家机构\t\t" + dataBean.getCourse_count() + "门课程\t\t" + dataBean.getStudent_count() + "位学员");
        // The field is null only before initView has bound it.
        if (mMarqueeView != null) {
            mMarqueeView.startWithList(list);
            mMarqueeView.startWithList(list, R.anim.anim_bottom_in, R.anim.anim_top_out);
            // Taps on the marquee line have no effect.
            mMarqueeView.setOnItemClickListener(new MyMarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the marquee each time the fragment starts, with the same null guard as
        // setADDate.
        if (mMarqueeView != null) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMarqueeView != null) {
            // Paired with onStart, this stops flipping while the fragment is stopped.
            mMarqueeView.stopFlipping();
        }
    }

    /**
     * 刷新地址广播
     */
    class RefreshBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread and writes the same fields the refresh listener reads. Only
            // a non-empty code that differs from oldCode triggers a reload. Example: with oldCode
            // "1001", a broadcast of "1002" sets oldCode to "1002" and requests adCode=1002, and a
            // second "1002" is ignored.
            adCode = intent.getStringExtra("adCode");
            if (!TextUtils.isEmpty(adCode)) {
                if (!adCode.equals(oldCode)) {
                    oldCode = adCode;
                    String mParam = "adCode=" + encodeParam(adCode) + "&category_id=" + encodeParam(id);
                    getData(mParam);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播接收器（仅在已注册时）
        if (refreshReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which is why refreshReceiver is checked first.
            mContext.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the views that initListener gave this listener.
        switch (v.getId()) {
            case R.id.home_one_img1:
                intent = new Intent(mContext, WebEnterActivity.class);
                startActivity(intent);
                break;
            case R.id.home_one_course_tv://更多课程
                IntentMethod.getInstance().startMethodTwo(mContext, OnlineLearnHomePageActivity.class);
                break;
            case R.id.home_one_event_tv://更多活动
                // The event "more" link does not navigate. It reloads the event list for the
                // stored region through getActionChange, and only when both the stored code and id
                // are non-empty.
                String areaString = (String) SPUtil.get(mContext, "sp_code", "");
                if (!TextUtils.isEmpty(areaString)) {
                    if (!TextUtils.isEmpty(id)) {
                        getActionChange(areaString);
                    }
                }

                break;
            case R.id.home_one_teacher_tv://老师更多
                IntentMethod.getInstance().startMethodTwo(mContext, TeacherHomePageActivity.class);
                break;
            case R.id.home_one_organ_tv:
                IntentMethod.getInstance().startMethodTwo(mContext, OrganHomePageActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes categoryList, which getData fills in grid order. The long id parameter
        // shadows the category id field.
        String name = categoryList.get(position).getName();
        String url = categoryList.get(position).getUrl();

        // A non-empty url takes precedence over the name, and the item opens in
        // VoteWebViewActivity. name + "" turns a null name into the text "null".
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, VoteWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("name", name + "");
            startActivity(intent);
        } else {
            // Without a url, the name selects the screen. An unknown name does nothing, and a null
            // name throws here.
            if (name.equals("agent")) {
                startActivity(new Intent(getActivity(), OrganHomePageActivity.class));
            } else if (name.equals("teacher")) {
                startActivity(new Intent(getActivity(), TeacherHomePageActivity.class));
            } else if (name.equals("video")) {
                startActivity(new Intent(getActivity(), OnlineLearnHomePageActivity.class));
            } else if (name.equals("activity")) {
                // The cast requires the host to be MainActivity, and requireNonNull throws if the
                // fragment is detached. The activity, offline and wiki items pass indexes 1, 2 and
                // 3 to setRadioGroup.
                Objects.requireNonNull((MainActivity) getActivity()).setRadioGroup(1);
            } else if (name.equals("offline")) {
                Objects.requireNonNull((MainActivity) getActivity()).setRadioGroup(2);
            } else if (name.equals("settled")) {
                Intent intent = new Intent(mContext, WebEnterActivity.class);
                startActivity(intent);
            } else if (name.equals("goods")) {
                Intent intent = new Intent(getActivity(), GoodThingActivity.class);
                startActivity(intent);
            } else if (name.equals("wiki")) {
                Objects.requireNonNull((MainActivity) getActivity()).setRadioGroup(3);
            } else if (name.equals("integral")) {//积分
                // The points screen and the live list open only from the onSuccess callback of
                // BaseUntils.ifLogin.
                BaseUntils.ifLogin(mContext, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        IntentMethod.getInstance().startMethodTwo(mContext, MineIntegralActivity.class);
                    }
                });
            } else if (name.equals("live")) {//直播列表
                BaseUntils.ifLogin(mContext, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        IntentMethod.getInstance().startMethodTwo(mContext, TCVideoListActivity.class);
                    }
                });
            }
        }
    }

    private void getData(String param) {
        // Shown before the request and dismissed in both callbacks, whether or not the payload has
        // code 1.
        dialog.show();
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetHomeOneFragmentRec, param, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                Gson gson = new Gson();
                // The whole body is parsed at once. Only code 1 updates the page, and any other
                // code leaves the previous content in place.
                HomeOneRecBean bean = gson.fromJson(response.body(), HomeOneRecBean.class);
                if (bean.getCode() == 1) {
                    if (bean.getData() != null) {
                        // Cleared before refilling so repeated loads do not append duplicates. If
                        // newIconCategory is null, the list stays empty and the grid adapter is
                        // not replaced.
                        categoryList.clear();
                        //顶部菜单
                        if (bean.getData().getNewIconCategory() != null) {
                            categoryList.addAll(bean.getData().getNewIconCategory());
                            initTopMenu(categoryList);
                        }

                        //课程列表
                        if (bean.getData().getCourse() != null && bean.getData().getCourse().size() > 0) {
                            rlCourseTitle.setVisibility(View.VISIBLE);
                            mHomeOneCourseRv.setVisibility(View.VISIBLE);
                            initCourse(bean.getData().getCourse());
                        } else {
                            rlCourseTitle.setVisibility(View.GONE);
                            mHomeOneCourseRv.setVisibility(View.GONE);
                        }

                        //老师列表
                        if (bean.getData().getNewMerchantTeacher() != null && bean.getData().getNewMerchantTeacher().size() > 0) {
                            rlTeacherTitle.setVisibility(View.VISIBLE);
                            mHomeOneTeacherRv.setVisibility(View.VISIBLE);
                            initTeacher(bean.getData().getNewMerchantTeacher());
                        } else {
                            mHomeOneTeacherRv.setVisibility(View.GONE);
                            rlTeacherTitle.setVisibility(View.GONE);
                        }

                        //机构列表
                        if (bean.getData().getMerchantAgent() != null && bean.getData().getMerchantAgent().size() > 0) {
                            rlOrganTitle.setVisibility(View.VISIBLE);
                            mHomeOneOrganRv.setVisibility(View.VISIBLE);
                            initOrgan(bean.getData().getMerchantAgent());
                        } else {
                            mHomeOneOrganRv.setVisibility(View.GONE);
                            rlOrganTitle.setVisibility(View.GONE);
                        }

                        //活动列表
                        if (bean.getData().getActivity() != null && bean.getData().getActivity().size() > 0) {
                            rlActionTitle.setVisibility(View.VISIBLE);
                            // The event section also toggles its more link, which the other
                            // sections leave visible.
                            mHomeOneEventTv.setVisibility(View.VISIBLE);
                            mHomeEventLv.setVisibility(View.VISIBLE);
                            initEvents(bean.getData().getActivity());
                        } else {
                            mHomeOneEventTv.setVisibility(View.GONE);
                            mHomeEventLv.setVisibility(View.GONE);
                            rlActionTitle.setVisibility(View.GONE);
                        }

                        //轮播图
                        if (bean.getData().getBanner() != null) {
                            initBannerView(bean.getData().getBanner());
                        }

                        //最新数量
                        if (bean.getData().getLatestCount() != null) {
                            setADDate(bean.getData().getLatestCount());
                        }

                        //广告图
                        if (bean.getData().getBanner1() != null) {
                            initBannerView1(mHomeOneImg1, bean.getData().getBanner1());
                        }

                        if (bean.getData().getBanner2() != null) {
                            initBannerView2(mHomeOneImg2, bean.getData().getBanner2());
                        }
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

    private void getActionChange(String locationCode) {
        dialog.show();
        // Sends only the encoded area code, then reuses initEvents to replace the event list with
        // the returned items.
        BaseUntils.RequestFlame(mContext, BaseUrl.mHomeActionChange, "area=" + encodeParam(locationCode), new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                Log.e("abc", "onRequestSuccess: =====>>>" + response.body());
                HomeActionChangeBean bean = new Gson().fromJson(response.body(), HomeActionChangeBean.class);
                if (bean.getCode() == 1) {
                    if (bean.getData() != null) {
                        initEvents(bean.getData());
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

    /**
     * URL-encodes one query value as UTF-8; for example, "a b&c" becomes "a+b%26c". String.valueOf
     * turns null into "null", so a missing value is sent as that text.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected. It is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

}
