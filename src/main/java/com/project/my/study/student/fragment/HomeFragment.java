/*
 * Runs the home screen: a tab strip over a ViewPager whose first page is HomeOneFragment and whose
 * other pages are HomeListFragment, one per category. Titles come from the "HomeTitleTag" cache
 * when present, and a request to mHomeTitle then refreshes that cache. Location events arriving
 * over EventBus, or a city the user picks, go through useArea. useArea uploads the coordinates and
 * city code, and only when the upload succeeds does it store the city name, show it and broadcast
 * a refresh with the new adCode.
 */
package com.project.my.study.student.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.project.my.study.student.R;
import com.project.my.study.student.activity.SearchActivity;
import com.project.my.study.student.base.BaseFragment;
import com.project.my.study.student.base.BaseUrl;
import com.project.my.study.student.base.HomeBaseFragmentAdapter;
import com.project.my.study.student.base.LazyLoadBaseFragment;
import com.project.my.study.student.bean.EventBusLocationBean;
import com.project.my.study.student.bean.HomeTitleBean;
import com.project.my.study.student.db.CitysHistoryRecordSqliteHelper;
import com.project.my.study.student.dialog.ChangeCityAdCodeDialog;
import com.project.my.study.student.util.BaseUntils;
import com.project.my.study.student.util.CacheUtils;
import com.project.my.study.student.util.IntentMethod;
import com.project.my.study.student.util.SPUtil;
import com.project.my.study.student.util.UpdateOneselfInfoUtils;
import com.project.my.study.student.view.MyCityPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页：分类标题做 tab，第一页是 HomeOneFragment（推荐），其余是 HomeListFragment。
 * 标题先取缓存 "HomeTitleTag"，再请求 mHomeTitle 更新缓存；没有缓存时用请求结果建 tab。
 */
public class HomeFragment extends BaseFragment {

