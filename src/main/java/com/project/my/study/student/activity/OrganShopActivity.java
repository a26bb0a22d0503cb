/*
 * Shows a merchant's shop page: a header with the logo, the name and a follow button, above a tab
 * pager with one tab per goods category. The extras read in getExtra (merchant id, name, logo,
 * initial follow state and type) must be set before initViews, which uses them to fill the header
 * and pick the button style. Tabs come from the cached category list, or from a network fetch when
 * the cache read gives null. initDataTab then builds one fragment per category, and initDataView
 * binds them to the pager. Tapping follow sends "add" or "del" to the teacher or the organization
 * endpoint, and a successful response flips attentionType and the button's look.
 */
package com.project.my.study.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.project.my.study.student.bean.GoodThingCategoryBean;
import com.project.my.study.student.bean.TeacherRequestAttentionBean;
import com.project.my.study.student.fragment.goodthings.AllGoodThingFragment;
import com.project.my.study.student.fragment.goodthings.OtherGoodThingFragment;
import com.project.my.study.student.util.ActivityManager;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.RoundImageView;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//机构店铺页面
public class OrganShopActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout back;
    private TextView baseTitle;
    private RelativeLayout search;
    private Toolbar toolbar;
    private AppBarLayout appbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private XTabLayout tablayout;
    private ViewPager viewpager;
    //Fragment对象集合
    private List<LazyLoadBaseFragment> fragments = new ArrayList<>();
    //标题数据
    private List<String> titleList = new ArrayList<>();
    /**
     * Category list that drives the tabs. It is filled from the cache, or by the network callback
     * when the cache returns null.
     */
    private List<GoodThingCategoryBean.DataBean> cacheGoodTitleList = new ArrayList<>();
    private RoundImageView ivHead;
    private TextView tvOrganName;
    private TextView tvAttention;
    /**
     * Follow state: 1 means followed and 0 means not. It starts from the extra, changes only on a
     * successful follow response, and goes back to the caller when the back button is tapped.
     */
    private int attentionType = 0;
    /**
     * Sent as the id in follow requests, or as the teacher id when type is "teacher". It is also
     * passed as a string to each tab fragment and to the search page.
     */
    private int MerchantId = 0;
    private String MerchantName = "";
    private String logoUrl = "";
    /**
     * Only the exact value "teacher" routes follow requests to the teacher endpoint; any other
     * value, null included, uses the organization endpoint.
     */
    private String type = "";

    @Override
    public void getExtra(Intent data) {
        // Falls back to 0 when the extra is absent, and so does attentionType below.
        MerchantId = data.getIntExtra("merchant_id", 0);
        MerchantName = data.getStringExtra("merchant_name");
        logoUrl = data.getStringExtra("logo");
        attentionType = data.getIntExtra("attentionType", 0);
        type = data.getStringExtra("type");
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        back = (RelativeLayout) findViewById(R.id.back);
        baseTitle = (TextView) findViewById(R.id.base_title);
        search = (RelativeLayout) findViewById(R.id.search);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        ivHead = (RoundImageView) findViewById(R.id.iv_head);
        tvOrganName = (TextView) findViewById(R.id.tv_organ_name);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tablayout = (XTabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        baseTitle.setText("店铺");
        // mImmersionBar comes from BaseActivity; dark status-bar text is switched on before the
        // toolbar is padded under the status bar.
        mImmersionBar.statusBarDarkFont(true).init();
        ImmersionBar.setTitleBar(this, toolbar);

        // The logo is loaded only for a non-empty URL, skipping Glide's memory cache and showing
        // the placeholder until the bitmap arrives.
        if (!TextUtils.isEmpty(logoUrl)) {
            //加载
            Glide.with(this).load(logoUrl).asBitmap().skipMemoryCache(true).placeholder(R.mipmap.not_img_50x50).into(ivHead);
        }
        if (!TextUtils.isEmpty(MerchantName)) {
            tvOrganName.setText(MerchantName);
        }
        if (attentionType == 1) {//1是已关注,0是未关注,默认0
            tvAttention.setTextColor(Color.parseColor("#999999"));
            tvAttention.setText("已关注");
            // Reassigning here normalizes the field, so any extra value other than 1 ends up as 0
            // in the else branch. For example, an extra of 2 shows "关注+" and stores 0.
            attentionType = 1;
            tvAttention.setBackgroundResource(R.drawable.shape_corner_15_stroke_1_999);
        } else {
            tvAttention.setText("关注+");
            attentionType = 0;
            tvAttention.setTextColor(Color.parseColor("#ff7000"));
            tvAttention.setBackgroundResource(R.drawable.shape_corner_15_stroke_1_ff70);
        }
        try {
            //读取缓存
            cacheGoodTitleList.clear();
            // Reads the list under the key "GoodThingCategoryTitle". If either reflection
            // exception is thrown, the field keeps the list cleared just above.
            cacheGoodTitleList = CacheUtils.getListData(this, "GoodThingCategoryTitle", 1);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Only a null cache result triggers the network fetch; an empty cached list goes straight
        // to initDataTab and builds no tabs.
        if (cacheGoodTitleList != null) {
            initDataTab(cacheGoodTitleList);
        } else {
            // The fetch callback stores the fetched list in the field and builds the tabs from it,
            // just as the cached path does.
            UpdateOneselfInfoUtils.getGoodThingCategoryData(OrganShopActivity.this, new UpdateOneselfInfoUtils.GoodThingCategoryGetSuccess() {
                @Override
                public void OnGoodThingSuccess(List<GoodThingCategoryBean.DataBean> titleList) {
                    cacheGoodTitleList = titleList;
                    initDataTab(cacheGoodTitleList);
                }
            });
        }

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
    }

    @Override
    public int setResource() {
        return R.layout.activity_organ_shop;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Returns the current attentionType to the caller, so a follow change made on this
                // page is reported back even though the page is closed with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("attentionType", attentionType);
                setResult(RESULT_OK, intent);
                ActivityManager.removeActivity(this);
                finish();
                break;
            case R.id.search:
                Intent intent1 = new Intent(this, GoodThingSearchActivity.class);
                // Source "1" plus this merchant's id scopes the search page to this shop.
                intent1.putExtra("source", "1");
                intent1.putExtra("source_id", "" + MerchantId);
                startActivity(intent1);
                break;
            case R.id.tv_attention:
                // The follow request is sent from the onSuccess callback passed to
                // BaseUntils.ifLogin.
                BaseUntils.ifLogin(OrganShopActivity.this, new BaseUntils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Stays disabled until the request finishes, so repeated
                        // taps can't send overlapping follow requests.
                        tvAttention.setEnabled(false);
                        // The request choice depends on type and the current state. For example,
                        // with type "teacher" and attentionType 1, a "del" goes to the teacher
                        // endpoint; with type null and attentionType 0, an "add" goes to the
                        // organization endpoint.
                        if ("teacher".equals(type)) {
                            if (attentionType == 1) {
                                setAttentionTeacher("del", MerchantId);
                            } else {
                                setAttentionTeacher("add", MerchantId);
                            }
                        } else {
                            if (attentionType == 1) {
                                setAttentionOrgan("del", MerchantId);
                            } else {
                                setAttentionOrgan("add", MerchantId);
                            }
                        }
                    }
                });
                break;
        }
    }


    /**
     * 初始化标题
     *
     * @param goodTitleList
     */
    private void initDataTab(List<GoodThingCategoryBean.DataBean> goodTitleList) {
        // Both lists are cleared so that index i in titleList always matches fragment i.
        titleList.clear();
        fragments.clear();
        for (int i = 0; i < goodTitleList.size(); i++) {
            //添加标题
            titleList.add(goodTitleList.get(i).getCategory_name());
            // The first category gets AllGoodThingFragment, and every later one gets
            // OtherGoodThingFragment, which also receives its tab index. Each is given "1" and the
            // merchant id as a string.
            if (i == 0) {
                fragments.add(AllGoodThingFragment.newInstance("1", goodTitleList.get(i).getId(), "" + MerchantId));//全部
            } else {
                OtherGoodThingFragment otherGoodThingFragment = OtherGoodThingFragment.newInstance("1", goodTitleList.get(i).getId(), i, "" + MerchantId);
                fragments.add(otherGoodThingFragment);
            }
        }
        //初始化
        initDataView();
    }


    /**
     * 初始化页面
     */
    private void initDataView() {
        //设置缓存的条目个数 大于这个范围的会被销毁
        viewpager.setOffscreenPageLimit(titleList.size());
        // The adapter pairs fragments and titles by index, so the two lists must keep the same
        // size and order.
        HomeBaseFragmentAdapter homeBaseFragmentAdapter = new HomeBaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewpager.setAdapter(homeBaseFragmentAdapter);
        // The tab layout takes its tab labels from the adapter's titles.
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * 机构
     * 添加/取消  关注机构
     *
     * @param type
     * @param id
     */
    private void setAttentionOrgan(final String type, int id) {
        // Form-style parameters, for example "type=add&id=12".
        String mParameter = "type=" + type + "&id=" + id;
        BaseUntils.RequestFlame(this, BaseUrl.mGetMineunattentionOrganList, mParameter, new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                // Code 1 means success, and only then does the button flip between "已关注" and
                // "关注+". Any other code leaves attentionType as it was.
                if (baseBean.getCode() == 1) {
                    if (type.equals("add")) {
                        tvAttention.setTextColor(Color.parseColor("#999999"));
                        tvAttention.setText("已关注");
                        tvAttention.setBackgroundResource(R.drawable.shape_corner_15_stroke_1_999);
                        attentionType = 1;
                        tvAttention.setEnabled(true);
                    } else if (type.equals("del")) {
                        tvAttention.setText("关注+");
                        tvAttention.setTextColor(Color.parseColor("#ff7000"));
                        tvAttention.setBackgroundResource(R.drawable.shape_corner_15_stroke_1_ff70);
                        attentionType = 0;
                        tvAttention.setEnabled(true);
                    }
                }
                // The button is re-enabled whatever code comes back, so the user can tap again
                // after a rejected request.
                tvAttention.setEnabled(true);
                // The server's message is shown for 1500 ms for every code.
                toast.show(baseBean.getMsg(), 1500);
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                // On failure the dialog is closed and the button re-enabled; the button text and
                // attentionType stay as they were.
                dialog.dismiss();
                tvAttention.setEnabled(true);
            }
        });
    }

    /**
     * 取消/关注老师
     *
     * @param type
     * @param id
     */
    private void setAttentionTeacher(final String type, int id) {
        // The teacher endpoint takes the type and a one-id list as JSON; the button updates are
        // the same as in setAttentionOrgan.
        TeacherRequestAttentionBean bean = new TeacherRequestAttentionBean();
        bean.type = type;
        // The id is wrapped in a one-element immutable list.
        bean.teacher_id = Collections.singletonList(id);
        BaseUntils.ListJsonRequest(this, BaseUrl.mTeacherAttention, gson.toJson(bean), new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                BaseBean baseBean = gson.fromJson(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    if (type.equals("add")) {
                        tvAttention.setTextColor(Color.parseColor("#999999"));
                        tvAttention.setText("已关注");
                        tvAttention.setBackgroundResource(R.drawable.shape_corner_15_stroke_1_999);
                        attentionType = 1;
                        tvAttention.setEnabled(true);
                    } else if (type.equals("del")) {
                        tvAttention.setText("关注+");
                        tvAttention.setTextColor(Color.parseColor("#ff7000"));
                        tvAttention.setBackgroundResource(R.drawable.shape_corner_15_stroke_1_ff70);
                        attentionType = 0;
                        tvAttention.setEnabled(true);
                    }
                }
                tvAttention.setEnabled(true);
                toast.show(baseBean.getMsg(), 1500);
            }

            @Override
            public void onRequestFailure(Response<String> response) {
                dialog.dismiss();
                tvAttention.setEnabled(true);
            }
        });
    }
}
