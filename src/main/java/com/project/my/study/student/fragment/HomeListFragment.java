/*
 * Builds one category tab of the home page, with a banner, online courses, recent activities,
 * recommended teachers and institutions, all filled from a single request keyed by the stored area
 * code and the category id. newInstance stores the id in the arguments and initView reads it back.
 * On first visibility initData wires the "more" texts, sends the first request and installs the
 * pull-to-refresh listener. getData parses the reply and, for each section except the banner,
 * either shows its title row and list with a fresh adapter or hides both. Tapping the activities
 * "more" text reloads only the activity list through getActionChange. Each request shows the
 * shared loading dialog first and dismisses it in both the success and failure callbacks.
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.ActionDetailActivity;
import com.project.my.study.student.activity.OnlineLearnDetailActivity;
import com.project.my.study.student.activity.OnlineLearnHomePageActivity;
import com.project.my.study.student.activity.OrganDetailScorllActivity;
import com.project.my.study.student.activity.OrganHomePageActivity;
import com.project.my.study.student.activity.TeacherDetailActivity;
import com.project.my.study.student.activity.TeacherHomePageActivity;
import com.project.my.study.student.activity.WebViewActivity;
import com.project.my.study.student.adapter.BannerAdapter;
import com.project.my.study.student.adapter.HomeCourseAdapter;
import com.project.my.study.student.adapter.HomeEventAdapter;
import com.project.my.study.student.adapter.HomeOrganAdapter;
import com.project.my.study.student.adapter.HomeTeacherAdapter;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.HomeActionChangeBean;
import com.project.my.study.student.bean.HomeOneRecBean;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.ToastCustom;
import com.project.my.study.student.view.FullyLinearLayoutManager;
import com.project.my.study.student.view.LoadProgressDialog;
import com.project.my.study.student.view.banner.BannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--精选板块端内容
 */
public class HomeListFragment extends LazyLoadBaseFragment implements View.OnClickListener {
    /**
     * Host activity captured in initView; used as the context for preferences, toasts, requests
     * and navigation.
     */
    private Activity mContext;
    private BannerLayout mHomeOneBanner; //广告位
    private TextView mHomeOneCourseTv; //线上课程  更多
    private RecyclerView mHomeOneCourseRv; //线上课程
    private TextView mHomeOneEventTv; //近期活动  更多
    private RecyclerView mHomeEventLv; //近期活动列表
    private TextView mHomeOneTeacherTv; //名师推荐
    private RecyclerView mHomeOneTeacherRv;
    private TextView mHomeOneOrganTv; //优秀机构  更多
    private RecyclerView mHomeOneOrganRv;

    /**
     * Loading dialog shared by getData and getActionChange: each shows it before sending and
     * dismisses it in both callbacks.
     */
    private LoadProgressDialog dialog;
    private SmartRefreshLayout fragmentListRefresh; //下拉刷新
    /**
     * Category id from the arguments; a request is sent only when both this and the stored area
     * code are non-empty.
     */
    private String id;
    /**
     * Area code read in initData from the preference key "sp_code"; pull-to-refresh reads it
     * again into this field.
     */
    String adCode;
    /**
     * Title rows hidden and shown together with their lists, so an empty section leaves no header
     * behind.
     */
    private RelativeLayout rlCourseTitle;
    private RelativeLayout rlActionTitle;
    private RelativeLayout rlTeacherTitle;
    private RelativeLayout rlOrganTitle;