    /**
     * Set inside initView and used by most later methods, so it is null until the view has been
     * built.
     */
    private Activity activity;
    private TextView mHomeSearch;
    private TextView mHomeCity;
    private XTabLayout mHomeTabLayout;
    private ViewPager mHomeVp;
    /**
     * fragments and titleList are filled together in initDataTab. An empty fragments list means no
     * tabs have been built yet.
     */
    private List<LazyLoadBaseFragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy. Without that pairing the
        // bus would keep calling a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //MainActivity 的定位结果：没有城市时直接使用，城市变了询问是否切换
    @Subscribe
    public void onEventMainThread(final EventBusLocationBean location) {
        // sp_code is the stored city code. The empty default means no city has been chosen yet.
        String code = (String) SPUtil.get(getActivity(), "sp_code", "");
        if (TextUtils.isEmpty(code)) {
            useArea(String.valueOf(location.getLat()), String.valueOf(location.getLng()), location.getCode(), location.getDistrict());
        } else if (!code.equals(location.getCode())) {
            new ChangeCityAdCodeDialog.Builder(getActivity()).setMessage("定位到您在").setLoc(location.getDistrict())
                    .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            useArea(String.valueOf(location.getLat()), String.valueOf(location.getLng()), location.getCode(), location.getDistrict());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    //上传并保存位置，再通知首页按新城市刷新
    private void useArea(String lat, String lng, final String code, final String name) {
        // Nothing is saved or shown unless the upload reports success. A failed upload leaves the
        // old city name and code in place.
        UpdateOneselfInfoUtils.loginSuccessUndateLatlng(getActivity(), lat, lng, code, new UpdateOneselfInfoUtils.UpLoadlatLngSuccess() {
                    @Override
                    public void onSuccess() {
                        SPUtil.putAndApply(activity, "sp_loc_name", name);
                        mHomeCity.setText(name);
                        // The refresh broadcast carries the new code as "adCode" so listeners can
                        // reload for that city.
                        Intent intent = new Intent("com.refresh.home.fragment");
                        intent.putExtra("adCode", code);
                        getActivity().sendBroadcast(intent);
                    }
                });
    }

    //手动切换城市：先列出选过的城市，最后一项打开城市选择器
    private void chooseCity() {
        final List<String[]> citys = new ArrayList<>();
        // Newest rows come first because of "order by id desc". Each row becomes {city_id, name}.
        Cursor cursor = new CitysHistoryRecordSqliteHelper(activity).getReadableDatabase().rawQuery("select city_id,name from citys order by id desc", null);
        while (cursor.moveToNext()) {
            citys.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        // With no history there is nothing to list, so the picker opens at once.
        if (citys.isEmpty()) {
            showCityPicker();
            return;
        }
        // One extra slot holds the entry that opens the picker. With two stored cities, names has
        // three items and which == 2 opens the picker; 0 or 1 switch to that city.
        String[] names = new String[citys.size() + 1];
        for (int i = 0; i < citys.size(); i++) {
            names[i] = citys.get(i)[1];
        }
        names[citys.size()] = "选择其他城市";
        new AlertDialog.Builder(activity).setTitle("切换城市").setItems(names, (dialog, which) -> {
            if (which == citys.size()) {
                showCityPicker();
            } else {
                switchCity(citys.get(which)[0], citys.get(which)[1]);
            }
        }).show();
    }

    private void showCityPicker() {
        // The array lets the lambdas share values that could not be assigned to a local variable.
        // ids[0] is the city id and ids[1] the district id. They are filled by the id listener and
        // read by the name listener, so the id listener must fire first for the chosen place.
        final int[] ids = new int[2];
        MyCityPickerView picker = new MyCityPickerView(activity);
        picker.setCancelText("取消");
        picker.setSubmitText("确定");
        picker.setMyOnCitySelectListener((province, city, district) -> {
            ids[0] = city;
            ids[1] = district;
        });
        picker.setOnCitySelectListener(names -> {
            // Keeps the text after the last space. For "A B C" the name is "C". With no space,
            // lastIndexOf gives -1 and the whole text is kept.
            String name = names.substring(names.lastIndexOf(' ') + 1);
            SQLiteDatabase db = new CitysHistoryRecordSqliteHelper(activity).getWritableDatabase();
            // Deleting before inserting keeps at most one history row per district id.
            db.execSQL("delete from citys where city_id=?", new Object[]{ids[1]});
            db.execSQL("insert into citys(city_id,name,parent_id) values(?,?,?)", new Object[]{ids[1], name, ids[0]});
            db.close();
            switchCity(String.valueOf(ids[1]), name);
        });
        picker.show();
    }

    //选定的城市与已存的经纬度一起上传
    private void switchCity(String code, String name) {
        // A manual choice keeps the last stored Latitude and Longitude and changes only the code
        // and name. The empty defaults are passed on unchanged.
        useArea((String) SPUtil.get(activity, "Latitude", ""), (String) SPUtil.get(activity, "Longitude", ""), code, name);
    }

    @Override
    public View initView() {
        // Assigning activity here is what makes the field usable in initData and later.
        View view = View.inflate(activity = getActivity(), R.layout.fragment_home, null);
        mHomeSearch = view.findViewById(R.id.home_search);
        mHomeCity = view.findViewById(R.id.home_city);
        mHomeTabLayout = view.findViewById(R.id.home_tabLayout);
        mHomeVp = view.findViewById(R.id.home_vp);
        return view;
    }

    @Override
    public void initData() {
        // The placeholder shows until useArea has stored a name under sp_loc_name.
        mHomeCity.setText((String) SPUtil.get(activity, "sp_loc_name", "定位中"));
        mHomeCity.setOnClickListener(v -> chooseCity());
        mHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentMethod.getInstance().startMethodWithString(activity, SearchActivity.class, "searchTag", "organ");
            }
        });
        List<HomeTitleBean.DataBean> cacheTitles = null;
        try {
            // Type 0 makes CacheUtils read the list as HomeTitleBean.DataBean items. Either
            // reflection exception leaves cacheTitles null, and the screen then waits for the
            // request.
            cacheTitles = CacheUtils.getListData(activity, "HomeTitleTag", 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        // Cached titles build the tabs at once. The request below still runs every time so the
        // cache stays current.
        if (cacheTitles != null && cacheTitles.size() > 0) {
            initDataTab(cacheTitles);
        }
        getTitleData();
    }

    private void getTitleData() {
        BaseUntils.RequestFlame(activity, BaseUrl.mHomeTitle, "", new BaseUntils.LedianOnRequestResult() {
            @Override
            public void onRequestSuccess(Response<String> response) {
                HomeTitleBean bean = new Gson().fromJson(response.body(), HomeTitleBean.class);
                // Only code 1 with a data list is stored. Any other answer leaves both the cache
                // and the tabs untouched.
                if (bean.getCode() == 1 && bean.getData() != null) {
                    try {
                        CacheUtils.setListData(activity, bean.getData(), 0, "HomeTitleTag");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 已用缓存建过 tab 的，新标题下次进入时生效
                    if (fragments.isEmpty()) {
                        initDataTab(bean.getData());
                    }
                }
            }

            @Override
            public void onRequestFailure(Response<String> response) {

            }
        });
    }

    private void initDataTab(List<HomeTitleBean.DataBean> list) {
        // Each title adds one fragment, keyed by its category id. For titles [x, y, z], x gets
        // HomeOneFragment and y and z get HomeListFragment. Calling this twice would append
        // duplicates, which the fragments.isEmpty() check in getTitleData avoids.
        for (int i = 0; i < list.size(); i++) {
            String id = String.valueOf(list.get(i).getId());
            titleList.add(list.get(i).getCategory_name());
            if (i == 0) {
                fragments.add(HomeOneFragment.newInstance(id));
            } else {
                fragments.add(HomeListFragment.newInstance(id));
            }
        }
        // Keeps one page on each side of the current one alive.
        mHomeVp.setOffscreenPageLimit(1);
        mHomeVp.setAdapter(new HomeBaseFragmentAdapter(getChildFragmentManager(), fragments, titleList));
        mHomeTabLayout.setupWithViewPager(mHomeVp);
    }

    /**
     * 回到第一页（推荐）
     */
    public void backFirstPage() {
        // Before the tabs are built there is no page 0, so the call does nothing.
        if (mHomeVp != null && !fragments.isEmpty()) {
            mHomeVp.setCurrentItem(0);
        }
    }
}