    @Override
    protected int getLayoutRes() {
        // Layout whose child views initView looks up by id.
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView(View view) {
        // Runs before the fragment is first visible, so every view field is bound before initData
        // or any callback uses it.
        mContext = getActivity();
        dialog= new LoadProgressDialog(getActivity(), "加载中...");

        mHomeOneBanner = (BannerLayout) view.findViewById(R.id.home_one_banner);
        mHomeOneCourseTv = (TextView) view.findViewById(R.id.home_one_course_tv);
        mHomeOneCourseRv = (RecyclerView) view.findViewById(R.id.home_one_course_rv);
        mHomeOneEventTv = (TextView) view.findViewById(R.id.home_one_event_tv);
        mHomeEventLv = (RecyclerView) view.findViewById(R.id.home_event_lv);
        mHomeOneTeacherTv = (TextView) view.findViewById(R.id.home_one_teacher_tv);
        mHomeOneTeacherRv = (RecyclerView) view.findViewById(R.id.home_one_teacher_rv);
        mHomeOneOrganTv = (TextView) view.findViewById(R.id.home_one_organ_tv);
        mHomeOneOrganRv = (RecyclerView) view.findViewById(R.id.home_one_organ_rv);

        rlCourseTitle = (RelativeLayout) view.findViewById(R.id.rl_course_title);
        rlActionTitle = (RelativeLayout) view.findViewById(R.id.rl_action_title);
        rlTeacherTitle = (RelativeLayout) view.findViewById(R.id.rl_teacher_title);
        rlOrganTitle = (RelativeLayout) view.findViewById(R.id.rl_organ_title);

        fragmentListRefresh = (SmartRefreshLayout) view.findViewById(R.id.fragment_list_refresh);

        // Replaces the instance created above, so this one is shown and dismissed by every
        // request.
        dialog = new LoadProgressDialog(mContext, "加载中...");

        // Fragment.getArguments returns null when no Bundle was set, so this fragment has to be
        // created through newInstance or this call throws.
        id = getArguments().getString("id");
    }

    /**
     * Loading is deferred until the tab first becomes visible instead of happening in initView, so
     * tabs the user never opens send no request.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initData();
    }

    /**
     * Click listeners are attached here rather than in initView, so the "more" texts do nothing
     * until the fragment has been shown once.
     */
    public void initData() {
        mHomeOneCourseTv.setOnClickListener(this);
        mHomeOneEventTv.setOnClickListener(this);
        mHomeOneTeacherTv.setOnClickListener(this);
        mHomeOneOrganTv.setOnClickListener(this);

        // The query is built by plain string concatenation; with a stored code "A1" and id "3" the
        // parameters become "area=A1&category_id=3".
        adCode = (String) SPUtil.get(mContext, "sp_code", "");
        if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(id)) {
            getData("area=" + adCode + "&category_id=" + id);
        }else{
            // With no stored area code, only a 1500 ms toast is shown and nothing loads; a later
            // pull-to-refresh reads the code again and retries.
            ToastCustom.getInstance(mContext).show("正在定位当前位置", 1500);
        }


        // There is no paging here, so load-more is finished immediately as a success.
        fragmentListRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                fragmentListRefresh.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adCode = (String) SPUtil.get(mContext, "sp_code", "");
                if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(id)) {
                    getData("area=" + adCode + "&category_id=" + id);
                }else{
                    ToastCustom.getInstance(mContext).show("正在定位当前位置", 1500);
                }
                // Called straight after the request is sent rather than in its callback, so the
                // refresh header closes before the new data arrives.
                fragmentListRefresh.finishRefresh(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the four "more" texts register this listener, so these cases cover every view that
        // can reach here.
        switch (v.getId()){
            case R.id.home_one_course_tv: //线上课程
                // Courses, teachers and institutions open their own home pages; the activities
                // case below reloads the list in place instead.
                IntentMethod.getInstance().startMethodTwo(mContext, OnlineLearnHomePageActivity.class);
                break;
            case R.id.home_one_event_tv: //近期活动
                // Read again on every tap, so a location saved after initData is used here.
                String adCode = (String) SPUtil.get(mContext, "sp_code", "");
                if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(id)) {
                    // The activity reload sends only the area code, although the category id must
                    // still be non-empty for the call to be made.
                    getActionChange(adCode);
                }
                break;
            case R.id.home_one_teacher_tv:
                IntentMethod.getInstance().startMethodTwo(mContext, TeacherHomePageActivity.class);
                break;
            case R.id.home_one_organ_tv: //机构
                IntentMethod.getInstance().startMethodTwo(mContext, OrganHomePageActivity.class);
                break;
        }
    }

    /**
     * 线上课程
     */
    private void initCourse(final List<HomeOneRecBean.DataBean.CourseBean> imgUrls) {
        // Each call builds a new horizontal layout manager and adapter, so a refresh replaces the
        // previous list wholesale.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeOneCourseRv.setLayoutManager(linearLayoutManager);

        HomeCourseAdapter adapter = new HomeCourseAdapter(getActivity(), imgUrls);
        mHomeOneCourseRv.setAdapter(adapter);
    }

    /**
     * 名师列表
     */
    private void initTeacher(final List<HomeOneRecBean.DataBean.NewMerchantTeacherBean> merchantTeacherBeen) {
        // Same pattern as the course list: horizontal layout and a new adapter on every response.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeOneTeacherRv.setLayoutManager(linearLayoutManager);

        HomeTeacherAdapter adapter = new HomeTeacherAdapter(getActivity(), merchantTeacherBeen);
        mHomeOneTeacherRv.setAdapter(adapter);
    }

    /**
     * 优秀机构列表
     */
    private void initOrgan(List<HomeOneRecBean.DataBean.MerchantAgentBean> merchantAgentBeen) {
        // The institution list uses FullyLinearLayoutManager with its default orientation instead
        // of the horizontal LinearLayoutManager used by courses and teachers.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        mHomeOneOrganRv.setLayoutManager(linearLayoutManager);
        HomeOrganAdapter adapter = new HomeOrganAdapter(getActivity(), merchantAgentBeen);
        mHomeOneOrganRv.setAdapter(adapter);
    }

    /**
     * 广告位
     */
    private void initBannerView(final List<HomeOneRecBean.DataBean.BannerBean> imgUrls) {
        // Picture URLs are collected in the same order as imgUrls, so a clicked position indexes
        // straight back into imgUrls for the link data.
        List<String> images = new ArrayList<>();
        images.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            images.add(imgUrls.get(i).getPic());
        }
        BannerAdapter adapter = new BannerAdapter(getActivity(), images);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An entry without a link type is ignored.
                String link_type = imgUrls.get(position).getLink_type();
                if (TextUtils.isEmpty(link_type)) {
                    return;
                }
                // A "url" entry opens the web page only when its url is non-empty, passing the
                // title as the page name.
                if (link_type.equals("url")) { //url
                    if (!TextUtils.isEmpty(link_type)) {
                        if (!TextUtils.isEmpty(imgUrls.get(position).getUrl())) {
                            Intent i = new Intent(mContext, WebViewActivity.class);
                            i.putExtra("url", imgUrls.get(position).getUrl());
                            i.putExtra("name", imgUrls.get(position).getTitle());
                            startActivity(i);
                        }
                    }
                } else if (link_type.equals("agency")) { //机构
                    // For these link types the url field carries a numeric id; Integer.valueOf
                    // throws NumberFormatException when that text is not an integer.
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OrganDetailScorllActivity.class, "id", id);
                } else if (link_type.equals("teacher")) { //老师
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, TeacherDetailActivity.class, "id", id);
                } else if (link_type.equals("course_online")) { //线上课程详情
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, OnlineLearnDetailActivity.class, "id", id);
                } else if (link_type.equals("course_offline")) { //线下课程详情
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    // Offline course links open the same institution detail screen as "agency"
                    // links.
                    IntentMethod.getInstance().startMethodWithInt(mContext, OrganDetailScorllActivity.class, "id", id);
                } else if (link_type.equals("activity")) { //活动详情
                    int id = Integer.valueOf(imgUrls.get(position).getUrl());
                    IntentMethod.getInstance().startMethodWithInt(mContext, ActionDetailActivity.class, "id", id);
                } else if (link_type.equals("goods")) { //商品

                } else if (link_type.equals("vipVIP")) { //VIP

                }
            }
        });
        mHomeOneBanner.setAdapter(adapter);
        mHomeOneBanner.setMoveSpeed(2.0f);//item切换的速度
    }

    /**
     * 精彩活动列表
     */
    private void initEvents(List<HomeOneRecBean.DataBean.ActivityBean> activityBeen) {

        // Uses the default vertical orientation; both getData and getActionChange rebuild the
        // activity list through here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mHomeEventLv.setLayoutManager(linearLayoutManager);
        HomeEventAdapter adapter = new HomeEventAdapter(getActivity(), activityBeen);
        mHomeEventLv.setAdapter(adapter);
    }

    /**
     * 根据地区获取首页内容
     * @param mData 请求参数
     */
    private void getData(String mData) {
        // Shown before the request; each callback below dismisses it.
        dialog.show();
        BaseUntils.RequestFlame(mContext, BaseUrl.mGetHomeOneFragmentRec, mData, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                Gson gson = new Gson();
                HomeOneRecBean data = gson.fromJson(response.body(), HomeOneRecBean.class);
                // Only a code of 1 updates the views; any other code leaves the previous content
                // in place but still dismisses the dialog.
                if (data.getCode() == 1) {
                    if (data.getData() != null) {
                        // The banner is rebuilt on every successful reply, while each of the other
                        // four sections checks for a non-empty list first.
                        initBannerView(data.getData().getBanner());
                        //优秀机构
                        if (data.getData().getMerchantAgent() != null && data.getData().getMerchantAgent().size() > 0) {
                            rlOrganTitle.setVisibility(View.VISIBLE);
                            mHomeOneOrganRv.setVisibility(View.VISIBLE);
                            initOrgan(data.getData().getMerchantAgent());
                        }else{
                            mHomeOneOrganRv.setVisibility(View.GONE);
                            rlOrganTitle.setVisibility(View.GONE);
                        }
                        //线上课程
                        if (data.getData().getCourse() != null && data.getData().getCourse().size() > 0) {
                            rlCourseTitle.setVisibility(View.VISIBLE);
                            mHomeOneCourseRv.setVisibility(View.VISIBLE);
                            initCourse(data.getData().getCourse());
                        }else{
                            rlCourseTitle.setVisibility(View.GONE);
                            mHomeOneCourseRv.setVisibility(View.GONE);
                        }
                        //名师列表
                        if (data.getData().getNewMerchantTeacher() != null && data.getData().getNewMerchantTeacher().size() > 0) {
                            rlTeacherTitle.setVisibility(View.VISIBLE);
                            mHomeOneTeacherRv.setVisibility(View.VISIBLE);
                            initTeacher(data.getData().getNewMerchantTeacher());
                        }else{
                            mHomeOneTeacherRv.setVisibility(View.GONE);
                            rlTeacherTitle.setVisibility(View.GONE);
                        }
                        //精彩活动
                        if (data.getData().getActivity() != null && data.getData().getActivity().size() > 0) {
                            rlActionTitle.setVisibility(View.VISIBLE);
                            // The activities section also toggles its "more" text, unlike the
                            // other sections, which toggle only the title row and list.
                            mHomeOneEventTv.setVisibility(View.VISIBLE);
                            mHomeEventLv.setVisibility(View.VISIBLE);
                            initEvents(data.getData().getActivity());
                        }else{
                            mHomeOneEventTv.setVisibility(View.GONE);
                            mHomeEventLv.setVisibility(View.GONE);
                            rlActionTitle.setVisibility(View.GONE);
                        }
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure the views keep their previous content and only the dialog is closed.
                dialog.dismiss();
            }
        });
    }

    /**
     * 近期活动（首页切换地区）
     * @param mData 地区编码
     */
    private void getActionChange(String mData) {
        // Posts "area=" plus the code to the activity endpoint and swaps in the returned list.
        dialog.show();
        BaseUntils.RequestFlame(mContext, BaseUrl.mHomeActionChange, "area=" + mData, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                Gson gson = new Gson();
                HomeActionChangeBean data = gson.fromJson(response.body(), HomeActionChangeBean.class);
                if (data.getCode() == 1) {
                    if (data.getData() != null) {
                        // Only the adapter is replaced; the visibility set by getData is left as
                        // is, so a section hidden earlier stays hidden.
                        initEvents(data.getData());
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
     * The id stored here is the category id that initView reads and that every home request sends.
     */
    public static HomeListFragment newInstance(String id) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }
}
